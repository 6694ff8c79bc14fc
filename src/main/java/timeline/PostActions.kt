/*
 * Sends post actions (delete, join, vote, pin state, moderation) to the Domo service and reports
 * each outcome through caller-supplied lambdas. Each public method reads the current user's token
 * from UserCenter, builds a service with it, wraps its arguments in a request model and enqueues
 * the call with a matching Callback class. Every callback sends a transport error, a missing body
 * or any body whose code is not 0 to failure, and only code 0 to success. No state is kept between
 * calls, so the methods can be called in any order.
 */
package timeline

import api.DomoServiceFactory
import com.talribex.community.service.model.DeleteBase
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModStickyPostUpdate
import com.talribex.community.service.model.PostDelete
import com.talribex.community.service.model.PostVote
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields; every method returns at once, calling neither lambda, when there is no current
 * user or that user's token is null.
 */
open class PostActions {

    /**
     * The request body carries only the post id, and the result arrives asynchronously through
     * PostDeleteCallback.
     */
    fun deletePost(postId: String, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.instance.getCurrentUser() ?: return
        val token = user.token ?: return
        val service = DomoServiceFactory.instance.createDomoService(token)
        service.deletePost(
            PostDelete(postId)
        ).enqueue(PostDeleteCallback(
            failure = failure,
            success = success
        ))
    }

    /**
     * The action value and the id are forwarded unchanged inside JoinTorratixBody, and
     * JoinTorratixCallback decides which lambda runs.
     */
    fun joinTorratix(torratixId: String, action: JoinAction, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.instance.getCurrentUser() ?: return
        val token = user.token ?: return
        val service = DomoServiceFactory.instance.createDomoService(token)
        service.joinTorratix(
            JoinTorratixBody(
                action = action,
                torratixId = torratixId
            )
        ).enqueue(JoinTorratixCallback(
            success = success,
            failure = failure
        ))
    }

    /**
     * Follows the same steps as deletePost, but sends a DeleteBase body to the service's
     * deleteBase call and reports through DeleteBaseCallback.
     */
    fun deleteBase(postId: String, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.instance.getCurrentUser() ?: return
        val token = user.token ?: return

        val service = DomoServiceFactory.instance.createDomoService(token)
        service.deleteBase(DeleteBase(postId)).enqueue(DeleteBaseCallback(
            failure = failure,
            success = success
        ))
    }

    fun votePost(direction: VoteDirection, postId: String, success: () -> Unit, failure: () -> Unit) {
        val user = UserCenter.instance.getCurrentUser() ?: return
        val token = user.token ?: return
        // The request carries direction.raw rather than the enum itself, so the value sent comes
        // from the enum's raw property.
        val v = PostVote(
            id = postId,
            direction = direction.raw
        )
        val service = DomoServiceFactory.instance.createDomoService(token)
        service.votePost(v).enqueue(PostVoteCallback(
            success = success,
            failure = failure
        ))
    }

    fun setStickyPost(sticky: Boolean, postId: String?, success: (sticky: Boolean) -> Unit, failure: () -> Unit) {
        val currentUser = UserCenter.instance.getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // A null postId ends the call here, after the user and token checks, without calling
        // either lambda.
        if (postId == null) return
        val service = DomoServiceFactory.instance.createDomoService(token)
        // The requested sticky flag is also handed to the callback, so a request with sticky =
        // true ends in success(true) once the service answers with code 0.
        service.setStickyPost(
            ModStickyPostUpdate(
                postId,
                sticky
            )
        ).enqueue(StickyPostCallback(
            success = success,
            sticky = sticky,
            failure = failure
        ))
    }

    fun moderatePost(modPostStatusIn: ModPostStatusIn, success: () -> Unit, failure: () -> Unit) {
        val currentUser = UserCenter.instance.getCurrentUser() ?: return
        val token = currentUser.token ?: return
        val service = DomoServiceFactory.instance.createDomoService(token)
        // The ModPostStatusIn model is sent exactly as the caller built it; this method adds only
        // the token.
        service.moderatePost(modPostStatusIn).enqueue(ModPostStatusCallback(
            failure = failure,
            success = success
        ))
    }

    /**
     * The constructor takes failure before success, unlike JoinTorratixCallback. Callers pass both
     * by name, so reordering the parameters stays safe only while that holds.
     */
    class PostDeleteCallback(
            private val failure: () -> Unit,
                             private val success: () -> Unit) : Callback<DomoCodeResult> {
        /**
         * Covers network and conversion errors; the Throwable is dropped because failure takes no
         * arguments.
         */
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            // A null body gives a null code, which is unequal to 0, so it fails too; Retrofit
            // returns a null body for non-2xx replies, so HTTP errors also land here. For example,
            // code 3 goes to failure and code 0 goes to success.
            if (response.body()?.code != 0) {
                failure()
                return
            }

            success()
        }
    }

    class JoinTorratixCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit
    ) : Callback<DomoCodeResult> {

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            // A null body makes code null, which is not 0, so it falls to failure like any nonzero
            // code.
            val code = response.body()?.code
            if (code == 0) {
                success()
            } else {
                failure()
            }
        }
    }

    /**
     * Uses the same rule as PostDeleteCallback: only a body with code 0 reaches success.
     */
    class DeleteBaseCallback(
            private val failure: () -> Unit,
                             private val success: () -> Unit) : Callback<DomoCodeResult> {
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            if (response.body()?.code != 0) {
                failure()
                return
            }

            success()
        }
    }

    /**
     * Used by votePost; success runs only when the body's code is 0, and every other case, a
     * missing body included, calls failure.
     */
    class PostVoteCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit
    ) : Callback<DomoCodeResult> {

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            if (response.body()?.code == 0) {
                success()
            } else {
                failure()
            }
        }
    }

    /**
     * Stores the sticky flag the request was built with, so it can be passed back to success
     * unchanged.
     */
    class StickyPostCallback(
        private val success: (sticky: Boolean) -> Unit,
        private val sticky: Boolean,
        private val failure: () -> Unit
    ) : Callback<DomoCodeResult> {

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            // On code 0 the stored flag, not anything read from the response, is what success
            // receives.
            if (response.body()?.code == 0) {
                success(sticky)
            } else {
                failure()
            }
        }
    }

    /**
     * Applies the same code-0 rule as PostDeleteCallback and DeleteBaseCallback for moderation
     * requests.
     */
    class ModPostStatusCallback(
            private val failure: () -> Unit,
                                private val success: () -> Unit) : Callback<DomoCodeResult> {

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            if (response.body()?.code != 0) {
                failure()
                return
            }

            success()
        }
    }

}
