package app.util2

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * 屏幕工具类
 */
object ScreenUtils {

    /** The object itself, under the name Java-style callers use. */
    val instance: ScreenUtils get() = this

    /**
     * 将 DP 转换为 PX
     * @param dp dp 值
     * @return 转换后的 px 值
     */
    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density  // 获取屏幕的 density
        // Truncates rather than rounds: at density 1.5, 3dp is 4.5, which gives 4px.
        return (dp * density).toInt()       // 根据 px = dp * density 进行计算
    }

    /**
     * 将 DP 转换为 PX
     * @param dp dp 值
     * @return 转换后的 px 值
     */
    fun dpToPx(dp: Int): Int {
        return dpToPx(dp.toFloat())         // 将 int 转换为 float
    }

    /**
     * 将 PX 转换为 DP
     * @param px px 值
     * @return 转换后的 dp 值
     */
    fun pxToDp(px: Float): Int {
        val density = Resources.getSystem().displayMetrics.density // 获取 density 值
        // Truncates toward zero: at density 2.75, 63px is 22.9, which gives 22dp.
        return (px / density).toInt()           // 根据 dp = px / density 进行计算
    }

    /**
     * 将 PX 转换为 DP
     * @param px px 值
     * @return 转换后的 dp 值
     */
    fun pxToDp(px: Int): Int {
        return pxToDp(px.toFloat())         // 将 int 转换为 float
    }

    /**
     * 将 SP 转换为 PX
     * @param sp sp 值
     * @return 转换后的 px 值
     */
    fun spToPx(sp: Float): Int {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity  // 获取屏幕的 scaledDensity
        return (sp * scaledDensity).toInt()         // 根据 px = sp * scaledDensity 进行计算
    }

    /**
     * 将 SP 转换为 PX
     * @param sp sp 值
     * @return 转换后的 px 值
     */
    fun spToPx(sp: Int): Int {
        return spToPx(sp.toFloat())         // 将 int 转换为 float
    }

    /**
     * 用于转换一个[fromView]作为基准空间的坐标[fromPoint]在以另一个[toView]为基准空间的的坐标
     */
    fun convertPoint(fromPoint: Point, fromView: View, toView: View): Point {
        val fromLocation = intArrayOf(0, 0)
        val toLocation = intArrayOf(0, 0)
        fromView.getLocationOnScreen(fromLocation)
        toView.getLocationOnScreen(toLocation)
        // Adds the screen offset between the two views. If fromView is at (100,200), toView is at
        // (40,50) and the point is (10,10), the result is (70,160).
        return Point(
            fromLocation[0] - toLocation[0] + fromPoint.x,
            fromLocation[1] - toLocation[1] + fromPoint.y
        )
    }

    /**
     * 用于转换一个[fromRect]作为基准空间的坐标范围在以另一个[toView]为基准空间的的坐标范围
     */
    fun convertRect(fromRect: Rect, fromView: View, toView: View): Rect {
        val fromLocation = intArrayOf(0, 0)
        val toLocation = intArrayOf(0, 0)
        fromView.getLocationOnScreen(fromLocation)
        toView.getLocationOnScreen(toLocation)
        val offsetX = fromLocation[0] - toLocation[0]
        val offsetY = fromLocation[1] - toLocation[1]
        return Rect(
            fromRect.left + offsetX, fromRect.top + offsetY,
            fromRect.right + offsetX, fromRect.bottom + offsetY
        )
    }

    /**
     * 获取导航栏高度
     */
    fun getNavigationBarHeight(resources: Resources): Int {
        var result = 0
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen does not exist, so the height stays 0.
        if(resourceId > 0){
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result
    }


    /**
     * 透明状态栏
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarTransparent(activity: Activity) {
        // statusBarColor only applies when translucent status is off and system bar backgrounds
        // are drawn.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = Color.TRANSPARENT
        }
        // Replaces every systemUiVisibility flag, including a light status bar flag set earlier.
        activity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(resources: Resources): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    fun getStatusBarHeightDp(resources: Resources): Float {
        // The result comes from pxToDp, so it is always a whole number of dp.
        return pxToDp(getStatusBarHeight(resources)).toFloat()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility =
            if (light) decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setStatusBarColor(activity: Activity, color: Int) {
        var color = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity, isNightMode(activity))
        } else if (!isNightMode(activity)) { // 夜间模式的时候不去设置全居的颜色
            color = android.R.color.black
        }
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // color is resolved as a color resource id, not an ARGB value. Below M outside night mode,
        // it is always android.R.color.black.
        window.statusBarColor = activity.resources.getColor(color)
    }

    /**
     * 判断是否是夜间模式
     *
     * @param context The current context.
     * @return True夜间模式，false白天模式。
     */
    fun isNightMode(context: Context): Boolean {
        // Only UI_MODE_NIGHT_YES counts. Undefined night mode is treated as day.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * 显示与状态栏
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun extendLayoutIntoStatusBar(activity: Activity) {

        // Overwrites all earlier systemUiVisibility flags.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }


}
