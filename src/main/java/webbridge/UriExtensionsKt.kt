/*
 * Query helpers for Uri that return null instead of throwing: one parses a parameter as a boolean,
 * one reads a parameter, and one copies the Uri without one parameter.
 */
package webbridge

import android.net.Uri

// Reads a query parameter as a boolean; empty or unrecognised values give null.
fun Uri.getBooleanQueryParameter(key: String): Boolean? {
    // Matching ignores case, so "t" or "True" both give true.
    return getQueryParameterOrNull(key)?.let { raw ->
        if (raw.isEmpty()) return null
        else if (listOf("0", "FALSE", "F").contains(raw.uppercase())) false
        else if (listOf("1", "TRUE", "T").contains(raw.uppercase())) true
        else null
    }
}

fun Uri.getQueryParameterOrNull(key: String): String? {
    return try {
        // Non-hierarchical URIs make this throw, and absent keys give null.
        getQueryParameter(key)
    } catch (exception: Exception) {
        null
    }
}

fun Uri.withoutQueryParameter(key: String): Uri {
    return buildUpon().apply {
        clearQuery()
    }.apply {
        // Names and values are read from the original Uri because the builder's query was cleared.
        // Each remaining name is added back once.
        queryParameterNames.filter { it != key }.forEach { param ->
            appendQueryParameter(param, getQueryParameter(param))
        }
    }.build()
}
