/*
 * Shows the account cancellation description screen and starts cancellation when the confirm
 * button is clicked. A click sends a cancellable check with the current user's token, and
 * CancellableCheckCallback may then launch verifyOverseaAccountResultLauncher. When that launcher
 * reports success, this screen sets RESULT_OK and finishes, and ResultContract turns that into
 * true for the caller.
 */
package com.talribex.community.cancelaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.domo.usercenter.ApiServiceFactory
import com.talribex.community.DomoBaseActivity
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoCancelAccountDescriptionActivityBinding
import com.talribex.community.usercenter.UserCenter
import app.util2.ScreenUtils
import rx.DialogUtils
import rx.setOnSingleClickListener

class DomoCancelAccountDescriptionActivity : DomoBaseActivity() {
    private lateinit var binding: DomoCancelAccountDescriptionActivityBinding
    /**
     * Public so CancellableCheckCallback can launch it. It stays null when the navigator or its
     * contract is absent.
     */
    var verifyOverseaAccountResultLauncher: ActivityResultLauncher<Unit>? = null

    private fun onClickCancelAccount() {
        val userCenter = UserCenter.instance
        val currentUser = userCenter.getCurrentUser()
        // Without a logged-in user or token, the click does nothing and shows no dialog or toast.
        if (currentUser != null) {
            val token = currentUser.token
            if (token != null) {
                // 检查账号是否可以注销
                val loading = DomoLoadingView.createDialog(this)
                DialogUtils.show(loading)
                // The loading dialog goes to the callback, which dismisses it on both failure and
                // response.
                ApiServiceFactory.createService(token).getCancellable().enqueue(
                    CancellableCheckCallback(loading, this)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_background)
        binding = DomoCancelAccountDescriptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)

        // The test environment hides the first content paragraph and shows the fifth must-know
        // item instead.
        if (DimoCommunity.isTestEnv()) {
            binding.cancelAccountContentTextView0.visibility = View.GONE
            binding.cancelAccountMustKnowContentTextView5.visibility = View.VISIBLE
        } else {
            binding.cancelAccountContentTextView0.visibility = View.VISIBLE
            binding.cancelAccountMustKnowContentTextView5.visibility = View.GONE
        }

        binding.confirmButton.setOnSingleClickListener {
            onClickCancelAccount()
        }
        val navigator = DimoCommunity.getInstance().navigator
        // Registration must happen here in onCreate, because registerForActivityResult must run
        // before the activity is started.
        verifyOverseaAccountResultLauncher = navigator?.getActivityResultContract()?.let {
            registerForActivityResult(it) { success ->
                if (success) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    class ResultContract : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, DomoCancelAccountDescriptionActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any other code, such as RESULT_CANCELED from leaving via back, gives false.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        const val TAG = "CancelAccountDesc"
    }
}
