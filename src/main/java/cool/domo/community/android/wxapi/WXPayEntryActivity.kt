/*
 * Takes WeChat SDK callbacks for a payment and passes the result on inside the app. Each incoming
 * intent, at creation or through onNewIntent, is handed to the IWXAPI, which calls onReq or
 * onResp. A pay response is rebroadcast through LocalBroadcastManager under WechatPayResult with
 * its error code and description, and then the activity finishes.
 */
package cool.domo.community.android.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talribex.community.DomoBaseActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : DomoBaseActivity(), IWXAPIEventHandler {

	private lateinit var api: IWXAPI

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
		try {
			// An exception here is printed and swallowed, so the activity stays open and no result
			// is broadcast.
			api.handleIntent(intent, this)
		} catch (exception: Exception) {
			exception.printStackTrace()
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// Replaces the stored intent so that later getIntent calls return this intent, not the one
		// that launched the activity.
		setIntent(intent)
		api.handleIntent(intent, this)
	}

	override fun onReq(req: BaseReq) {

	}

	override fun onResp(resp: BaseResp) {
		Log.i(TAG, "onPayFinish, errCode = ${resp.errCode}")
		//这里进行支付结果的转发
		if(resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
			val intent = Intent()
			intent.action = WechatPayResult
			intent.putExtra(PAY_ERROR_CODE, resp.errCode)
			intent.putExtra(PAY_ERROR_DESC, resp.errStr)
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
			// Only pay responses finish the activity, and any other response type leaves it open.
			finish()
		}

	}

	companion object {

		private const val TAG = "WXPayEntryActivity"
		/**
		 * Receivers listen for this action and read the PAY_ERROR_CODE Int extra and the
		 * PAY_ERROR_DESC String extra.
		 */
		const val WechatPayResult = "cool.domo.community.broadcast.wechat.pay.result"
		const val PAY_ERROR_CODE = "PayErrorCode"
		const val PAY_ERROR_DESC = "PayErrorDesc"
	}
}
