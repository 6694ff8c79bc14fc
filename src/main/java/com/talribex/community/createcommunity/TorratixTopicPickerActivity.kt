/*
 * Lets the user choose one topic for a torratix and then either hands it on to the naming step or
 * saves it to an existing torratix. An intent extra picks which button is shown, defaulting to the
 * next button. The next button passes the chosen topic to the naming step, and the torratix id
 * that step returns is sent back to this screen's caller through ResultContract. When a torratix
 * id extra is given, onCreate stores it in torratixId, fetchTorratixTopic preselects its current
 * topic, and the save button sends the selection through updateTopic, whose callback reports the
 * outcome and closes the screen on success.
 */
package com.talribex.community.createcommunity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import api.DomoServiceFactory
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.custom.DomoLoadingView
import com.talribex.community.databinding.TorratixTopicPickerActivityBinding
import com.talribex.community.model.Topic
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.ModTopicUpdate
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.usercenter.UserCenter
import app.ui.effects.clipToOutline
import rx.setOnSingleClickListener
import rx.dismissSafely
import rx.showSafely
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.permission.ToastBuilder
import app.util2.ScreenUtils

class TorratixTopicPickerActivity : DomoBaseActivity() {

    /**
     * Picks which one of the two bottom buttons onCreate shows; raw holds a lowercase name for
     * each mode.
     */
    enum class NextStepButtonType(var raw: String) {
        SAVE("save"),
        NEXT("next")
    }

    private lateinit var binding: TorratixTopicPickerActivityBinding

    /**
     * Read once in onCreate; while it is null, both the topic fetch and the save request return
     * without doing anything.
     */
    private var torratixId: String? = null

    companion object {
        const val EXTRA_NEXT_STEP_BUTTON_TYPE = "extra_next_step_button_type "
        const val EXTRA_TOPIC_PICKER_TORRATIX_ID = "extra_topic_picker_torratix_id"

        /**
         * Key under which parseResult reads the id back, so it must match the key used when the
         * launcher sets the result.
         */
        private const val RESULT_TORRATIX_ID = "result_torratix_id"
    }

    /**
     * A null result means the naming step returned no torratix id, so this picker stays open.
     * Otherwise the id is passed back to this activity's caller and the picker closes.
     */
    private val torratixNamingResultLauncher =
        registerForActivityResult(TorratixNamingActivity.ResultContract()) { torratixId ->
            if (torratixId == null) {
                return@registerForActivityResult
            }
            val result = Intent()
            result.putExtra(RESULT_TORRATIX_ID, torratixId)
            setResult(Activity.RESULT_OK, result)
            finish()
        }

