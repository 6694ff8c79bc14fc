/*
 * Hosts a nested navigation graph inside a tab and sends system back presses to it before the
 * activity. onCreate registers a back callback tied to the fragment's lifecycle. The callback
 * first tries to pop the inner NavController, and only when nothing can be popped does it hand the
 * press to the activity. The view binding exists from onCreateView until onDestroyView, and
 * isBindingReady and navHostFragment expose it to the base class.
 */
package com.talribex.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.talribex.community.databinding.TorratixTabNavFragmentBinding

class TorratixTabNavFragment : BaseNaviFragment() {

    private var _binding: TorratixTabNavFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so callers should check
     * isBindingReady first.
     */
    private val binding: TorratixTabNavFragmentBinding
        get() = _binding!!

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = binding.navHostFragment.findNavController()
                if (!navController.navigateUp()) {
                    // Turning this callback off while forwarding keeps the activity's dispatcher
                    // from calling it again and looping. It is turned back on so that later
                    // presses reach the inner graph again.
                    backPressedCallback?.isEnabled = false
                    activity?.onBackPressed()
                    backPressedCallback?.isEnabled = true
                }
            }
        }
        // Because this fragment is the lifecycle owner, the dispatcher uses the callback only
        // while the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        this.backPressedCallback = callback
    }

    override val isBindingReady: Boolean
        get() = (_binding != null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TorratixTabNavFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val navHostFragment: FragmentContainerView
        get() = binding.navHostFragment

    fun refreshTheme() {  }
}
