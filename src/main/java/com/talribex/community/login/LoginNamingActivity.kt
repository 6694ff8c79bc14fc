/*
 * Collects an optional username during registration, reformats it as it is typed, and asks the
 * server whether it is free before passing the RegisterInfo on to the topic picker. Each text
 * change runs TextNormalizer.toSlug over the field and recolours the next button. The button click
 * normalises the text again, checks its length with TextLengthValidator, and only then sends the
 * checkNameAvailable request. The shared isLoading flag, changed through setLoading, greys the
 * button and disables the field while that request is pending. When the topic picker reports
 * success, this activity finishes with RESULT_OK, which ResultContract turns into true for its
 * caller.
 */
package com.talribex.community.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.LoginNamingActivityBinding
import com.talribex.community.service.model.CheckNameAvailableBody
import com.talribex.community.service.model.CheckNameAvailableResult
import com.talribex.community.service.model.DomoResult
import analytics3.TextLengthValidator
import analytics3.TextNormalizer
import analytics3.ValidationErrorType
import api.DomoServiceFactory
import app.permission.ToastBuilder
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util2.KeyboardUtils
import rx.DialogUtils
import rx.setOnSingleClickListener

class LoginNamingActivity : DomoBaseActivity() {
    companion object {
        const val TAG = "LoginNaming"
        private const val EXTRA_REGISTER_INFO = "registerInfo"
    }

    /**
     * Changed only through setLoading; while it is true, refreshNextButton keeps the button grey
     * whatever the text is.
     */
    private var isLoading = false

