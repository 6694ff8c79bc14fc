/*
 * Decides whether a birth date lies at least AGE_LIMIT full years before today, and shows a
 * one-button tips dialog about the age restriction. The check compares the calendar year, then the
 * month, then the day of month, and stops at the first field that settles it. The dialog closes
 * itself on confirm and then hands control to the caller's callback.
 */
package app.domo.image

import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.custom.OnlyTipsDialogContentView
import rx.DialogUtils
import java.util.Calendar
import java.util.Date

/**
 * 年龄限制提示框
 */
object AgeRestrictionDialog {

    const val AGE_LIMIT = 13

    /**
     * 判断传入的[date]（假定为出生日期）距离今天是否大于等于13周岁
     */
    fun isOlderThanAgeLimit(date: Date): Boolean {
        val today = Calendar.getInstance()
        val birthday = Calendar.getInstance().apply {
            time = date
        }
        // Only a difference of exactly AGE_LIMIT years needs the month and day to decide. For
        // example, a year difference of 14 counts as old enough even when the birthday falls later
        // in the year.
        val yearDiff = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
        if (yearDiff > AGE_LIMIT) {
            return true
        }
        if (yearDiff < AGE_LIMIT) {
            return false
        }
        val monthDiff = today.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
        if (monthDiff > 0) {
            return true
        }
        if (monthDiff < 0) {
            return false
        }
        val dayDiff = today.get(Calendar.DAY_OF_MONTH) - birthday.get(Calendar.DAY_OF_MONTH)
        // A zero difference means today is the birthday, which counts as reaching the limit.
        if (dayDiff < 0) {
            return false
        }
        return true
    }


    /**
     * 显示年龄限制提示框
     */
    fun showAgeRestrictionDialog(context: Context, onClickFirmButton: () -> Unit) {
        val onlyTipsDialogContentView = OnlyTipsDialogContentView(context).apply {
            title = context.getString(R.string.domo_age_restriction_dialog_title)
            message = context.getString(R.string.domo_age_restriction_dialog_message)
            confirmButton.text = context.getString(R.string.i_know)
            confirmButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.domo_static_green
                )
            )
        }
        val dialog: Dialog = DialogUtils.createDialog(context, onlyTipsDialogContentView)
        onlyTipsDialogContentView.confirmButton.setOnClickListener {
            DialogUtils.dismiss(dialog)
            onClickFirmButton()
        }
        DialogUtils.show(dialog)
    }

}
