/*
 * Declares setters for an exposure callback, a minimum time and a minimum visible ratio.
 */
package app.posts

interface ExposureConfig {
    fun setExposureCallback(exposureCallback: ExposureCallback)
    fun setTimeLimit(timeLimit: Int)
    fun setShowRatio(ratio: Float)
}