    /**
     * Starts this screen with the RegisterInfo as a parcelable extra and yields true only for
     * RESULT_OK; any other code, including RESULT_CANCELED from a back press, gives false.
     */
    class ResultContract : ActivityResultContract<RegisterInfo, Boolean>() {
        override fun createIntent(context: Context, input: RegisterInfo): Intent {
            val intent = Intent(context, LoginNamingActivity::class.java)
            intent.putExtra(EXTRA_REGISTER_INFO, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    private lateinit var binding: LoginNamingActivityBinding
    private lateinit var registerInfo: RegisterInfo
    private var toast: Toast? = null
    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * result API requires; a true result is passed back up the chain as this activity's own
     * RESULT_OK.
     */
    private val topicPickerResultLauncher =
        registerForActivityResult(LoginTopicPickerActivity.ResultContract()) { startApp ->
            if (startApp) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginNamingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ScreenUtils.setStatusBarColor(
            this,
            R.color.domo_window_background_color
        )
        setupActionBar(binding.toolBar)

        initView()
    }

    override fun onStart() {
        super.onStart()
        // The field is disabled only while a name check is pending, so the keyboard is not forced
        // open over the loading dialog.
        if (binding.editText.isEnabled) {
            KeyboardUtils.showKeyboard(binding.editText)
        }
    }

    private fun initView() {
        // A missing extra falls back to a new RegisterInfo, so the later username assignments
        // never reach an uninitialised lateinit property.
        registerInfo = intent.getParcelableExtra(EXTRA_REGISTER_INFO) ?: RegisterInfo("")

        // 内容容器平滑圆角
        binding.inputContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        binding.nextButton.clipToOutline()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }
                val normalized = TextNormalizer.toSlug(s, false)
                // setTextKeepState below triggers this watcher again with the replaced text; the
                // comparison stops a value that is already normalised from being written back.
                if (s.toString() != normalized) {
                    // do not jump to cursor end because some typing features
                    binding.editText.setTextKeepState(normalized)
                }
                // Runs on every change, so the button colour follows the current length validity.
                refreshNextButton(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.nextButton.setOnSingleClickListener {
            var username = binding.editText.text.toString()
            // An empty field skips the username step: username is set to null and the flow goes on
            // without a server check.
            if (username.isEmpty()) {
                registerInfo.username = null
                topicPickerResultLauncher.launch(registerInfo)
                return@setOnSingleClickListener
            }

            // 用户名需要格式化一下才能使用
            val newUsername = TextNormalizer.toSlug(username)

            if (newUsername != binding.editText.text.toString()) {
                binding.editText.setTextKeepState(newUsername)
            }

            username = newUsername

            // A null result means the length passed; otherwise its type decides which error toast
            // is shown below.
            val errResult = TextLengthValidator.checkUsernameLength(username)
            if (errResult == null) {
                // The dialog and the loading state are undone in both onFailure and onResponse, so
                // every outcome of the request clears them.
                val loadingView = DomoLoadingView.createDialog(this)
                DialogUtils.show(loadingView)
                setLoading(true)
                DomoServiceFactory.createDomoService()
                    .checkNameAvailable(CheckNameAvailableBody(username))
                    .enqueue(
                        object : Callback<DomoResult<CheckNameAvailableResult>> {
                            override fun onFailure(
                                call: Call<DomoResult<CheckNameAvailableResult>>,
                                t: Throwable
                            ) {
                                DialogUtils.dismiss(loadingView)
                                setLoading(false)
                                showToast(getString(R.string.common_error_network), ToastBuilder.ToastStyle.ERROR)
                                Log.e(TAG, "check username available fail: $t")
                            }

                            override fun onResponse(
                                call: Call<DomoResult<CheckNameAvailableResult>>,
                                response: Response<DomoResult<CheckNameAvailableResult>>
                            ) {
                                DialogUtils.dismiss(loadingView)

                                setLoading(false)

                                // A missing body, missing data or a null flag all count as
                                // unavailable, so a non-2xx response shows the name-unavailable
                                // toast rather than the network error.
                                val available =
                                    response.body()?.data?.available == true
                                if (available) {
                                    // Only a name that the server confirmed as available is stored
                                    // before the picker is launched.
                                    registerInfo.username = username
                                    topicPickerResultLauncher.launch(registerInfo)
                                } else {
                                    showToast(getString(R.string.user_error_name_unavailable), ToastBuilder.ToastStyle.ERROR)
                                    // setLoading(false) above has already re-enabled the field, so
                                    // the keyboard can open for a new attempt.
                                    KeyboardUtils.showKeyboard(binding.editText)
                                }
                            }
                        }
                    )
                return@setOnSingleClickListener
            } else {
                when (errResult.type) {
                    ValidationErrorType.LOWER_BOUND -> {
                        showToast(
                            getString(R.string.user_name_can_not_empty),
                            ToastBuilder.ToastStyle.ERROR
                        )
                    }
                    // Only this case puts errResult.length into its message; the other cases show
                    // fixed strings.
                    ValidationErrorType.UPPER_BOUND -> {
                        showToast(
                            getString(
                                R.string.user_username_upper_bound_limit_error_format,
                                errResult.length
                            ),
                            ToastBuilder.ToastStyle.ERROR
                        )
                    }
                    ValidationErrorType.CHARACTER_SET -> {
                        showToast(
                            getString(R.string.user_username_special_characters_error),
                            ToastBuilder.ToastStyle.ERROR
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the background colour changes; the click handler stays attached and runs its own
     * checks, so a grey button still reacts to taps.
     */
    private fun refreshNextButton(username: String) {
        if (isLoading) {
            binding.nextButton.setBackgroundResource(R.color.separator_view_color)
            return
        }
        // 如果刚进来显示提示文字，那么按钮是允许点击的
        if (username.isNotEmpty() && !TextLengthValidator.isUsernameLengthValid(username)) {
            binding.nextButton.setBackgroundResource(R.color.separator_view_color)
        } else {
            binding.nextButton.setBackgroundResource(R.color.domo_static_green)
        }
    }

    private fun setLoading(loading: Boolean) {
        // The flag is set before the refresh so that refreshNextButton reads the new loading state
        // together with the current field text.
        isLoading = loading
        refreshNextButton(binding.editText.text.toString())
        binding.editText.isEnabled = !loading
    }

    private fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        // Cancels any toast still on screen, so repeated errors replace each other instead of
        // queueing.
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

}
