package api

import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoCommentNotificationList
import com.talribex.community.service.model.DomoNotification
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.DomoVoteNotificationList
import com.talribex.community.service.model.NotificationSummary
import config.Environment
import config.Host
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The notification API of the app's server, under `<server>/v2/` like [DomoService]: the system
 * messages, the comment and vote notifications, unread counts, marking read and deleting.
 */
interface NotificationService {
    /** Unread counts of the comment and vote collections. */
    @GET("notifications/summary")
    fun getNotificationSummary(): Call<DomoResult<NotificationSummary>>

    /** System messages, newest first. */
    @GET("notifications")
    fun getNotifications(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<List<DomoNotification>>>

    @GET("notifications/comments")
    fun getCommentNotifications(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<DomoCommentNotificationList>>

    @GET("notifications/votes")
    fun getVoteNotifications(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<DomoVoteNotificationList>>

    @POST("notifications/{id}/read")
    fun markNotificationRead(@Path("id") id: String): Call<DomoCodeResult>

    /** collection: DomoNotificationCollectionType.raw (comment or vote notifications). */
    @POST("notifications/collections/{collection}/read")
    fun markCollectionRead(@Path("collection") collection: String): Call<DomoCodeResult>

    @POST("notifications/{id}/delete")
    fun deleteNotification(@Path("id") id: String): Call<DomoCodeResult>
}

/**
 * Creates the [NotificationService] for a login token.
 */
object ServiceFactory {
    fun createService(token: String?): NotificationService =
        DomoApi.retrofit(token, Environment.baseUrl(Host.Domo) + "v2/").create(NotificationService::class.java)
}

/** A callback of the notification calls: [DomoSimpleCallback] under the name they use. */
typealias ApiCallback<R> = DomoSimpleCallback<R>
