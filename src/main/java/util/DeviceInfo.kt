package util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceInfo {
    /** The id Android gives this app on this device (Settings.Secure.ANDROID_ID). */
    @SuppressLint("HardwareIds")
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
