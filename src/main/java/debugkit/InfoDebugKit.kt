package debugkit

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * A DoKit entry that shows one fact of the running app in a toast. The four kits the host lists
 * are built on it, each under its own title and icon.
 */
abstract class InfoDebugKit(override val name: Int, override val icon: Int) : AbstractKit() {

    abstract fun info(context: Context): String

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
