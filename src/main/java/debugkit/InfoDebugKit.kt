package debugkit

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * A DoKit entry that shows one fact of the running app in a toast. The four kits the host lists
 * are built on it.
 */
abstract class InfoDebugKit : AbstractKit() {

    abstract fun info(context: Context): String

    override val name: Int = android.R.string.untitled

    override val icon: Int = android.R.drawable.ic_dialog_info

    override fun onAppInit(context: Context?) {}

    override fun onClick(context: Context?) {
        context ?: return
        Toast.makeText(context, info(context), Toast.LENGTH_LONG).show()
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        onClick(activity)
        return true
    }
}
