/*
 * Hosts a nested navigation graph in a FragmentContainerView and takes over the system back press.
 * Back first pops the nested graph and hands the press to the activity only when nothing is left
 * to pop. refreshTheme recolors the host, then walks down two fragment levels to reach a
 * DomoHomeFragment and refresh it too.
 */
package com.talribex.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.talribex.community.databinding.DomoHomeNaviFragmentBinding

@StabilityInferred(parameters = 0)
class DomoHomeNaviFragment : BaseNaviFragment() {
    private var _binding: DomoHomeNaviFragmentBinding? = null

    // binding 已准备就绪
    override val isBindingReady: Boolean
        get() = _binding != null

    private val binding get() = _binding!!

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered with the fragment as lifecycle owner, so it is active whenever the
        // fragment is started, whether or not the view exists. It reads binding, so it needs the
        // view to be present then.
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
        _binding =
            DomoHomeNaviFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun refreshTheme() {
        val context = getContext() ?: return
        binding.navHostFragment.setBackgroundColor(ContextCompat.getColor(context, R.color.domo_background))
        // The first child is expected to be the nav host, and its first child the current
        // destination. The refresh reaches DomoHomeFragment only when that destination is one, and
        // any missing level simply returns.
        val firstChildFragment = childFragmentManager.fragments.firstOrNull() ?: return
        val domoHomeFragment = firstChildFragment.childFragmentManager.fragments.firstOrNull() ?: return
        (domoHomeFragment as? DomoHomeFragment)?.refreshTheme()
    }

    override val navHostFragment: FragmentContainerView
        get() = binding.navHostFragment
}
