package tt

import android.content.Context

/** What the link set-up needs from the app: its context. */
class SetupOptions private constructor(val context: Context) {
    companion object {
        fun create(context: Context) = SetupOptions(context.applicationContext)
    }
}
