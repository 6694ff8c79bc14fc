package app.domo.usercenter

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.GoogleAuthBody
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Job 63: Other sign-in methods — with no sign-in service behind it, a Google token is refused and nobody is signed in. */
@RunWith(AndroidJUnit4::class)
class OtherSignInTest {

    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun refusedGoogleTokenLeavesTheUserSignedOut() {
        var failed = false
        UserCenter.instance.loginWithGoogle(
            GoogleAuthBody("token"), { throw AssertionError("signed in") }, { throw AssertionError("registered") },
            { _, _ -> failed = true })
        FeedsServer.await { failed }
        assertFalse(UserCenter.instance.isLoggedIn)
    }
}
