package com.talribex.community.usercenter

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domo.usercenter.CaptchaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 81: Captcha — the local captcha page's bridge hands ticket and rand string back to the SMS page. */
@RunWith(AndroidJUnit4::class)
class DomoCaptchaActivityTest {

    @Test
    fun solvedCaptchaReturnsTicketAndRandStr() {
        val captcha = Robolectric.buildActivity(DomoCaptchaActivity::class.java).setup().get()
        val web = shadowOf(captcha.webView)
        assertEquals("file:///android_asset/captcha.html", web.lastLoadedUrl)
        // the page it loads is there and reports through the bridge
        val page = captcha.assets.open("captcha.html").use { it.reader().readText() }
        assertTrue(page.contains("domoCaptchaBridge.domoCaptcha("))

        (web.getJavascriptInterface("domoCaptchaBridge") as CaptchaBridge).domoCaptcha("t-1", "r-1")
        assertTrue(captcha.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).resultCode)
        val output = DomoCaptchaActivity.ResultContract()
            .parseResult(shadowOf(captcha).resultCode, shadowOf(captcha).resultIntent)
        assertEquals(DomoCaptchaActivity.ResultContract.Output("t-1", "r-1"), output)
    }
}
