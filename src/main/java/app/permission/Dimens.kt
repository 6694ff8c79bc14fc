package app.permission

import android.content.res.Resources

/**
 * Convert dp to px
 */
fun dpToPx(dp: Int): Float {
    // Uses the system density. For example, 16 dp at density 3.0 gives 48f px.
    return dp * Resources.getSystem().displayMetrics.density
}
