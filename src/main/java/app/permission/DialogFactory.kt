/*
 * Hands out AlertDialog builders that all use DimoDialogStyle for the given context.
 */
package app.permission

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talribex.uikit.R

object DialogFactory {
    fun createDialogBuilder(context: Context): AlertDialog.Builder {
        return AlertDialog.Builder(context, R.style.DimoDialogStyle)
    }
}
