/*
 * Builds a BlockDialogHelper.BlockRequest carrying the signed-in user's token and a BlackListIn
 * that names the author, then invokes it. The test waits for the success callback and checks that
 * the author's uid is in the server-side blocked set. FeedsServer is started and stopped around
 * the test.
 */
package app.block

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Job 20: the confirmed block from a post's menu puts its author on the signed-in user's blacklist. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BlockUserTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theBlockedAuthorIsOnTheBlacklist() {
        val me = FeedsServer.signIn()
        val author = FeedsServer.newUser()

        var blocked = false
        BlockDialogHelper.BlockRequest(
            UserCenter.instance.currentUser!!.token,
            BlackListIn(listOf(BlackListUserTarget(author.uid))),
            { blocked = true },
            { throw AssertionError("block failed") },
        ).invoke()
        // The request completes asynchronously, so the check waits for the success callback.
        FeedsServer.await { blocked }

        assertTrue(author.uid in me.blockedUsers)
    }
}
