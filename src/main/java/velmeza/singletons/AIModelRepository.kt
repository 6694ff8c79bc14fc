/*
 * Wraps the service calls an AI model page needs: favoriting, timeline paging, model details,
 * following users and voting on posts. Each method enqueues an asynchronous request and answers
 * only through the success or failure lambda it was given. Every method except favoriteVelmeZa
 * first reads the current user's token. When there is no user or no token, that method sends
 * nothing and calls neither lambda, so callers must not wait on a callback in that case.
 */
package velmeza.singletons

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.AIModelInfoOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostVote
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollowOut
import com.talribex.community.service.model.VoteDirection
import com.talribex.community.usercenter.UserCenter

class AIModelRepository {
    fun favoriteVelmeZa(
        body: FavoriteVelmeZaModelBodyV2,
        success: () -> Unit,
        failure: (t: Throwable) -> Unit,
    ) {
        // Unlike the other calls, this one passes no token. The returned DomoCodeResult is
        // ignored, so the caller learns only whether onSuccess or onError fired.
        DomoServiceFactory.instance.createDomoService().favoriteVelmeZaModel(body).enqueue(object :
            DomoSimpleCallback<DomoCodeResult>() {
            override fun onSuccess(result: DomoCodeResult) {
                success()
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    fun loadTimeline(
        torratixId: String,
        offset: Int,
        lastId: Int,
        sort: String,
        cursor: String?,
        success: (List<PostTimeline>) -> Unit,
        failure: (t: Throwable) -> Unit,
    ) {
        UserCenter.getInstance().currentUser?.token?.let {
            // The page size is fixed at 20. offset, lastId, sort and the nullable cursor are
            // forwarded unchanged, so the caller owns all paging state between calls.
            DomoServiceFactory.instance.createDomoService(it).getAIModelTimeline(
                torratixId,
                offset,
                lastId,
                20,
                sort,
                cursor,
            ).enqueue(object : DomoSimpleCallback<DomoResult<List<PostTimeline>>>() {
                override fun onSuccess(result: DomoResult<List<PostTimeline>>) {
                    // result.data is passed through as is, so an empty page reaches success like
                    // any other page.
                    success(result.data)
                }

                override fun onError(t: Throwable) {
                    failure(t)
                }
            })
        }
    }

    fun loadModelInfo(
        torratixId: String,
        modelId: Int,
        success: (result: AIModelInfoOut) -> Unit,
        failure: (t: Throwable) -> Unit,
    ) {
        UserCenter.getInstance().currentUser?.token?.let {
            DomoServiceFactory.instance.createDomoService(it).getAIModelInfo(
                torratixId,
                modelId
            )
                .enqueue(object : DomoSimpleCallback<DomoResult<AIModelInfoOut>>() {
                    override fun onSuccess(result: DomoResult<AIModelInfoOut>) {
                        // Only the data payload is handed on, and any other fields of the
                        // DomoResult wrapper are dropped.
                        success(result.data)
                    }

                    override fun onError(t: Throwable) {
                        failure(t)
                    }
                })
        }
    }

    /**
     * 关注/取关用户
     */
    fun followUser(
        userFollowIn: UserFollowIn,
        success: () -> Unit,
        failure: (t: Throwable) -> Unit
    ) {
        UserCenter.getInstance().currentUser?.token?.let {
            // The UserFollowOut in the reply is discarded, so callers learn only that the request
            // succeeded and must update their own follow state.
            DomoServiceFactory.instance.createDomoService(it)
                .followUser(userFollowIn)
                .enqueue(object : DomoSimpleCallback<DomoResult<UserFollowOut>>() {
                    override fun onSuccess(result: DomoResult<UserFollowOut>) {
                        success()
                    }

                    override fun onError(t: Throwable) {
                        failure(t)
                    }
                })
        }
    }

    fun votePost(
        direction: VoteDirection,
        postId: String,
        success: () -> Unit,
        failure: () -> Unit,
    ) {
        UserCenter.getInstance().currentUser?.token?.let {
            // The enum is sent by its raw value, together with the post id as the vote target.
            val vote = PostVote(
                id = postId,
                direction = direction.raw
            )
            DomoServiceFactory.instance.createDomoService(
                it
            ).votePost(vote).enqueue(object :
                retrofit2.Callback<DomoCodeResult> {
                override fun onFailure(call: retrofit2.Call<DomoCodeResult>, t: Throwable) {
                    failure()
                }

                override fun onResponse(
                    call: retrofit2.Call<DomoCodeResult>,
                    response: retrofit2.Response<DomoCodeResult>,
                ) {
                    val upVoteResult = response.body()
                    // Success needs a parsed body whose code is 0. A null body, which Retrofit
                    // gives for non-2xx responses, or any other code goes to failure. For example,
                    // code 0 calls success and code 1 calls failure.
                    if (upVoteResult?.code == 0) {
                        success()
                    } else {
                        failure()
                    }
                }
            })
        }
    }
}
