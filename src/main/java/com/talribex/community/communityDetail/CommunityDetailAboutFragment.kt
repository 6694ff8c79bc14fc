/*
 * Shows a community's rules and moderators in one adapter, fed by two chained requests. The
 * moderators request is sent only after the rules request succeeds, and the page is filled only
 * when both succeed. The parent fragment's TorratixDetailViewModel drives the page: each refreshId
 * value starts a fetch, and each moderatorAlias value goes to the adapter. The binding exists only
 * between onCreateView and onDestroyView, so callbacks that arrive later change nothing on screen.
 */
package com.talribex.community.communityDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.DomoNavigator
import com.talribex.community.databinding.CommunityDetailAboutFragmemtBinding
import com.talribex.community.service.model.CommunityAbout
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModeratorStatus
import com.talribex.community.service.model.SimpleUser
import com.talribex.community.service.model.TorratixModerators
import com.talribex.community.service.model.TorratixRulesOut
import com.talribex.community.usercenter.UserCenter

/**
 * The "about" page of a community's detail screen: its rules, then its moderators (a tap opens the
 * user's summary). It reloads when the detail screen bumps refreshId and titles the moderators with
 * the detail screen's alias.
 */
internal class CommunityDetailAboutFragment : Fragment(), CommunityDetailAboutAdapter.UserClickListener {
    private var _binding: CommunityDetailAboutFragmemtBinding? = null
    private val adapter = CommunityDetailAboutAdapter(this)
    /**
     * Scoped to the parent fragment, so this page shares the detail screen's model rather than
     * getting its own.
     */
    private val viewModel: TorratixDetailViewModel by viewModels({ requireParentFragment() })
    /**
     * A missing argument becomes an empty id, and that empty id is still sent to the server.
     */
    private val torratixId get() = requireArguments().getString(EXTRA_TORRATIX_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CommunityDetailAboutFragmemtBinding.inflate(inflater, container, false)
        _binding = binding
        binding.moderatorRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.moderatorRecyclerView.adapter = adapter
        viewModel.moderatorAlias.observe(viewLifecycleOwner) { adapter.moderatorAlias = it }
        // LiveData hands an already-set value to a new observer, so the first load starts here if
        // refreshId has a value; if it was never set, nothing loads until it is.
        viewModel.refreshId.observe(viewLifecycleOwner) { fetchAbout() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Rules first, then the moderators who accepted the role; the page shows once both arrived. */
    private fun fetchAbout() {
        // Each fetch builds a new service with the current user's token, which is null when no
        // user is signed in.
        val service = DomoServiceFactory.createDomoService(UserCenter.instance.currentUser?.token)
        // Safe calls throughout, because the view may already be destroyed by the time a fetch or
        // its callbacks run.
        _binding?.loadingView?.visibility = View.VISIBLE
        service.fetchTorratixRules(torratixId).enqueue(object : DomoSimpleCallback<DomoResult<TorratixRulesOut>>() {
            override fun onSuccess(body: DomoResult<TorratixRulesOut>) {
                // Moderators are requested only after the rules arrive; if the rules request
                // fails, the spinner is hidden and the list keeps its old data.
                service.fetchTorratixModerators(torratixId).enqueue(object : DomoSimpleCallback<DomoResult<TorratixModerators>>() {
                    override fun onSuccess(moderators: DomoResult<TorratixModerators>) {
                        // Accepted master moderators come first, then sub-moderators whose status
                        // is null or ACCEPTED. For example, sub-moderator statuses [null,
                        // ACCEPTED, other] keep the first two.
                        val users = (moderators.data.acceptedMasterModerators + moderators.data.subModerators.filter { it.status == null || it.status == ModeratorStatus.ACCEPTED })
                            .map { SimpleUser(it.uid, it.username, null, it.avatarIcon) }
                        _binding?.loadingView?.visibility = View.GONE
                        // The adapter is a field of the fragment, so it gets the data even if the
                        // view was destroyed meanwhile.
                        adapter.setData(CommunityAbout(body.data.rules, users))
                    }

                    // A failure in either request leaves the adapter's earlier data as it was.
                    override fun onError(t: Throwable) {
                        _binding?.loadingView?.visibility = View.GONE
                    }
                })
            }

            override fun onError(t: Throwable) {
                _binding?.loadingView?.visibility = View.GONE
            }
        })
    }

    /**
     * Navigation starts from the root view, so a click that arrives after onDestroyView is
     * ignored.
     */
    override fun onClickUserItem(uid: Int) {
        // The row hands on the user's uid.
        val view = _binding?.root ?: return
        DomoNavigator.showUserSummaryFromView(view, uid)
    }

    companion object {
        private const val EXTRA_TORRATIX_ID = "torratixId"

        /**
         * The id travels in the arguments bundle, so the fragment still has it after being
         * recreated.
         */
        fun newInstance(torratixId: String) = CommunityDetailAboutFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_TORRATIX_ID, torratixId) }
        }
    }
}
