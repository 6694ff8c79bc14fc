/*
 * Hosts a nested navigation container and takes over the Back button. Back first pops the inner
 * navigation stack, and it reaches the activity only when there is nothing left to pop. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.talribex.community.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.talribex.community.BaseNaviFragment
import com.talribex.community.databinding.DomoAiHomeNaviFragmentBinding

internal class DomoAIHomeNaviFragment : BaseNaviFragment() {

    private var _binding: DomoAiHomeNaviFragmentBinding? = null
    private val binding: DomoAiHomeNaviFragmentBinding
        get() = _binding!!

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!binding.navHostFragment.findNavController().navigateUp()) {
                    // The callback is switched off before calling the activity's onBackPressed, so
                    // the dispatcher won't route the press straight back here. It is switched on
                    // again afterwards for the next press.
                    backPressedCallback?.isEnabled = false
                    activity?.onBackPressed()
                    backPressedCallback?.isEnabled = true
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        backPressedCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoAiHomeNaviFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Both overrides return fixed values: no navigation host view, and a binding that always
     * reports ready.
     */
    override val navHostFragment: FragmentContainerView?
        get() = null

    override val isBindingReady: Boolean
        get() = true
}
