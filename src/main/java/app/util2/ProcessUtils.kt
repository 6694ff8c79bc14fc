/*
 * Finds the current process's name and tells whether it is the app's main process. From Android P
 * on, the name comes from Application.getProcessName. On older versions it is read from the
 * internal ActivityThread by reflection, and each reflective step catches exceptions and returns
 * null or an empty name. isMainProcess keeps the name it finds in processName.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils

object ProcessUtils{
    /**
     * Cache filled by isMainProcess. An empty value means the name is not known yet, so a lookup
     * that returned an empty name is retried on the next call.
     */
    var processName: String = ""

    /**
     * 反射获取activityThread
     */
    fun getActivityThread(context: Context): Any? {
        // Tries the three lookups in order and keeps the first non-null result. It returns null
        // only when all three fail.
        return getActivityThreadFromField() ?: getActivityThreadFromMethod() ?: getActivityThreadFromLoadedApk(context)
    }

    /**
     * 反射调用静态成员变量
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun getActivityThreadFromField(): Any? {
        return try {
            val clzActivityThread = Class.forName("android.app.ActivityThread")
            val currentActivityThreadField =
                clzActivityThread.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // The field is static, so it is read with a null receiver.
            currentActivityThreadField[null]
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 反射调用静态方法
     */
    @SuppressLint("PrivateApi")
    fun getActivityThreadFromMethod(): Any? {
        return try {
            val clzActivityThread = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod =
                clzActivityThread.getMethod("currentActivityThread")
            currentActivityThreadMethod.invoke(null)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 从Application的LoadedApk成员变量中获得ActivityThread
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun getActivityThreadFromLoadedApk(context: Context): Any? {
        return try {
            val mLoadedApkField =
                Application::class.java.getDeclaredField("mLoadedApk")
            mLoadedApkField.isAccessible = true
            // This only works when context is an Application instance. For any other context the
            // field read throws, and the method returns null.
            val mLoadedApk = mLoadedApkField[context]
            val mActivityThreadField =
                mLoadedApk.javaClass.getDeclaredField("mActivityThread")
            mActivityThreadField.isAccessible = true
            mActivityThreadField[mLoadedApk]
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 获取当前进程名
     */
    fun getCurrentProcessName(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else getProcessNameReflective(context)
    }

    /**
     * 反射获取当前进程名
     */
    fun getProcessNameReflective(context: Context): String {
        // Stays empty if no ActivityThread is found or the reflective call fails, so callers get
        // an empty name instead of an exception.
        var processName: String = ""
        val activityThread = getActivityThread(context)
        if (activityThread != null) {
            try {
                val getProcessName = activityThread.javaClass.getMethod("currentProcessName")
                getProcessName.isAccessible = true
                processName = getProcessName.invoke(activityThread) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return processName
    }

    /**
     * 判断是否是主进程
     */
    fun isMainProcess(context: Context?): Boolean {
        if (context == null) return false
        if (TextUtils.isEmpty(processName)) processName = getCurrentProcessName(context)
        // A process counts as main only when its name equals the package name exactly. For
        // example, package app.x with process app.x:remote gives false.
        return context.packageName == processName
    }
}