    class ResultContract : ActivityResultContract<Unit, String?>() {
        /**
         * No extras are set here, so a picker started through this contract has no torratix id and
         * shows the next button.
         */
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, TorratixTopicPickerActivity::class.java)
        }

        /**
         * Any result code other than RESULT_OK, or an OK result without an intent, yields null,
         * the same as a cancelled picker.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            return if (resultCode == Activity.RESULT_OK) {
                (intent ?: return null).getStringExtra(RESULT_TORRATIX_ID)
            } else {
                null
            }
        }
    }

    /**
     * Preselects the torratix's stored topic; it needs both a signed-in user's token and a
     * torratix id.
     */
    private fun fetchTorratixTopic() {
        val token = UserCenter.currentUserProvider.currentUser?.token ?: return
        val torratixId = this.torratixId ?: return

        DomoServiceFactory
            .createDomoService(token)
            .getTorratixDetail(torratixId)
            .enqueue(object : Callback<DomoResult<TorratixDetail>> {
                override fun onFailure(call: Call<DomoResult<TorratixDetail>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<DomoResult<TorratixDetail>>,
                    response: Response<DomoResult<TorratixDetail>>,
                ) {
                    // A missing body or a nonzero code leaves the picker as it is, with nothing
                    // selected.
                    val result = response.body() ?: return

                    if (result.code != 0) {
                        return
                    }
                    val data = result.data
                    val topicRaw = data.topic

                    // Matches the server's topic string against each Topic's raw value; an unknown
                    // string selects nothing.
                    val topic = Topic.values().firstOrNull { it.raw == topicRaw }
                    if (topic != null) {
                        binding.topicPickerView.setSelectedTopics(listOf(topic))
                    }
                }
            })
    }

    private fun updateTopic() {
        val token = UserCenter.currentUserProvider.currentUser?.token ?: return
        // The picker allows at most one selection, so the first entry is the whole choice; with
        // none selected, saving does nothing.
        val topic = binding.topicPickerView.getSelectedTopics().firstOrNull() ?: return

        val torratixId = this.torratixId ?: return

        // The dialog is created here and handed to the callback, which dismisses it on every path,
        // failure included.
        val loadingDialog = DomoLoadingView.createLoadingDialog(this)
        loadingDialog.showSafely()
        DomoServiceFactory
            .createDomoService(token)
            .updateTopic(ModTopicUpdate(torratixId, topic))
            .enqueue(UpdateTopicCallback(loadingDialog, this))
    }

    /**
     * Holds the activity directly so that it can read strings, show toasts and finish the screen
     * once the request completes.
     */
    class UpdateTopicCallback(
        private val dialog: Dialog,
        private val activity: TorratixTopicPickerActivity,
    ) : Callback<DomoCodeResult> {
        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            dialog.dismissSafely()
            val errorText = activity.getString(R.string.common_error_network)
            ToastBuilder(activity)
                .setStyle(ToastBuilder.ToastStyle.ERROR)
                .setText(errorText)
                .show()
        }

        override fun onResponse(
            call: Call<DomoCodeResult>,
            response: Response<DomoCodeResult>,
        ) {
            dialog.dismissSafely()

            // A null body shows the same error toast as a nonzero code.
            val result = response.body()

            // For example, a response with code 3 shows the network error toast and keeps the
            // screen open so the user can retry.
            if (result == null || result.code != 0) {
                val errorText = activity.getString(R.string.common_error_network)
                ToastBuilder(activity)
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .setText(errorText)
                    .show()
                return
            }

            val successText = activity.getString(R.string.change_success)
            ToastBuilder(activity)
                .setStyle(ToastBuilder.ToastStyle.NORMAL)
                .setText(successText)
                .show()

            // Skips finish when the activity is already closing, for example after the user has
            // left during the request.
            if (activity.isFinishing) {
                return
            }

            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setStatusBarColor(this, R.color.create_torratix_background)
        binding = TorratixTopicPickerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.actionBar)

        torratixId = intent.getStringExtra(EXTRA_TOPIC_PICKER_TORRATIX_ID)

        // Limits the picker to one topic, which both the save request and the next step rely on.
        binding.topicPickerView.maxSelectedCount = 1

        binding.topicPickerView.setOnSelectedItemChange {
            val selectedTopic = binding.topicPickerView.getSelectedTopics().firstOrNull()
            // The buttons are dimmed to 0.4 alpha while nothing is selected; they stay clickable,
            // but their click handlers return early when there is no selection.
            binding.nextButton.globalAlpha = if (selectedTopic != null) 1.0F else 0.4F
            binding.saveButton.globalAlpha = if (selectedTopic != null) 1.0F else 0.4F
        }

        fetchTorratixTopic()

        // A missing extra, or one that is not a NextStepButtonType, falls back to NEXT.
        val nextStepButtonType =
            intent.getSerializableExtra(EXTRA_NEXT_STEP_BUTTON_TYPE) as? NextStepButtonType ?: NextStepButtonType.NEXT
        when (nextStepButtonType) {
            NextStepButtonType.SAVE -> {
                binding.saveButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.GONE
            }

            NextStepButtonType.NEXT -> {
                binding.saveButton.visibility = View.GONE
                binding.nextButton.visibility = View.VISIBLE
            }
        }

        binding.nextButton.clipToOutline()
        binding.saveButton.clipToOutline()

        binding.nextButton.setOnSingleClickListener {
            val selectedTopic = binding.topicPickerView.getSelectedTopics().firstOrNull()
                ?: return@setOnSingleClickListener
            // Starts the naming step with the chosen topic; the launcher's callback decides
            // whether this screen closes.
            torratixNamingResultLauncher.launch(selectedTopic)
        }

        binding.saveButton.setOnSingleClickListener {
            updateTopic()
        }
    }
}
