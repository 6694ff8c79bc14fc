/*
 * Builds navigation directions that carry a DomoNotification to the notification message
 * destination. The companion factory wraps it in a NavDirections value whose arguments bundle
 * stores it under the key "notification".
 */
package com.talribex.community

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.talribex.community.service.model.DomoNotification

import java.io.Serializable

class NotificationDirections {
  data class NotificationToNotificationMessage(
    val notification: DomoNotification,
  ) : NavDirections {
    override val actionId: Int = R.id.notification_to_notification_message

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the class, not the instance, so every call takes the same branch.
        // Parcelable wins if DomoNotification implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(DomoNotification::class.java)) {
          result.putParcelable("notification", this.notification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DomoNotification::class.java)) {
          result.putSerializable("notification", this.notification as Serializable)
        } else {
          // Reached only if DomoNotification implements neither interface, so reading arguments
          // throws instead of returning a bundle without the notification.
          throw UnsupportedOperationException(DomoNotification::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun notificationToNotificationMessage(notification: DomoNotification): NavDirections =
        NotificationToNotificationMessage(notification)
  }
}
