package com.talribex.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.talribex.community.databinding.DomoMeNavFragmentBinding

@StabilityInferred(parameters = 0)
class DomoMeNavFragment : BaseNaviFragment() {
    private var _binding: DomoMeNavFragmentBinding? = null

    // binding 已准备就绪
    override val isBindingReady: Boolean
        get() = _binding != null

    private val binding get() = _binding!!

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lives as long as the fragment, not its view. If the nested graph cannot go up, it
        // disables itself before passing back to the activity, so the activity's handling is not
        // routed back here. It is re-enabled once the activity has handled the press.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!binding.navHostFragment.findNavController().navigateUp()) {
                    // 该回调生命周期不受 view 影响, 在此需审慎操作
                    backPressedCallback?.isEnabled = false
                    activity?.onBackPressed()
                    backPressedCallback?.isEnabled = true
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DomoMeNavFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val navHostFragment: FragmentContainerView
        get() = binding.navHostFragment
}
