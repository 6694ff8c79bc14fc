/*
 * Contract for a suspending bitmap transform paired with a string key naming its settings.
 */
package app.transform

import android.graphics.Bitmap
import coil.size.Size

interface Transformation {
    val cacheKey: String

    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
