/*
 * Adds model-page actions such as share, back and favorite to the timeline events.
 */
package velmeza.singletons

interface VelmeZaListener : TimelineListener{
    fun onClickShare()
    fun onClickBack()
    fun onClickModelItem(modelId: Int)
    fun onClickCreatePost()
    fun onClickFavorite(isAdd: Boolean)
}
