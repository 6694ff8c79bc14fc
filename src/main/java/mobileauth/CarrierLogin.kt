package mobileauth

import android.app.Activity
import app.agreement.Carrier
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/** The carrier one-key login's agreement: the carrier whose terms the login alert lists first. */
object CarrierLoginAgreement {
    fun agreementConfigOf(helper: PhoneNumberAuthHelper): Carrier? =
        Carrier.fromCode(helper.currentCarrierName)
}

/** Setup of the carrier one-key login page. */
object CarrierLoginPage {
    /** The carrier login SDK's key, given by the `domo.mobileauth.secret` property. */
    fun sdkSecret(): String = System.getProperty("domo.mobileauth.secret") ?: ""

    /**
     * Hands the page its "log in with another phone" action. The carrier SDK here has no page
     * of its own (its token requests fail at once), so the action is reached through the SDK's
     * failure path instead.
     */
    fun configureAuthPage(activity: Activity, helper: PhoneNumberAuthHelper?, onOtherPhoneLogin: () -> Unit) {
        helper?.setOtherLoginAction { onOtherPhoneLogin() }
    }
}
