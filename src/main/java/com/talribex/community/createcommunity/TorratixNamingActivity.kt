/*
 * Lets the user choose a name for a new torratix under a topic, then passes back to its own caller
 * the id that the description editor returns. As the user types, the text is rewritten into slug
 * form, and the next button is dimmed while loading or while the text is empty or of invalid
 * length. Pressing next normalizes and length-checks the name, shows a loading dialog, marks the
 * screen as loading and enqueues an availability request. CheckNameCallback later clears loading
 * and either launches the editor or shows an error. When the editor returns an id, this activity
 * sets RESULT_OK with it and finishes.
 */
package com.talribex.community.createcommunity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.permission.ToastBuilder
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import analytics3.AnalyticsEvent
import analytics3.TextLengthValidator
import analytics3.TextNormalizer
import analytics3.ValidationErrorType
import api.DomoServiceFactory
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.TorratixNamingActivityBinding
import com.talribex.community.model.Topic
import com.talribex.community.service.model.CheckNameAvailableBody
import app.util2.KeyboardUtils
import rx.setOnSingleClickListener
import rx.showSafely

internal class TorratixNamingActivity : DomoBaseActivity() {

    companion object {
        private const val EXTRA_TOPIC = "topic"

        private const val RESULT_TORRATIX_ID = "result_torratix_id"

        const val TAG = "TorratixNaming"
    }

    /**
     * Both properties are public because CheckNameCallback reads binding.editText and topic. Both
     * are assigned in onCreate, so nothing may read them before it runs.
     */
    lateinit var binding: TorratixNamingActivityBinding
    lateinit var topic: Topic

    /**
     * Changed only through setLoading. It is true from sending the check until the callback
     * answers.
     */
    private var isLoading = false

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires. A null id leaves this screen
     * open so the user can try again.
     */
    val torratixDescriptionEditorResultLauncher: ActivityResultLauncher<TorratixDescriptionEditorActivity.ResultContract.Input> =
        registerForActivityResult(
            TorratixDescriptionEditorActivity.ResultContract()
        ) { torratixId ->
            if (torratixId == null) return@registerForActivityResult
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(RESULT_TORRATIX_ID, torratixId)
            })
            finish()
        }


    /**
     * Gives the new torratix id only on RESULT_OK. Any other result code gives null.
     */
    class ResultContract : ActivityResultContract<Topic, String?>() {
        override fun createIntent(context: Context, input: Topic): Intent =
            Intent(context, TorratixNamingActivity::class.java).apply {
                putExtra(EXTRA_TOPIC, input)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            when (resultCode) {
                Activity.RESULT_OK -> intent?.getStringExtra(RESULT_TORRATIX_ID)
                else -> null
            }
    }

    private fun refreshNavigationBarButton(text: String) {
        // Only the alpha changes here, and nothing in this activity disables the button. The click
        // handler therefore repeats its own checks.
        if (isLoading || text.isEmpty()) {
            binding.nextButton.globalAlpha = 0.4f
        } else if (!TextLengthValidator.isNicknameLengthValid(text)) {
            binding.nextButton.globalAlpha = 0.4f
        } else {
            binding.nextButton.globalAlpha = 1f
        }
    }

    /**
     * Re-evaluates the button against the current text, so clearing loading restores full alpha
     * only if that text passes the checks. A disabled field also keeps onStart from showing the
     * keyboard.
     */
    fun setLoading(isLoading: Boolean) {
        this@TorratixNamingActivity.isLoading = isLoading
        refreshNavigationBarButton(binding.editText.text.toString())
        binding.editText.isEnabled = !isLoading
    }

    private var toast: Toast? = null

    fun showToast(text: String, style: ToastBuilder.ToastStyle) {
        // Cancels the previous toast so that repeated errors replace each other instead of
        // queuing.
        toast?.cancel()
        toast = ToastBuilder(this)
            .setStyle(style)
            .setText(text)
            .build()
        toast?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenUtils.setStatusBarColor(this, R.color.create_torratix_background)

        binding = TorratixNamingActivityBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.actionBar)

        // Bind Data

        DimoCommunity.getAnalyticsProvider()?.reportEvent(
            AnalyticsEvent.VIEW_CREATE_TORRATIX_NAMING_PAGE.eventName,
            null
        )

        // A missing or non-Topic extra falls back to Topic.CULTURE instead of failing.
        topic = intent.getSerializableExtra(EXTRA_TOPIC) as? Topic ?: Topic.CULTURE

        // Bind listener

        binding.inputContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(16))

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                val slug = TextNormalizer.toSlug(s, false)
                // Setting the slug fires onTextChanged again. That second pass finds the text
                // equal to its slug and stops, as long as toSlug returns its own output unchanged.
                if (s.toString() != slug) {
                    binding.editText.setTextKeepState(slug)
                }
                refreshNavigationBarButton(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.nextButton.clipToOutline()
        binding.nextButton.setOnSingleClickListener {
            // Check
            var nameToCheck = binding.editText.text.toString()
            // Unlike the typing path, this call uses toSlug's default second argument. The field
            // is then synced to the exact value that will be checked and sent.
            nameToCheck = TextNormalizer.toSlug(nameToCheck)
            if (binding.editText.text.toString() != nameToCheck) {
                binding.editText.setTextKeepState(nameToCheck)
            }
            val lengthValidation = TextLengthValidator.checkNicknameLength(nameToCheck)
            // A null result means the name passed. Otherwise the error type selects the message,
            // and for bound errors lengthValidation.length is filled into the format string.
            if (lengthValidation != null) {
                val errorMessage = when (lengthValidation.type) {
                    ValidationErrorType.LOWER_BOUND -> {
                        getString(
                            R.string.torratix_name_lower_bound_limit_error_format,
                            lengthValidation.length
                        )
                    }

                    ValidationErrorType.UPPER_BOUND -> {
                        getString(
                            R.string.torratix_name_upper_bound_limit_error_format,
                            lengthValidation.length
                        )
                    }

                    ValidationErrorType.CHARACTER_SET -> {
                        getString(R.string.torratix_name_special_characters_error)
                    }
                }
                showToast(errorMessage, ToastBuilder.ToastStyle.ERROR)
                return@setOnSingleClickListener
            }

            // Send request
            val dialog = DomoLoadingView.createDialog(this)
            dialog.showSafely()
            setLoading(true)
            val service = DomoServiceFactory.createDomoService()
            val call = service.checkTorratixNameAvailable(CheckNameAvailableBody(name = nameToCheck))
            call.enqueue(CheckNameCallback(dialog, this, nameToCheck))
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped while a check is pending, because setLoading disabled the field. Posting delays
        // the keyboard request until after the current main-thread work, once the view can take
        // focus.
        if (binding.editText.isEnabled) {
            binding.editText.post {
                KeyboardUtils.showKeyboard(binding.editText)
            }
        }
    }
}
