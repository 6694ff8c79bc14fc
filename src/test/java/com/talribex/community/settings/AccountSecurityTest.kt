/*
 * Exercises account and security flows through DomoApiClient against DomoServerStub. Before each
 * test the stub starts on a free port and AppEnvironment.domoServer points at it; after each test
 * the token provider is cleared and the stub is stopped. signIn requests an SMS code, reads that
 * code back from the stub's state, and exchanges it for a token that becomes DomoApi.currentToken.
 * Each test signs in first, because rebinding and cancelling act on the signed-in account. The
 * rebind test drives the phone and code activities in order, and the cancel test turns an SMS code
 * into a cancel token and then spends that token.
 */
package com.talribex.community.settings

import android.view.View
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoApi
import api.DomoApiClient
import app.domo.usercenter.ApiServiceFactory
import com.talribex.community.R
import com.talribex.community.service.model.LoginWithPhoneBody
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.usercenter.DomoPhoneNumberActivity
import com.talribex.community.usercenter.DomoVerificationCodeActivity
import com.talribex.community.usercenter.model.CancelAccountReason
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.DomoServerStub
import com.talribex.community.feeds.FeedsServer

/**
 * Account & security against the server stand-in: an account signed in by phone and SMS code
 * rebinds its phone (a wrong code is refused), then cancels itself with a code sent to that phone.
 */
@RunWith(AndroidJUnit4::class)
class AccountSecurityTest {

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the port returned by start goes into the base
        // URL.
        AppEnvironment.domoServer = "http://127.0.0.1:${DomoServerStub.start(0)}/"
    }

    @After
    fun stopServer() {
        // Clears the token so a later test does not send this test's session.
        DomoApi.currentToken = { null }
        DomoServerStub.stop()
    }

    /**
     * Codes are keyed by country code, a space and the phone number; getValue throws if no code
     * was sent to that phone.
     */
    private fun code(phone: String) = DomoServerStub.state.smsCodes.getValue("86 $phone")

    /** Signs in by phone with the code the server sent, as the user center hands the token on. */
    private fun signIn(phone: String) {
        var sent = false
        // The code must be sent before code() can read it, so the test waits for the success
        // callback.
        DomoApiClient.sendSmsV2(SendSMSBodyV2("86", phone, "ticket", "rand"), { sent = true }, { t, _ -> throw t })
        FeedsServer.await { sent }
        // Logs in through the same service the user center uses, and the returned token becomes
        // the one every later request carries.
        val token = ApiServiceFactory.createService()
            .phoneAuth(LoginWithPhoneBody("86", phone, code(phone), null)).execute().body()!!.data.token
        DomoApi.currentToken = { token }
    }

    @Test
    fun rebindPhoneNeedsTheCodeSentToTheNewPhone() {
        signIn("13800000001")
        val account = Robolectric.buildActivity(DomoAccountAndSecurityActivity::class.java).setup().get()
        account.findViewById<View>(R.id.phone_cell).performClick()
        // The phone page is built from the intent the account page started when its phone cell was
        // clicked.
        val phonePage = Robolectric.buildActivity(DomoPhoneNumberActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        phonePage.findViewById<EditText>(R.id.phone_edit_text).setText("13900000002")
        phonePage.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming the new number sends its code and then starts the code page; the test waits
        // for that start.
        FeedsServer.await { shadowOf(phonePage).peekNextStartedActivity() != null }

        var refused: Throwable? = null
        // A wrong code must reach the error callback, and the wrong code does not stop the correct
        // one from working next.
        DomoApiClient.bindPhone("86", "13900000002", "000000x", { }, { t, _ -> refused = t })
        FeedsServer.await { refused != null }

        val codePage = Robolectric.buildActivity(DomoVerificationCodeActivity::class.java, shadowOf(phonePage).nextStartedActivity).setup().get()
        // Entering the correct code on the first field is enough for the page to submit and finish
        // itself.
        codePage.findViewById<EditText>(R.id.code_first).setText(code("13900000002"))
        FeedsServer.await { codePage.isFinishing }
        // The profile now reports the new number.
        assertEquals("13900000002", ApiServiceFactory.createService().getProfile().execute().body()!!.data.phone)
        phonePage.finish(); account.finish()
    }

    @Test
    fun cancelAccountWithTheCodeSentToOwnPhone() {
        signIn("13800000003")
        var sent = false
        // With no phone given, the code goes to the signed-in account's own phone, which is read
        // back below.
        DomoApiClient.sendSmsCode({ sent = true }, { t, _ -> throw t })
        FeedsServer.await { sent }
        var cancelToken: String? = null
        DomoApiClient.cancelAccountToken(code("13800000003"), { cancelToken = it }, { t, _ -> throw t })
        FeedsServer.await { cancelToken != null }

        var cancelled = false
        // The cancel token from the previous step, not the SMS code, authorizes the cancellation.
        DomoApiClient.cancelAccount(cancelToken!!, CancelAccountReason.CANCEL_USELESS_ACCOUNT, { cancelled = true }, { t, _ -> throw t })
        FeedsServer.await { cancelled }
        var reused = false
        // Spending the same token a second time must reach the error callback.
        DomoApiClient.cancelAccount(cancelToken!!, CancelAccountReason.CANCEL_USELESS_ACCOUNT, { }, { _, _ -> reused = true })
        FeedsServer.await { reused }
        // Once the account is cancelled, a profile request with the old token returns an error
        // body.
        assertNotNull(ApiServiceFactory.createService().getProfile().execute().errorBody())
    }
}
