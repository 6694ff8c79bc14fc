/*
 * Wraps three sub-moderator API calls: searching a candidate, inviting one and updating
 * permissions. Each public method reads the current user's token, builds a service with it,
 * enqueues an asynchronous call and returns at once. A nested callback class turns the response
 * into the caller's success or error lambda. The search and invite callbacks extend
 * DomoResultCallback and are given their error enum's constants, while the permission callback
 * implements Retrofit's Callback directly and judges success from the result code itself.
 */
package app.community.mod

import api.DomoResultCallback
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.InviteSubModerator
import com.talribex.community.service.model.InviteSubModeratorErrorCode
import com.talribex.community.service.model.SearchNewModeratorIn
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.SearchNewSubModeratorErrorCode
import com.talribex.community.service.model.SubModeratorPermissions
import com.talribex.community.service.model.UpdateSubModeratorPermission
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SubModeratorRepository {

    fun searchNewModerator(
        torratixId: String,
        moderatorId: Int,
        onSuccess: (perms: SubModeratorPermissions?) -> Unit,
        onError: (throwable: Throwable?, domoErrorCode: SearchNewSubModeratorErrorCode?, errorCode: Int?) -> Unit
    ) {
        val token = UserCenter.getInstance().currentUser?.token
        // Without a logged-in user nothing is sent, and neither onSuccess nor onError is ever
        // invoked, so callers waiting on a result get no signal.
        if (token != null) {
            val service = DomoServiceFactory.instance.createDomoService(token)
            // The uid is sent as its decimal string, so 42 becomes "42".
            val body = SearchNewModeratorIn(torratixId, moderatorId.toString(), false)
            val call = service.searchNewModerator(body)
            call.enqueue(
                SearchModeratorCallback(
                    onSuccess,
                    onError,
                    SearchNewSubModeratorErrorCode.values()
                )
            )
        }
    }

    class SearchModeratorCallback(
        val success: (perms: SubModeratorPermissions?) -> Unit,
        val failure: (throwable: Throwable?, domoErrorCode: SearchNewSubModeratorErrorCode?, errorCode: Int?) -> Unit,
        error: Array<SearchNewSubModeratorErrorCode>
    ) : DomoResultCallback<SearchNewModeratorUserDetailOut, SearchNewSubModeratorErrorCode>(error) {
        override fun onSuccess(body: DomoResult<SearchNewModeratorUserDetailOut>) {
            // Only the permissions field of the result data reaches the caller, and it may be
            // null. The rest of the user detail is dropped.
            success.invoke(body.data.permissions)
        }

        override fun onError(
            t: Throwable,
            errorCode: SearchNewSubModeratorErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            // The raw errorBody map is dropped. The caller gets the throwable, the parsed enum
            // code and the HTTP status.
            failure.invoke(t, errorCode, httpErrorCode)
        }
    }

    fun inviteSubModerator(
        inviteSubModerator: InviteSubModerator,
        onSuccess: (user: SearchNewModeratorUserDetailOut) -> Unit,
        onError: (throwable: Throwable?, domoErrorCode: InviteSubModeratorErrorCode?, errorCode: Int?) -> Unit
    ) {
        // Uses the same token guard as searchNewModerator, so without a user this call is silently
        // skipped.
        val token = UserCenter.getInstance().currentUser?.token
        if (token != null) {
            val service = DomoServiceFactory.instance.createDomoService(token)
            val call = service.inviteSubModerator(inviteSubModerator)
            call.enqueue(
                InviteModeratorCallback(
                    onSuccess,
                    onError,
                    InviteSubModeratorErrorCode.values()
                )
            )
        }
    }

    class InviteModeratorCallback(
        val success: (user: SearchNewModeratorUserDetailOut) -> Unit,
        val failure: (throwable: Throwable?, domoErrorCode: InviteSubModeratorErrorCode?, errorCode: Int?) -> Unit,
        error: Array<InviteSubModeratorErrorCode>
    ) : DomoResultCallback<SearchNewModeratorUserDetailOut, InviteSubModeratorErrorCode>(error) {
        override fun onSuccess(body: DomoResult<SearchNewModeratorUserDetailOut>) {
            // Unlike the search callback, this one passes the whole user detail object on.
            success.invoke(body.data)
        }

        override fun onError(
            t: Throwable,
            errorCode: InviteSubModeratorErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            // As in the search callback, errorBody is not forwarded.
            failure.invoke(t, errorCode, httpErrorCode)
        }
    }

    fun updateSubModeratorPermission(
        updateSubModeratorPermission: UpdateSubModeratorPermission,
        onSuccess: () -> Unit,
        onError: (errorCode: Int?) -> Unit
    ) {
        val token = UserCenter.getInstance().currentUser?.token
        if (token != null) {
            val service = DomoServiceFactory.instance.createDomoService(token)
            val call = service.updateSubModeratorPermission(updateSubModeratorPermission)
            // No error enum is involved, so the caller's onError learns at most an HTTP status.
            call.enqueue(UpdatePermissionCallback(onSuccess, onError))
        }
    }

    class UpdatePermissionCallback(
        val success: () -> Unit,
        val failure: (errorCode: Int?) -> Unit
    ) : Callback<DomoCodeResult> {
        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>
        ) {
            // Retrofit's body() is null for non-2xx responses, which lands in the failure branch.
            val result = response.body()
            // Both a body and result code 0 are required. For example, HTTP 200 with code 3
            // reports failure with 200.
            if (result != null && result.code == 0) {
                success.invoke()
            } else {
                // The HTTP status is passed rather than the result's own code, so the caller
                // cannot tell which business error occurred.
                failure.invoke(response.code())
            }
        }

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            // A transport failure with no response reports null, which separates it from the
            // HTTP-status case above.
            failure.invoke(null)
        }
    }

}
