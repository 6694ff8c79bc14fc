/*
 * Adds a ToastBuilder companion factory for an error-styled toast carrying the generic
 * network-error text; the caller must still display it.
 */
package app.posts

import android.content.Context
import app.permission.ToastBuilder
import com.talribex.community.R

fun ToastBuilder.Companion.createNetworkErrorToast(context: Context): ToastBuilder {
    return ToastBuilder(context)
        .setStyle(ToastBuilder.ToastStyle.ERROR)
        .setText(context.getString(R.string.common_error_network))
}
