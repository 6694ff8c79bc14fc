/*
 * Gives the debug menu's uid entry its toast text. When no user is signed in, the text reads "uid:
 * null".
 */
package debugkit

import android.content.Context
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.R

/** The logged-in user's uid. */
class UidDebugKit : InfoDebugKit(R.string.debug_kit_uid, android.R.drawable.ic_menu_myplaces) {
    override fun info(context: Context): String = "uid: ${UserCenter.instance.currentUser?.uid}"
}
