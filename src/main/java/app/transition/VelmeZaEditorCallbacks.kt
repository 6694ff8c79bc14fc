package app.transition

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target

/**
 * An interface for managing the transition between [drawable] and the successful or
 * failed result of an image request.
 */
interface VelmeZaEditorCallbacks : Target {

    /** The current drawable in the target. */
    val drawable: Drawable?

    /** The view containing the current drawable. */
    val view: View
}
