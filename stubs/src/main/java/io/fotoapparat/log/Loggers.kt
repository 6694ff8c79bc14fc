// Stand-in for Fotoapparat's loggers: to logcat, to a file in the app's cache, or to several.
package io.fotoapparat.log

import android.content.Context
import android.util.Log
import java.io.File

fun interface Logger {
    fun log(message: String)
}

fun none(): Logger = Logger { }

fun logcat(): Logger = Logger { Log.d("Fotoapparat", it) }

fun fileLogger(context: Context): Logger {
    val file = File(context.cacheDir, "fotoapparat.log")
    return Logger { message -> runCatching { file.appendText(message + "\n") } }
}

fun loggers(vararg loggers: Logger): Logger = Logger { message -> loggers.forEach { it.log(message) } }
