package debugkit

import android.content.Context
import com.talribex.community.usercenter.UserCenter

/** The logged-in user's uid. */
class PrimaryDebugKit : InfoDebugKit() {
    override fun info(context: Context): String = "uid: ${UserCenter.instance.currentUser?.uid}"
}
