package app.posts

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

/**
 * 查找 NavController, 找不到时返回 null.
 *
 * 原生的 `findNavController()` 方法在找不到 NavController 时抛出异常,
 * 可能导致 crash.
 */
fun View.findNavControllerOrNull(): NavController? {
    return try {
        findNavController()
    } catch (e: IllegalStateException) {
        null
    }
}

/**
 * 查找 NavController, 找不到时返回 null.
 *
 * 原生的 `findNavController()` 方法在找不到 NavController 时抛出异常,
 * 可能导致 crash.
 */
fun Fragment.findNavControllerOrNull(): NavController? {
    return try {
        findNavController()
    } catch (e: IllegalStateException) {
        null
    }
}
