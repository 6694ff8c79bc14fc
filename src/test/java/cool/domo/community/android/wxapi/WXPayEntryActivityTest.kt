/*
 * Checks how WeChat's pay result is passed on. A local-broadcast receiver for WechatPayResult is
 * registered on the application context, the entry activity is built, and a user-cancelled PayResp
 * is handed to onResp. The test then expects exactly one broadcast, carrying the error code and
 * description under the activity's extra keys, and expects the activity to be finishing. @Config
 * runs it under a plain Application, so the app's own application class is never created.
 */
package cool.domo.community.android.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 73: WeChat's pay result reaches the app's pay provider as a local broadcast. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class WXPayEntryActivityTest {
    @Test
    fun payResultIsRebroadcastAndThePageCloses() {
        val received = mutableListOf<Intent>()
        // The receiver is registered before the activity exists, so a broadcast sent while the
        // activity is created or responds cannot be missed.
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext()).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    received += intent
                }
            },
            IntentFilter(WXPayEntryActivity.WechatPayResult)
        )
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()

        activity.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; errStr = "cancelled" })
        // LocalBroadcastManager delivers through a main-thread handler, so nothing reaches
        // received until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails when no broadcast or more than one arrived, so one delivery is
        // asserted along with the code.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, received.single().getIntExtra(WXPayEntryActivity.PAY_ERROR_CODE, 0))
        assertEquals("cancelled", received.single().getStringExtra(WXPayEntryActivity.PAY_ERROR_DESC))
        assertTrue(activity.isFinishing)
    }
}
