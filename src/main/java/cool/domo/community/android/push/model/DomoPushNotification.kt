package cool.domo.community.android.push.model

/**
 * A clicked push: the push service's message id and its extra fields (routing, ianm_id,
 * required_version).
 */
data class DomoPushNotification(
    val umMessageId: String?,
    val extra: Map<String, String>?,
)
