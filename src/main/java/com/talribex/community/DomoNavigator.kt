/*
 * Routes community navigation: resolving in-app links, opening the post editor and showing user
 * summary dialogs. handleUrl gives a link to the external navigator hook first, then to
 * DeepLinkRouter, then to a few local hosts, and finally to AppRouter.openUrl.
 * openPostEditorForTorratixId loads torratix detail over the network for the current user's token
 * and passes it to openPostEditor. openPostEditor checks posting limits before it picks which
 * editor activity to start. The user-summary helpers find a FragmentManager for a view and show
 * the summary dialog in it.
 */
package com.talribex.community

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import analytics3.AppRouter
import analytics3.toUriOrNull
import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.community.VelmeZaPreset
import app.community.VelmeZaPresetHolder
import app.domo.image.DomainConfig
import rx.dismissSafely
import rx.showSafely
import app.permission.DialogFactory
import app.permission.ToastBuilder
import com.talribex.community.avatar.AvatarEditorActivity
import com.talribex.community.createPost.OriginalPostEditorActivity
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.createPost.velmeZa.DomoVelmeZaModelPreselectActivity
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostingLimitType
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.userDetail.UserSummaryDialogFragment
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.web.DomoWebActivity
import java.net.URLDecoder

/**
 * 社区路由
 */
object DomoNavigator {

    /**
     * Returns at once, with no dialog and no callback, when there is no current user or the user
     * has no token. The loading dialog is dismissed on both the error and the success path. On
     * error a network-error toast is shown and onLoaded is never called.
     */
    fun fetchTorratixDetail(
        context: Context,
        torratixId: String,
        onLoaded: (TorratixDetail) -> Unit
    ) {
        val userInfo = UserCenter.getInstance().currentUser ?: return
        val token = userInfo.token ?: return
        val loadingDialog = DomoLoadingView.createLoadingDialog(context)
        loadingDialog.showSafely()
        DomoServiceFactory.instance.createDomoService(token).getTorratixDetail(torratixId)
            .enqueue(object : DomoSimpleCallback<DomoResult<TorratixDetail>>() {
                override fun onError(t: Throwable) {
                    loadingDialog.dismissSafely()
                    ToastBuilder(context).setStyle(ToastBuilder.ToastStyle.ERROR)
                        .setText(context.getString(R.string.common_error_network))
                        .show()
                }

                override fun onSuccess(body: DomoResult<TorratixDetail>) {
                    loadingDialog.dismissSafely()
                    onLoaded(body.data)
                }
            })
    }

    fun handleUrl(url: Uri, navController: NavController): Boolean {
        // A null navigator or a false result lets processing continue; only true stops it here.
        if (DimoCommunity.instance.navigator?.onNavigateUri(url, navController) == true) {
            return true
        }
        if (url.scheme == DomainConfig.inAppPrefix) {
            val action = url.host
            // For a path such as "/open", split gives ["", "open"], because index 0 is the empty
            // text before the leading slash, so index 1 is the first real segment.
            val param = url.path?.split("/")?.getOrNull(1)
            if (action != null && DeepLinkRouter.routeDeepLink(
                    action,
                    param,
                    url.getQueryParameters(),
                    navController,
                    url
                )
            ) {
                return true
            }
            // Reached only when action is null or DeepLinkRouter did not handle the link.
            when (url.host) {
                "webview" -> {
                    val pathSegments =
                        url.path?.split("/") ?: return false
                    val param = pathSegments.getOrNull(1) ?: return false
                    when (param) {
                        "open" -> {
                            // The url query value is URL-decoded as UTF-8 before DomoWebActivity
                            // opens it. Any exception from decoding or starting the activity makes
                            // handleUrl return false. After a successful open the when block ends
                            // without returning, so control still reaches AppRouter.openUrl, whose
                            // result is returned.
                            val urlString = url.getQueryParameter("url") ?: return false
                            runCatching {
                                val targetUrl = URLDecoder.decode(urlString, "UTF-8")
                                navController.context.startActivity(
                                    DomoWebActivity.createIntent(
                                        navController.context,
                                        targetUrl
                                    )
                                )
                            }.getOrElse { return false }
                        }

                        else -> {}
                    }
                }

                "avatar-mall" -> {
                    // For a path "/12/3", avatarId is "12" and styleIdStr is "3". Missing segments
                    // become null and are passed on as null. Control then continues to
                    // AppRouter.openUrl.
                    val pathSegments = url.path?.split("/")
                    val avatarId = pathSegments?.getOrNull(1)
                    val styleIdStr = pathSegments?.getOrNull(2)
                    navController.context.startActivity(
                        AvatarEditorActivity.createIntent(
                            navController.context,
                            avatarId,
                            styleIdStr
                        )
                    )
                }
            }
        }

        // Handles links with other schemes, in-app hosts that nothing above matched, and the
        // webview and avatar-mall cases after they have started their activity.
        return AppRouter.openUrl(url, navController)
    }

