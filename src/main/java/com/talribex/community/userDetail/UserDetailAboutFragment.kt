/*
 * Shows a user's Mo totals from the service's user detail call and refetches on refresh signals.
 * The user id comes from the arguments set by newInstance or create. A fetch runs once in
 * onViewCreated and again on each refreshId change from either the profile's or the me tab's view
 * model, both scoped to the parent fragment. Results reach the views only while the binding
 * exists.
 */
package com.talribex.community.userDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import api.DomoServiceFactory
import app.domo.usercenter.LinkUrls
import com.talribex.community.MeFragmentViewModel
import com.talribex.community.databinding.UserDetailAboutFragmentBinding
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.UserDetail
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A profile's (or the me tab's) "about" tab: the user's Mo in total, from posts and from comments; reloads on the page's pull to refresh. */
class UserDetailAboutFragment : Fragment() {
    private var binding: UserDetailAboutFragmentBinding? = null

    private val profileViewModel by viewModels<UserDetailViewModel>(ownerProducer = { requireParentFragment() })

    /** On the me tab the page's pull to refresh counts here instead. */
    private val meViewModel by viewModels<MeFragmentViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Falls back to 0 without arguments, and fetchUserDetail skips any id at or below 0.
     */
    private val userId: Int get() = arguments?.getInt(EXTRA_USER_ID) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        UserDetailAboutFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.whatIsMoButton?.setOnClickListener {
            startActivity(DomoWebActivity.createIntent(it.context, LinkUrls.whatIsMoUri.toString()))
        }
        fetchUserDetail()
        // Either view model's refreshId triggers a fetch, and both are created on the parent even
        // if it uses only one. A value already held is delivered when observing starts, so a
        // second fetch can follow the one above.
        profileViewModel.refreshId.observe(viewLifecycleOwner) { fetchUserDetail() }
        meViewModel.refreshId.observe(viewLifecycleOwner) { fetchUserDetail() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a response arriving after the view is gone finds null and leaves the views
        // alone.
        binding = null
    }

    private fun fetchUserDetail() {
        if (userId <= 0) return
        // With no signed-in user a null token is passed.
        DomoServiceFactory.createDomoService(UserCenter.getInstance().currentUser?.token)
            .getUserDetail(userId)
            .enqueue(object : Callback<DomoResult<UserDetail>> {
                override fun onResponse(call: Call<DomoResult<UserDetail>>, response: Response<DomoResult<UserDetail>>) {
                    // A missing body or data, or a response after onDestroyView, ends here without
                    // touching the views. Failures are ignored too, so the last shown values stay.
                    val user = response.body()?.data ?: return
                    val binding = binding ?: return
                    binding.totalMoText.text = user.mo.toString()
                    binding.createPostMoCountText.text = user.postMo.toString()
                    binding.commentMoCountText.text = user.commentMo.toString()
                }

                override fun onFailure(call: Call<DomoResult<UserDetail>>, t: Throwable) {
                }
            })
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        fun newInstance(userId: Int) = UserDetailAboutFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_USER_ID, userId) }
        }

        fun create(userId: Int) = newInstance(userId)
    }
}
