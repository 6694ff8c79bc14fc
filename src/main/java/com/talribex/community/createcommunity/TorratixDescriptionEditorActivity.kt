/*
 * Collects a description for a new torratix from a topic and name passed in by the caller. The
 * text is validated, then the icon editor is launched with all three values. If that editor
 * returns an id, this screen passes it back as its own result and closes. topic and name are read
 * from the intent in onCreate, before any listener can use them.
 */
package com.talribex.community.createcommunity

import analytics3.AnalyticsEvent
import analytics3.LengthBound
import analytics3.TextLengthValidator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import app.permission.ToastBuilder
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoBaseActivity
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.databinding.TorratixDescriptionEditorActivityBinding
import com.talribex.community.model.Topic
import app.util2.KeyboardUtils
import rx.setOnSingleClickListener

class TorratixDescriptionEditorActivity : DomoBaseActivity() {
    companion object {
        /**
         * These keys are private, so only ResultContract can build a valid intent for this screen.
         */
        private const val EXTRA_TOPIC = "topic"
        private const val EXTRA_NAME = "name"
        private const val RESULT_TORRATIX_ID = "result_torratix_id"
    }

    /**
     * Takes the chosen topic and name. Returns the created torratix id, or null when the flow is
     * cancelled.
     */
    class ResultContract : ActivityResultContract<ResultContract.Input, String?>() {
        data class Input(val topic: Topic, val name: String)

        override fun createIntent(context: Context, input: Input): Intent {
            val intent = Intent(context, TorratixDescriptionEditorActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, input.topic)
            intent.putExtra(EXTRA_NAME, input.name)
            return intent
        }

        /**
         * Returns null both on cancel and when the extra is missing.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            if (resultCode != RESULT_OK) return null
            return intent?.getStringExtra(RESULT_TORRATIX_ID)
        }
    }

    private lateinit var binding: TorratixDescriptionEditorActivityBinding
    private lateinit var topic: Topic
    private lateinit var name: String
    /**
     * Holds the last warning so a new one cancels it instead of stacking toasts.
     */
    private var toast: Toast? = null

    /**
     * Registered as a field initializer, since AndroidX needs launchers registered before the
     * activity starts. A null id, meaning the icon step was left without a result, keeps this
     * screen open for further editing.
     */
    private val torratixIconEditorResultLauncher = registerForActivityResult(TorratixIconEditorActivity.ResultContract()) { torratixId ->
        torratixId ?: return@registerForActivityResult
        val data = Intent()
        data.putExtra(RESULT_TORRATIX_ID, torratixId)
        // RESULT_OK with the id lets the caller's contract return it, and finish() hands it up the
        // chain.
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.create_torratix_background)
        binding = TorratixDescriptionEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar(binding.actionBar)
        // The safe call skips reporting when no reporter is set.
        DimoCommunity.recEventReporter?.reportEvent(AnalyticsEvent.VIEW_CREATE_TORRATIX_DESCRIPTION_PAGE.eventName, null)
        // A missing or non-Topic extra falls back to Topic.CULTURE, and a missing name becomes
        // empty.
        topic = intent.getSerializableExtra(EXTRA_TOPIC) as? Topic ?: Topic.CULTURE
        name = intent.getStringExtra(EXTRA_NAME).orEmpty()

        binding.editTextView.clipToRoundedOutline(ScreenUtils.dpToPx(16))
        // Counts in rounded-up weighted length, using the upper end of the description range as
        // the limit, so the label goes negative once the text passes that end.
        binding.editTextView.countingMode = DomoCountingEditTextView.CountingMode.DOMO_BYTES_LENGTH
        binding.editTextView.maxLength = InputLimits.TORRATIX_DESCRIPTION_LENGTH_RANGE.endInclusive.toInt()
        binding.editTextView.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs alongside the counting view's own watcher on every edit.
                refreshNavigationBarButton(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.nextButton.clipToOutline()
        binding.nextButton.setOnSingleClickListener {
            val text = binding.editTextView.text.toString()
            // A null result means the text passed; otherwise it says which bound failed.
            val result = TextLengthValidator.checkBioLength(text)
            if (result == null) {
                torratixIconEditorResultLauncher.launch(TorratixIconEditorActivity.ResultContract.Input(topic, name, text))
            } else {
                val warning = when (result.typeValue) {
                    LengthBound.LOWER_BOUND -> getString(R.string.torratix_description_lower_bound_limit_error)
                    // The upper-bound message is formatted with the result's lengthValue.
                    LengthBound.UPPER_BOUND -> getString(R.string.torratix_description_upper_bound_limit_error_format, result.lengthValue)
                }

                toast?.cancel()
                toast = ToastBuilder(this)
                    .setText(warning)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .build()

                toast?.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posted to the view's queue so the keyboard request runs after onStart returns, not
        // inside it.
        binding.editTextView.editText.post {
            KeyboardUtils.showKeyboard(binding.editTextView.editText)
        }
    }

    /**
     * Only dims the button; clicks still run the full check and show a warning toast.
     */
    private fun refreshNavigationBarButton(text: String) {
        if (text.isEmpty()) {
            binding.nextButton.globalAlpha = 0.4f
            return
        }

        // Uses the same validator family as the click handler, so a full-opacity button matches
        // text that passes the click-time check.
        if (!TextLengthValidator.isBioLengthValid(text)) {
            binding.nextButton.globalAlpha = 0.4f
            return
        }

        binding.nextButton.globalAlpha = 1.0f
    }
}
