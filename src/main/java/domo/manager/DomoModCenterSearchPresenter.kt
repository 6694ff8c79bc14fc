/*
 * Runs a moderation post search for the signed-in user and keeps the latest query text in
 * searchString. searchModPosts records the query before sending, so it is set even when a missing
 * user or token stops the request. The callback passes the result's posts on success. On error, it
 * clears the stored query only if no newer search has replaced it.
 */
package domo.manager

import api.DomoServiceFactory
import api.DomoSimpleCallback
import app.search.SearchTaskScheduler
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModSearchPostResult
import com.talribex.community.usercenter.UserCenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DomoModCenterSearchPresenter : SearchTaskScheduler() {
  var searchString: String? = null
    private set
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

  fun searchModPosts(
    searchString: String,
    domoId: String?,
    page: Int,
    startDate: Date? = null,
    endDate: Date? = null,
    sort: String,
    success: (List<ModPostTimeline>) -> Unit,
    failure: () -> Unit,
  ) {
    this.searchString = searchString
    UserCenter.getInstance().currentUser?.let {
      it.token?.let { token ->
        DomoServiceFactory.getInstance().createDomoService(token).searchPosts(
          searchString,
          domoId,
          page,
          20,
          sort,
          startDate?.let { date -> dateFormat.format(date) },
          endDate?.let { date -> dateFormat.format(date) }
        ).enqueue(
          ModSearchCallback(success, failure, this, searchString)
        )
      }
    }
  }

  fun clearSearchString() {
    searchString = null
  }

  internal class ModSearchCallback(
    private val success: (List<ModPostTimeline>) -> Unit,
    private val failure: () -> Unit,
    private val presenter: DomoModCenterSearchPresenter,
    private val searchString: String,
  ) : DomoSimpleCallback<DomoResult<ModSearchPostResult>>(
  ) {
    override fun onError(t: Throwable) {
      failure.invoke()
      // The comparison keeps a failed older request from erasing a later query. For example, if
      // "b" is started and then an earlier search for "a" fails, searchString stays "b".
      if (presenter.searchString == searchString) {
        presenter.searchString = null
      }
    }

    /**
     * A successful search leaves searchString unchanged.
     */
    override fun onSuccess(body: DomoResult<ModSearchPostResult>) {
      success.invoke(body.data.posts)
    }
  }
}
