/*
 * Holds fixed help-page URIs and two persisted flags in the default MMKV store. initMmkv must run
 * before any flag is read or written, because the lateinit store is unset until then and any
 * access would throw.
 */
package app.agreement2

import android.net.Uri
import app.stats.UsageStats
import com.tencent.mmkv.MMKV

object AgreementSettings {

    val memberAgreementUri: Uri = Uri.parse("https://help.app.example/member-service-agreement")
    val subscriptionAgreementUri: Uri =
        Uri.parse("https://help.app.example/subscription-service-agreement")
    val unsubscribeUri: Uri = Uri.parse("https://help.app.example/android-unsubscribe")
    val premiumHelpUri: Uri = Uri.parse("https://help.app.example/premium-help")
    val domoAiAgreementUri: Uri =
        Uri.parse("https://help.app.example/member-service-agreement-ai")

    const val REACHED_AGREEMENT_KEY = "reachedAgreement"
    const val RATE_DIALOG_SHOWN_KEY = "HAS_SHOWED_RATE_DIALOG"

    private lateinit var mmkv: MMKV

    fun initMmkv() {
        mmkv = MMKV.defaultMMKV()
    }

    fun hasReachedAgreement(): Boolean {
        // Reads false when the key has never been written.
        return mmkv.decodeBool(REACHED_AGREEMENT_KEY, false)
    }

    /**
     * Needs a usage count of at least 2. The stored flag defaults to true when absent, so this is
     * true until setRateDialogShown(false) is written.
     */
    fun shouldShowRateDialog(): Boolean {
        return UsageStats.shared.usageCount() > 1 && mmkv.decodeBool(RATE_DIALOG_SHOWN_KEY, true)
    }

    fun setReachedAgreement(reached: Boolean) {
        mmkv.encode(REACHED_AGREEMENT_KEY, reached)
    }

    fun setRateDialogShown(shown: Boolean) {
        mmkv.encode(RATE_DIALOG_SHOWN_KEY, shown)
    }
}
