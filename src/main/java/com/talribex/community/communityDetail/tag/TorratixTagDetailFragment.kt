/*
 * Reads the community id, name and tag from navigation arguments and shows the name and the tag's
 * name. It puts one TorratixTagTimelineFragment for that tag in a one-page pager; the back button
 * pops the navigation back stack.
 */
package com.talribex.community.communityDetail.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.talribex.community.ViewPagerAdapter
import com.talribex.community.databinding.TorratixTagDetailFragmentBinding
import com.talribex.community.timeline.TorratixTagTimelineFragment

/** A community's posts under one content tag: the community's name, the tag and its timeline. */
class TorratixTagDetailFragment : Fragment() {
    private val args by navArgs<TorratixTagDetailFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TorratixTagDetailFragmentBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.torratixNameTextView.text = args.torratixName
        binding.toolBar.title = args.torratixTag.name
        // A new timeline fragment is made each time the view is created.
        binding.viewPager.adapter = ViewPagerAdapter(
            this, 1, listOf(TorratixTagTimelineFragment.newInstance(args.torratixId, args.torratixTag))
        )
        return binding.root
    }
}