    /**
     * @param urlString 待解析的链接字符串
     */
    fun handleUrlString(urlString: String, navController: NavController): Boolean {
        // An unparsable string returns false. Any exception thrown while handling the link is also
        // turned into false.
        return try {
            DomoNavigator.handleUrl(
                urlString.toUriOrNull() ?: return false, navController
            )
        } catch (e: Exception) {
            false
        }
    }

    fun openPostEditor(
        context: Context,
        torratix: TorratixDetail?,
        velmeZaPreset: VelmeZaPreset? = null,
        onClickJoinTorratix: () -> Unit = {},
        initAIModelId: Int? = null
    ) {
        // A null torratix or any other limit type skips both membership checks.
        when (torratix?.postingLimit) {
            PostingLimitType.MEMBER_ONLY -> {
                // A joined value of null counts as not joined. The dialog only calls
                // onClickJoinTorratix, and the editor is not opened.
                if (torratix.joined != true) {
                    DialogFactory.createDialogBuilder(context)
                        .setTitle(R.string.domo_alert_post_create_only_member_title)
                        .setMessage(R.string.domo_alert_post_create_only_member_desc)
                        .setPositiveButton(R.string.domo_alert_action_join_torratix) { dialog, _ ->
                            onClickJoinTorratix()
                        }
                        .setNegativeButton(R.string.domo_alert_action_back) { dialog, _ ->
                        }
                        .create().showSafely()
                    return
                }
            }

            PostingLimitType.MOD_ONLY -> {
                // A null isModerator is treated as not a moderator. The dialog only informs the
                // user, and the method stops.
                if (torratix.isModerator != true) {
                    DialogFactory.createDialogBuilder(context)
                        .setTitle(R.string.domo_alert_post_create_only_mod_title)
                        .setMessage(R.string.domo_alert_post_create_only_mod_desc)
                        .setPositiveButton(context.getString(R.string.i_know)) { dialog, _ ->
                        }
                        .create().showSafely()
                    return
                }
            }

            else -> {}
        }

        // A given preset is stored in VelmeZaPresetHolder.latestPreset and the preselect step is
        // skipped. Without a preset, a torratix in allHosts opens the model preselect screen
        // instead of the editor. This applies only when the torratix is not the velmeZa animator
        // torratix and no initAIModelId was given.
        velmeZaPreset?.also {
            VelmeZaPresetHolder.latestPreset = it
        } ?: kotlin.run {
            if (torratix?.id != DimoCommunity.instance.velmeZaAnimatorTorratixId &&
                (DimoCommunity.instance.allHosts.contains(torratix?.id) && initAIModelId == null)
            ) {
                context.startActivity(
                    DomoVelmeZaModelPreselectActivity.createIntent(
                        context,
                        torratix
                    )
                )
                return
            }
        }

        context.startActivity(
            when (DimoCommunity.instance.allHosts.contains(torratix?.id)) {
                true -> {
                    PostEditorActivity.newIntent(
                        context,
                        torratix,
                        initAIModelId
                    )
                }

                false -> {
                    OriginalPostEditorActivity.createIntent(
                        context,
                        torratix
                    )
                }
            }
        )
        (context as? ComponentActivity)?.overridePendingTransition(
            R.anim.dimo_present,
            R.anim.dimo_nothing
        )
    }

    /**
     * Nothing opens if the user is not logged in or the detail request fails, because
     * openPostEditor runs only from the success callback.
     */
    fun openPostEditorForTorratixId(
        context: Context,
        torratixId: String,
        velmeZaPreset: VelmeZaPreset? = null,
        onClickJoinTorratix: () -> Unit = {},
        initAIModelId: Int? = null
    ) {
        fetchTorratixDetail(context, torratixId) {
            openPostEditor(context, it, velmeZaPreset, onClickJoinTorratix, initAIModelId)
        }
    }

    fun showUserSummaryFromView(
        view: View,
        uid: Int,
        isHiddenSendMessageButton: Boolean = false
    ): Boolean {
        // Prefers the child fragment manager of the fragment that holds the view, then one found
        // from the view's context. Returns false if neither is found.
        val fragmentManager =
            view.findFragment()?.childFragmentManager ?: view.context.findFragmentManager()
            ?: return false
        showUserSummaryDialog(fragmentManager, uid, isHiddenSendMessageButton)
        return true
    }

    fun showUserSummaryDialog(
        fragmentManager: FragmentManager,
        uid: Int,
        isHiddenSendMessageButton: Boolean = false
    ): Boolean {
        // The dialog is shown with an empty tag, so it cannot be looked up by tag later.
        UserSummaryDialogFragment.createForUser(uid, isHiddenSendMessageButton)
            .show(fragmentManager, "")
        return true
    }
}
