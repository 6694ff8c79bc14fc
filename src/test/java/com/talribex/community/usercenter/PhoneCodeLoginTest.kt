/*
 * Asks the stubbed server for an SMS code for a fresh phone number through the real API client and
 * reads back the code the stub stored. It then types that code into the verification page, which
 * is built from the login contract's intent, and waits for the page to start the gender picker.
 * The SMS request has to finish before the code is read, because the stub stores codes only once a
 * request arrives.
 */
package com.talribex.community.usercenter

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoApiClient
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.login.LoginGenderPickerActivity
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.usercenter.model.LoginWay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.DomoServerStub

/** Job 61: the SMS code typed into the code page logs a new phone in, and onboarding's gender step follows. */
@RunWith(AndroidJUnit4::class)
class PhoneCodeLoginTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theTypedCodeLogsInANewPhone() {
        val phone = "13800000011"
        var sent = false
        // The error callback rethrows the throwable it is given rather than ignoring it.
        DomoApiClient.sendSmsV2(SendSMSBodyV2("86", phone, "ticket", "rand"), { sent = true }, { t, _ -> throw t })
        FeedsServer.await { sent }
        // getValue throws if no code was stored under the key, which is the area code, a space and
        // the phone, here "86 13800000011".
        val code = DomoServerStub.state.smsCodes.getValue("86 $phone")

        val intent = DomoVerificationCodeActivity.LoginResultContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            DomoVerificationCodeActivity.LoginResultContract.Input("86", phone, LoginWay.PHONE, null),
        )
        val page = Robolectric.buildActivity(DomoVerificationCodeActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(com.talribex.usercenter.R.id.code_first).setText(code)

        // peekNextStartedActivity leaves the started intent queued, so nextStartedActivity below
        // still returns it.
        FeedsServer.await { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(LoginGenderPickerActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
