/*
 * Hosts a nested navigation graph in a fragment and routes the system back button into it. Back
 * first pops the inner navigation stack, and the press goes on to the activity only when nothing
 * is left to pop. The view binding lives from onCreateView to onDestroyView, and the base class
 * reaches the container through navHostFragment once isBindingReady is true.
 */
package com.talribex.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.talribex.community.databinding.DomoNotificationNavFragmentBinding

class DomoNotificationNavFragment : BaseNaviFragment() {

    private var _binding: DomoNotificationNavFragmentBinding? = null
    private val binding: DomoNotificationNavFragmentBinding
        get() = _binding!!
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = binding.navHostFragment.findNavController()
                val result = navController.navigateUp()
                if (!result) {
                    // Disabling this callback first keeps the activity's dispatcher from handing
                    // the same press straight back here. It is enabled again so that later presses
                    // are caught.
                    backPressedCallback?.isEnabled = false
                    activity?.onBackPressed()
                    backPressedCallback?.isEnabled = true
                }
            }
        }

        // With the fragment as lifecycle owner, the callback is active only while this fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        backPressedCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoNotificationNavFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override val navHostFragment: FragmentContainerView get() = binding.navHostFragment

    override val isBindingReady: Boolean get() = _binding != null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
