/*
 * Drives onboarding for a user who exists on the server but is not signed into the app. The gender
 * page is opened through its result contract with the login token, and "female" is tapped. The
 * birthday page is then started from the intent the gender page sent, and its default date is
 * accepted with Next. The test waits until the server marks the user as initialised and checks the
 * stored gender and the birthday year.
 */
package com.talribex.community.login

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.DomoServerStub
import java.util.Calendar

/** Job 62: a new user picks a gender, keeps the offered birthday and is self-initialised with both. */
@RunWith(AndroidJUnit4::class)
class OnboardingSelfInitTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun genderAndTheOfferedBirthdayReachTheServer() {
        // newUser rather than signIn: the app gets the token only through the contract input, as
        // it would for a new account.
        val user = FeedsServer.newUser()
        val token = DomoServerStub.state.login(user).get("token").asString
        val intent = LoginGenderPickerActivity.ResultContract()
            .createIntent(ApplicationProvider.getApplicationContext(), LoginGenderPickerActivity.ResultContract.Input(null, token))
        val genderPage = Robolectric.buildActivity(LoginGenderPickerActivity::class.java, intent).setup().get()
        // Tapping female starts the birthday page; the gender is only sent later, together with
        // the birthday.
        genderPage.findViewById<View>(R.id.female_button).performClick()

        // Taking the next started intent consumes it, so the birthday page is built with the same
        // extras the gender page passed on.
        val birthdayIntent = shadowOf(genderPage).nextStartedActivity
        val birthdayPage = Robolectric.buildActivity(LoginBirthdayPickerActivity::class.java, birthdayIntent).setup().get()
        // The birthday page's pending main-looper work runs before Next is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        // The date is left as offered, so Next submits the default birthday.
        birthdayPage.findViewById<View>(R.id.next_button).performClick()

        // user.inited becomes true on the server once the app completes the self-initialisation
        // call.
        FeedsServer.await { user.inited }
        assertEquals("FEMALE", user.gender)
        // The offered birthday is expected to be twenty years before the current year; only the
        // year prefix is checked, so the month and day are not.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 20
        assertTrue("birthday ${user.birthday}", user.birthday.orEmpty().startsWith("$year"))
    }
}
