/*
 * Builds a web-page share payload once a Context is available.
 */
package app.share

import android.content.Context

interface ShareEntryProvider {
    fun createEntry(context: Context): ShareWebPageEntry
}
