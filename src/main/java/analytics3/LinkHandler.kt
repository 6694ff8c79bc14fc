/*
 * Tries the navigator first when a controller is given, then opens any string starting with "http"
 * in the in-app web activity. It returns false only when neither applies.
 */
package analytics3

import android.content.Context
import androidx.navigation.NavController
import com.talribex.community.DomoNavigator
import com.talribex.community.web.DomoWebActivity

object LinkHandler {
    fun openLink(uriString: String, context: Context, navController: NavController?): Boolean {
        if (navController != null && DomoNavigator.handleUrlString(uriString, navController)) {
            return true
        }

        // This prefix also matches https and any other text that begins with these letters.
        if (uriString.startsWith("http")) {
            context.startActivity(
                DomoWebActivity.createIntent(
                    context,
                    uriString
                )
            )
            return true
        }
        return false
    }
}
