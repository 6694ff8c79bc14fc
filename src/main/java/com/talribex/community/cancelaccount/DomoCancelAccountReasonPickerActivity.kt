/*
 * Lets the user pick one of four reasons for cancelling the account and submits it with a token
 * passed in by the caller. A caller launches the screen through ResultContract, and onCreate reads
 * the token before initView wires the option and commit listeners. Tapping an option sets
 * selectedReason, whose setter updates the check icons and the commit button colour. Commit shows
 * a loading dialog and calls DomoApiClient.cancelAccount; success returns RESULT_OK and closes the
 * screen, while an error shows a toast and keeps it open. binding must be set before initView
 * runs, because the listeners and the setter use it.
 */
package com.talribex.community.cancelaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import app.permission.ToastBuilder
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import api.DomoApiClient
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.DomoCancelAccountReasonPickerActivityBinding
import com.talribex.community.usercenter.model.CancelAccountReason
import rx.DialogUtils
import rx.setOnSingleClickListener

class DomoCancelAccountReasonPickerActivity : DomoBaseActivity() {

    /**
     * Gives the caller true only when this activity ends with RESULT_OK, which only the success
     * callback sets. Back navigation or any other result code gives false.
     */
    class ResultContract() : ActivityResultContract<ResultContract.Input, Boolean>() {

        data class Input(val cancelAccountToken: String)

        override fun createIntent(context: Context, input: Input): Intent {
            return Intent(context, DomoCancelAccountReasonPickerActivity::class.java).apply {
                // The same key is read back in onCreate, so the token travels only through this
                // extra.
                putExtra(EXTRA_CANCEL_ACCOUNT_TOKEN, input.cancelAccountToken)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only the result code counts; the returned intent is ignored.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        private const val EXTRA_CANCEL_ACCOUNT_TOKEN = "token"
    }

    private lateinit var binding: DomoCancelAccountReasonPickerActivityBinding
    /**
     * Set in onCreate from the launch intent. A missing extra becomes an empty string, not null.
     */
    private lateinit var cancelAccountToken: String

    /**
     * Each option's click listener writes this value. The setter drives both the icons and the
     * button colour.
     */
    private var selectedReason: CancelAccountReason? = null
        set(value) {
            // Tapping the already selected option again returns here, so the views are not
            // redrawn.
            if (field === value) {
                return
            }
            field = value
            if (value != null) {
                updateOptionsView(value)

                binding.commitButton.setBackgroundResource(R.color.domo_static_green)
            } else {
                // Clearing the selection greys the button but leaves the icons unchanged. No shown
                // code ever sets it back to null.
                binding.commitButton.setBackgroundResource(R.color.separator_view_color)
            }

        }

    /**
     * Each branch turns on exactly one of the four icons and turns off the other three. null
     * leaves the icons as they are.
     */
    private fun updateOptionsView(reason: CancelAccountReason?) {
        when (reason) {
            CancelAccountReason.CANCEL_USELESS_ACCOUNT -> {
                binding.haveMultipleAccountsOption.setShowSelectedIcon(true)
                binding.doNotWantToUseDomoOption.setShowSelectedIcon(false)
                binding.unbundlePhoneOption.setShowSelectedIcon(false)
                binding.otherOption.setShowSelectedIcon(false)
            }

            CancelAccountReason.DONT_WANT_TO_USE_DOMO_ANYMORE -> {
                binding.haveMultipleAccountsOption.setShowSelectedIcon(false)
                binding.doNotWantToUseDomoOption.setShowSelectedIcon(true)
                binding.unbundlePhoneOption.setShowSelectedIcon(false)
                binding.otherOption.setShowSelectedIcon(false)
            }

            CancelAccountReason.UNBINDING_PHONE_NUMBER -> {
                binding.haveMultipleAccountsOption.setShowSelectedIcon(false)
                binding.doNotWantToUseDomoOption.setShowSelectedIcon(false)
                binding.unbundlePhoneOption.setShowSelectedIcon(true)
                binding.otherOption.setShowSelectedIcon(false)
            }

            CancelAccountReason.OTHER -> {
                binding.haveMultipleAccountsOption.setShowSelectedIcon(false)
                binding.doNotWantToUseDomoOption.setShowSelectedIcon(false)
                binding.unbundlePhoneOption.setShowSelectedIcon(false)
                binding.otherOption.setShowSelectedIcon(true)
            }

            else -> {
                // ignore
            }
        }
    }

    private fun initView() {
        binding.optionsContainerView
            .clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.commitButton.clipToOutline()

        binding.haveMultipleAccountsOption.setOnClickListener {
            selectedReason = CancelAccountReason.CANCEL_USELESS_ACCOUNT
        }

        binding.doNotWantToUseDomoOption.setOnClickListener {
            selectedReason = CancelAccountReason.DONT_WANT_TO_USE_DOMO_ANYMORE
        }

        binding.unbundlePhoneOption.setOnClickListener {
            selectedReason = CancelAccountReason.UNBINDING_PHONE_NUMBER
        }

        binding.otherOption.setOnClickListener {
            selectedReason = CancelAccountReason.OTHER
        }

        binding.commitButton.setOnSingleClickListener {
            // With no reason chosen, the click does nothing, so the grey button is inert rather
            // than disabled.
            selectedReason?.let {
                val loading = DomoLoadingView.createLoadingDialog(this)
                DialogUtils.show(loading)
                // Both callbacks dismiss the loading dialog first. On error the toast uses the
                // code's localized description, or the generic network error text when the code is
                // null.
                DomoApiClient.cancelAccount(
                    cancelAccountToken = cancelAccountToken,
                    reason = it,
                    onCancelAccountSuccess = {
                        DialogUtils.dismiss(loading)
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    onCancelAccountError = { _, code ->
                        DialogUtils.dismiss(loading)
                        ToastBuilder(this)
                            .setStyle(ToastBuilder.ToastStyle.ERROR)
                            .setDuration(Toast.LENGTH_LONG)
                            .setText(
                                code?.localizedDescription(this@DomoCancelAccountReasonPickerActivity)
                                    ?: this@DomoCancelAccountReasonPickerActivity.getString(R.string.network_error)
                            )
                            .show()
                    }
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        binding = DomoCancelAccountReasonPickerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.toolBar)
        // The token must be stored before initView, because the commit handler reads it on each
        // tap.
        this.cancelAccountToken = intent.getStringExtra(EXTRA_CANCEL_ACCOUNT_TOKEN).orEmpty()
        initView()
    }


}
