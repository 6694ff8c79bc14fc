package com.talribex.community.im

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.usercenter.UserCenter
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Job 59: a signed-in user with no cached IM signature gets one from the server and keeps it. */
@RunWith(AndroidJUnit4::class)
class ImSessionTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun autoLoginFetchesAndKeepsTheUserSig() {
        val me = FeedsServer.signIn()

        DomoIMManager.autoLogin()

        FeedsServer.await { UserCenter.instance.currentUser?.imUserSig == "sig-${me.uid}" }
    }
}
