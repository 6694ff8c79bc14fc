/*
 * Sends moderator-management requests for one community and reports each result through success
 * and failure lambdas supplied by the caller. Every method first reads the current user's token,
 * creates a service from it and then enqueues its call asynchronously. The methods report outcomes
 * in different ways. The code-result methods fail on a missing body or a non-zero body code and
 * pass the HTTP status, or null when the request itself fails. fetchModerators reorders the lists
 * so the current user comes first. searchNewModerator reports service errors through success
 * rather than failure.
 */
package app.community.mod

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.CancelSubModeratorInvitation
import com.talribex.community.service.model.DeleteSubModeratorIn
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.MoveSubModeratorToTopIn
import com.talribex.community.service.model.ResignSubModerator
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.TorratixModerators
import com.talribex.community.usercenter.UserCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only fetchModerators and searchNewModerator send torratixId. The other calls send just the
 * request object they are given.
 */
class TorratixModeratorManager(val torratixId: String) {

    /**
     * Succeeds only when the response has a body whose code is 0. For example, HTTP 200 with body
     * code 3 calls failure(200), and a transport error calls failure(null).
     */
    fun revokeInvitation(
        cancelSubModerator: CancelSubModeratorInvitation,
        success: () -> Unit,
        failure: (Int?) -> Unit
    ) {
        // With no logged-in user this returns at once and calls neither callback, so a caller
        // waiting for a result gets none. Every method in this class does the same.
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .cancelSubModeratorInvitation(cancelSubModerator)
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    failure(null)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    val body = response.body()
                    // response.code() is the HTTP status, not body.code, so the service's own
                    // error code is not passed to failure.
                    if (body == null || body.code != 0) {
                        failure(response.code())
                        return
                    }
                    success()
                }
            })
    }

    /**
     * Follows the same outcome rules as revokeInvitation: body code 0 means success, any other
     * result gives the HTTP status, and a transport failure gives null.
     */
    fun deleteSubModerator(
        deleteSubModeratorIn: DeleteSubModeratorIn,
        success: () -> Unit,
        failure: (Int?) -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .deleteSubModerator(deleteSubModeratorIn)
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    failure(null)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    val body = response.body()
                    if (body == null || body.code != 0) {
                        failure(response.code())
                        return
                    }
                    success()
                }
            })
    }

    /**
     * Unlike the code-result methods, failure here gets whatever Throwable DomoSimpleCallback
     * passes to onError. success receives the moderator data after it has been reordered.
     */
    fun fetchModerators(success: (TorratixModerators) -> Unit, failure: (Throwable) -> Unit) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .fetchTorratixModerators(torratixId)
            .enqueue(object : DomoSimpleCallback<DomoResult<TorratixModerators>>() {
                override fun onError(t: Throwable) {
                    failure(t)
                }

                override fun onSuccess(body: DomoResult<TorratixModerators>) {
                    // The user is read again when the response arrives, so it can differ from the
                    // user whose token sent the request.
                    val user = UserCenter.instance.currentUser
                    // Move the current user to the top of each moderator list
                    if (user != null) {
                        // Lists with zero or one entry are left alone because there is nothing to
                        // reorder.
                        if (body.data._masterModerators.count() > 1) {
                            val index =
                                body.data._masterModerators.indexOfFirst { it.uid == user.uid }
                            // indexOfFirst returns -1 when the user is not in this list, and the
                            // list then stays unchanged.
                            if (index >= 0) {
                                body.data._masterModerators =
                                    body.data._masterModerators.toMutableList().apply {
                                        // removeAt returns the entry it removes, and add puts that
                                        // entry back at index 0. For [A, B, C] with the user C at
                                        // index 2, removeAt takes out C and leaves [A, B], then
                                        // add gives [C, A, B]. The other entries keep their
                                        // relative order.
                                        add(0, removeAt(index))
                                    }
                            }
                        }

                        if (body.data.subModerators.count() > 1) {
                            val index =
                                body.data.subModerators.indexOfFirst { it.uid == user.uid }
                            if (index >= 0) {

                                // The reordered copy replaces the field on the response object, so
                                // the data passed to success is the modified one.
                                body.data.subModerators =
                                    body.data.subModerators.toMutableList().apply {
                                        add(0, removeAt(index))
                                    }
                            }
                        }
                    }

                    success(body.data)
                }
            })
    }

    /**
     * A missing body or a non-zero code is reported through success, with null data and the code
     * from response.code(). Callers must check for null. failure gets only thrown errors and a code-0
     * body that has no data.
     */
    fun searchNewModerator(
        success: (SearchNewModeratorUserDetailOut?, errCode: Int?) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .searchNewModerator(torratixId)
            .enqueue(object : Callback<DomoResult<SearchNewModeratorUserDetailOut>> {
                override fun onFailure(
                    call: Call<DomoResult<SearchNewModeratorUserDetailOut>>,
                    t: Throwable
                ) {
                    failure(t)
                }

                override fun onResponse(
                    call: Call<DomoResult<SearchNewModeratorUserDetailOut>>,
                    response: Response<DomoResult<SearchNewModeratorUserDetailOut>>
                ) {
                    val body = response.body()
                    // Here a missing body or a non-zero code goes to success(null, HTTP status),
                    // not to failure.
                    if (body == null || body.code != 0) {
                        success(null, response.code())
                        return
                    }

                    // The return inside apply exits onResponse, so the failure call below runs
                    // only when data is null.
                    body.data?.apply {
                        success(this, null)
                        return
                    }
                    // Reached only for a code-0 body with no data. The message includes the text
                    // of the Response.
                    failure(Throwable("Cannot parse data, response: $response"))
                }
            })
    }

    /**
     * Follows the same outcome rules as revokeInvitation: failure gets the HTTP status for a bad
     * body and null for a transport error.
     */
    fun moveSubModeratorToTop(
        moveSubModeratorToTopIn: MoveSubModeratorToTopIn,
        success: () -> Unit,
        failure: (Int?) -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .moveSubModeratorToTop(moveSubModeratorToTopIn)
            .enqueue(object : Callback<DomoCodeResult> {
                override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
                    failure(null)
                }

                override fun onResponse(
                    call: Call<DomoCodeResult>,
                    response: Response<DomoCodeResult>
                ) {
                    val body = response.body()
                    if (body == null || body.code != 0) {
                        failure(response.code())
                        return
                    }
                    success()
                }
            })
    }

    /**
     * DomoSimpleCallback decides which responses reach onSuccess and which reach onError.
     * onSuccess ignores the body and simply calls success.
     */
    fun resignModerator(
        resignSubModerator: ResignSubModerator,
        success: () -> Unit,
        failure: (Throwable) -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token)
            .resignSubModerator(resignSubModerator)
            .enqueue(object : DomoSimpleCallback<DomoCodeResult>() {
                override fun onError(t: Throwable) {
                    failure(t)
                }
                override fun onSuccess(body: DomoCodeResult) {
                    success()
                }
            })
    }
}
