package app.domo.image

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * 字体大小调整
 */
object FontScaleHelper {

    /**
     * 通过字体大小修改全局Context
     * @param fontScale 基于系统默认值的缩放比例
     */
    fun withFontScale(
        context: Context,
        fontScale: Float,
    ): Context {
        // Works on a copy of the configuration obtained from this context's resources.
        val configuration = Configuration(context.resources.configuration)
        // 修改字体缩放系数
        configuration.fontScale = fontScale
        // The returned Context carries the new scale; callers must use it rather than the
        // passed-in context.
        return context.createConfigurationContext(configuration)
    }

    /**
     * 修改全局Resources
     * @param fontScale 基于系统默认值的缩放比例
     */
    fun resourcesWithFontScale(
        context: Context,
        resources: Resources,
        fontScale: Float,
    ): Resources {
        val configuration = Configuration(resources.configuration)
        // Only builds new Resources when the scale differs; otherwise the given instance is
        // returned as is.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale
            return context.createConfigurationContext(configuration).resources
        }
        return resources
    }

}
