// Stand-in for the Umeng push SDK's message: the raw JSON with its id and extra fields.
package com.umeng.message.entity

import org.json.JSONObject

class UMessage(@JvmField val raw: JSONObject) {
    @JvmField
    val message_id: String? = raw.optString("msg_id").ifEmpty { null }

    @JvmField
    val extra: Map<String, String>? = raw.optJSONObject("extra")?.let { json ->
        json.keys().asSequence().associateWith { json.optString(it) }
    }
}
