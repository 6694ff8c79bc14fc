/*
 * Declares one method that supplies a View, which may be null.
 */
package cache

import android.view.View

interface ViewProvider {
    fun provideView(): View?
}
