/*
 * Fetches one page of moderation posts for the signed-in user and hands the list, or a failure, to
 * caller lambdas. loadModPosts builds a service with the user's token, formats the optional dates
 * and enqueues the request. The nested callback maps an error to failure and a success to the
 * body's data.
 */
package domo.manager

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.usercenter.UserCenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timeline.PostActions

class DomoManagementPresenter : PostActions() {
  /**
   * Dates are sent with a numeric zone offset, such as +0800, in ASCII digits.
   */
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

  /**
   * Each request asks for 20 posts, and page is passed through unchanged.
   */
  fun loadModPosts(
    domoId: String?,
    page: Int,
    startDate: Date? = null,
    endDate: Date? = null,
    sort: String,
    processStatuses: List<String>,
    success: (List<ModPostTimeline>) -> Unit,
    failure: () -> Unit,
  ) {
    // With no current user or no token, no request is sent and neither success nor failure is
    // called.
    UserCenter.getInstance().currentUser?.let {
      it.token?.let { token ->
        DomoServiceFactory.getInstance().createDomoService(token).fetchModPosts(
          domoId,
          page,
          20,
          sort,
          processStatuses,
          startDate?.let { date -> dateFormat.format(date) },
          endDate?.let { date -> dateFormat.format(date) }
        ).enqueue(
          ModPostsCallback(success, failure)
        )
      }
    }
  }

  internal class ModPostsCallback(
    private val success: (List<ModPostTimeline>) -> Unit,
    private val failure: () -> Unit,
  ) : DomoSimpleCallback<DomoResult<List<ModPostTimeline>>>(
  ) {
    override fun onError(t: Throwable) {
      failure.invoke()
    }

    override fun onSuccess(body: DomoResult<List<ModPostTimeline>>) {
      success.invoke(body.data)
    }
  }
}
