/*
 * Wraps the sub-moderator search request. It takes the signed-in user's token, sends the search
 * through a service built for that token, and routes the asynchronous result to one of two
 * callbacks. Nothing is sent, and neither callback runs, when there is no current user or the user
 * has no token.
 */
package app.community.mod

import api.DomoResultCallback
import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.SearchNewModeratorIn
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.SearchNewSubModeratorErrorCode
import com.talribex.community.usercenter.UserCenter

class SubModeratorSearchRepository {

    fun searchNewModerator(
        searchNewModeratorIn: SearchNewModeratorIn,
        success: (SearchNewModeratorUserDetailOut) -> Unit,
        failure: (Throwable, SearchNewSubModeratorErrorCode?, Int?) -> Unit
    ){
        UserCenter.instance.currentUser?.apply {
            token?.let {
                DomoServiceFactory
                    .createDomoService(it)
                    .searchNewModerator(
                        searchNewModeratorIn
                    )
                    .enqueue(object : DomoResultCallback<SearchNewModeratorUserDetailOut, SearchNewSubModeratorErrorCode>(
                        SearchNewSubModeratorErrorCode.values()
                    ){
                        override fun onSuccess(body: DomoResult<SearchNewModeratorUserDetailOut>) {
                            success(body.data)
                        }
                        override fun onError(
                            t: Throwable,
                            errorCode: SearchNewSubModeratorErrorCode?,
                            errorBody: Map<String, *>?,
                            httpErrorCode: Int?
                        ) {
                            // The error body map is dropped. Callers get only the throwable, the
                            // typed error code and the HTTP status, and the last two may be null.
                            failure(t, errorCode, httpErrorCode)
                        }
                    })
            }
        }
    }
}
