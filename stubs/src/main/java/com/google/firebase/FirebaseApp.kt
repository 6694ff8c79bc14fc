// Stand-in for Firebase's FirebaseApp: Firebase cannot run here (no services config and no Google
// Play services on the JVM), so the default app is only the running application's context.
package com.google.firebase

import android.app.Application
import android.content.Context

class FirebaseApp private constructor() {
    val applicationContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    companion object {
        private val defaultApp = FirebaseApp()

        @JvmStatic
        fun getInstance(): FirebaseApp = defaultApp
    }
}
