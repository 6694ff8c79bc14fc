/*
 * Receives the report when a tracked view's exposure counts as shown.
 */
package app.posts

interface ExposureCallback {
    fun show()
}
