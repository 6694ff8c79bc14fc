/*
 * Base for a tab's first screen. After the view is created, it hides the open-in-app button when
 * the running package is in DimoCommunity.allowedPackages and routes create-post taps to the
 * hosting CommunityTabBarActivity.
 */
package com.talribex.community

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.talribex.community.share.OpenInAppButtonView
import rx.setOnSingleClickListener

abstract class BaseTabFirstFragment : Fragment() {

    abstract val createPostButton: ImageView

    abstract val openInAppButton: OpenInAppButtonView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DimoCommunity.allowedPackages.contains(view.context.packageName)) {
            openInAppButton.visibility = View.GONE
        }
        // A tap does nothing when the host is any other activity type.
        createPostButton.setOnSingleClickListener {
            (activity as? CommunityTabBarActivity)?.onClickCreatePost()
        }
    }
}
