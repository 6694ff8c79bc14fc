/*
 * Opens one post's detail in its own activity with a fresh navigation stack. The stack starts at
 * the post detail destination and carries the post id as PostDetailFragmentArgs in the intent
 * extras.
 */
package com.talribex.community.navigationStackActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoPostDetailActivityBinding
import com.talribex.community.post.detail.PostDetailFragmentArgs

/** One post's detail in its own navigation stack, opened outside the tab bar (an AI model's posts). */
class DomoPostDetailActivity : DomoBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DomoPostDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped when restoring, so the restored host and back stack survive recreation.
        if (savedInstanceState == null) showNavigationStack(binding.mainContent.id, R.id.post_detail_fragment)
    }

    companion object {
        fun createIntent(context: Context, postId: String): Intent =
            Intent(context, DomoPostDetailActivity::class.java).putExtras(PostDetailFragmentArgs(postId).toBundle())
    }
}
