/*
 * Sends block requests and paged blacklist loads. Each call creates a service with the current
 * user's token, and responses reach the caller through the matching callback adapter.
 */
package app.blacklist

import api.DomoServiceFactory
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.BlackListTorratixTarget
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.usercenter.UserCenter

class BlackListService {

    fun blockTorratix(
        torratix: BlackListTorratixTarget,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        // With no logged-in user or no token, nothing is sent and neither success nor failure is
        // invoked; the same holds for the other two methods.
        UserCenter.getInstance().currentUser?.token?.let { token ->
            DomoServiceFactory.instance.createDomoService(token)
                .postTorratixBlock(torratix)
                .enqueue(TorratixBlockCallback(success, failure))
        }
    }

    fun blockUser(
        user: BlackListUserTarget,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        UserCenter.getInstance().currentUser?.token?.let { token ->
            DomoServiceFactory.instance.createDomoService(token)
                .postUserBlock(user)
                .enqueue(UserBlockCallback(success, failure))
        }
    }

    fun loadBlackList(
        page: Int,
        success: (List<BlackListItem>) -> Unit,
        failure: () -> Unit
    ) {
        // Page size is fixed at 20, and page is passed through unchanged.
        UserCenter.getInstance().currentUser?.token?.let { token ->
            DomoServiceFactory.instance.createDomoService(token)
                .getBlackList(page, 20)
                .enqueue(BlackListCallback(success, failure))
        }
    }
}
