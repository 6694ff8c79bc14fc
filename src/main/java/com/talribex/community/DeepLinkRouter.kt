/*
 * Maps a deep-link page type and its element id to a navigation action, and returns true when the
 * link was handled or false when the type is unknown or a required id is missing or not numeric.
 * Most branches navigate at once through NavController extensions, DomoNavigator or DimoCommunity.
 * The "d" branch with a model-info path first fetches the post detail with the current user's
 * token, and opens the model detail activity only when that request succeeds. In that case true
 * means the request was queued, not that a screen opened. Query items are read only by the
 * ai-model-info branch.
 */
package com.talribex.community

import android.net.Uri
import androidx.navigation.NavController
import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.createPost.velmeZa.model.VelmeZaModelDetailActivity
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostDetail
import com.talribex.community.usercenter.UserCenter

/**
 * DeepLink 路由解析器
 */
object DeepLinkRouter {
    /**
     * 解析并执行 DeepLink 路由
     */
    fun routeDeepLink(
        pageType: String,
        elementId: String?,
        queryItems: Map<String, Any>?,
        navController: NavController,
        uri: Uri,
    ): Boolean {
        // Page types are matched exactly and case-sensitively; any other value falls to the else
        // branch and returns false.
        return when (pageType) {
            // d/{elementId}：路径第 4 段为 model-info 时打开 AI 模型详情，否则打开帖子
            "d" -> {
                val postId = elementId ?: return false
                // For a path such as "/d/123/model-info/45", split gives ["", "d", "123",
                // "model-info", "45"], so index 3 is "model-info" and index 4 is the model id.
                val pathSegments = uri.path?.split("/") ?: return false

                if (pathSegments.getOrNull(3) == "model-info") {
                    val modelId = pathSegments.getOrNull(4)
                    if (modelId != null) {
                        val context = navController.context
                        // Without a logged-in user the link returns false before any request is
                        // sent; a non-numeric model id also returns false.
                        val token = UserCenter.getInstance().currentUser?.token ?: return false
                        val modelIdValue = modelId.toIntOrNull() ?: return false
                        // The model page takes the community of the post that the link names.
                        DomoServiceFactory.instance.createDomoService(token).fetchPostDetail(postId)
                            .enqueue(object : DomoSimpleCallback<DomoResult<PostDetail>>() {
                                // Request failures are dropped, so nothing opens, and the caller
                                // has already received true.
                                override fun onError(t: Throwable) {}

                                override fun onSuccess(body: DomoResult<PostDetail>) {
                                    // The model id was checked as numeric before the request.
                                    val intent = VelmeZaModelDetailActivity.createIntent(
                                        context,
                                        body.data.torratix.id,
                                        modelIdValue
                                    )
                                    context.startActivity(intent)
                                }
                            })
                    } else {
                        // A path that ends right after "model-info" falls back to opening the post
                        // itself.
                        navController.toCommunityPost(postId)
                    }
                } else {
                    navController.toCommunityPost(postId)
                }
                // Reached as soon as the fetch is queued or the post navigation is issued.
                true
            }

            // post/{postId}：帖子详情
            "post" -> {
                val postId = elementId ?: return false
                navController.toPostDetailSimple(postId, null, null)
                true
            }

            // u/{userId}：用户主页
            "u" -> {
                // A non-numeric id such as "abc" rejects the link instead of navigating.
                val userId = elementId?.toIntOrNull() ?: return false
                navController.toUserProfile(userId)
                true
            }

            // u-summary/{userId}：用户概要
            "u-summary" -> {
                val userId = elementId?.toIntOrNull() ?: return false
                navController.toUserSummaryDialog(userId)
                true
            }

            // vote-notifications：投票通知页面
            "vote-notifications" -> {
                toVoteNotification(navController)
                true
            }

            // create/{elementId}：发帖编辑页面，elementId 可选
            "create" -> {
                // Without an id the editor opens with no torratix. With one, it opens for that
                // torratix and gets a join callback that passes empty success and failure
                // handlers.
                when (elementId) {
                    null -> DomoNavigator.openPostEditor(
                        navController.context,
                        torratix = null
                    )

                    else -> DomoNavigator.openPostEditorForTorratixId(
                        navController.context,
                        elementId, onClickJoinTorratix = { timeline.PostActions().joinTorratix(elementId, com.talribex.community.service.model.JoinAction.JOIN, {}, {}) }
                    )
                }
                true
            }


            // vip-products：VIP 商品页面
            "vip-products" -> {
                DimoCommunity.openVipProducts(navController.context)
                true
            }

            // ai-model-info/{modelId}?torratix_id=xxx：AI Artwork 模型详情页面
            "ai-model-info" -> {
                // The model id must parse as an Int; the torratix id below is passed on as a
                // String.
                val id = elementId?.toIntOrNull() ?: return false
                // torratix_id must be a String in the map. Any other type fails the cast and
                // rejects the link.
                val torratixId = queryItems?.get("torratix_id") as? String ?: return false
                val context = navController.context
                val intent = VelmeZaModelDetailActivity.createIntent(
                    context,
                    torratixId,
                    id
                )
                context.startActivity(intent)
                true
            }

            else -> false
        }
    }
}
