/*
 * Callback contract invoked when the user clicks a reference image.
 */
package velmeza.item

interface ReferenceImageListener {
    fun onClickReferenceImage()
}
