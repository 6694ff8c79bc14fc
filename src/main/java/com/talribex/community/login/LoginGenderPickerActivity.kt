/*
 * Lets the user pick a gender while registering, then passes it on to the birthday picker together
 * with the token and the optional username received as extras. Four buttons pick a gender
 * directly. The transgender button opens a bottom sheet with two more choices. When the birthday
 * step reports success, this screen returns RESULT_OK and finishes, so its caller's contract
 * yields true; any other birthday result leaves this screen open.
 */
package com.talribex.community.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import app.util2.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.LoginGenderPickerActivityBinding
import com.talribex.community.service.model.Gender
import rx.dismissSafely
import rx.setOnSingleClickListener
import rx.showSafely

// 選擇性別
class LoginGenderPickerActivity : DomoBaseActivity() {
	companion object {
		private const val EXTRA_USERNAME = "username"
		private const val EXTRA_TOKEN = "TOKEN"
	}

	private lateinit var binding: LoginGenderPickerActivityBinding

	private var presetUsername: String? = null
	private lateinit var token: String

	/**
	 * Registered as a field initializer so it exists before the activity reaches the started
	 * state, as the result API requires; only a true result closes this screen.
	 */
	private val birthdayPickerResultLauncher = registerForActivityResult(LoginBirthdayPickerActivity.ResultContract()) {
		if (it) {
			this.setResult(RESULT_OK)
			this.finish()
		}
	}

	private fun didSelectedGender(gender: Gender) {
		// Every gender choice, including both bottom-sheet choices, ends here; the username may be
		// null when none was passed in.
		this.birthdayPickerResultLauncher.launch(RegisterInfo(this.token, this.presetUsername, gender))
	}

	private fun initView() {
		this.binding.maleButton.setOnSingleClickListener {
			this.didSelectedGender(Gender.MALE)
		}

		this.binding.femaleButton.setOnSingleClickListener {
			this.didSelectedGender(Gender.FEMALE)
		}

		this.binding.transGenderButton.setOnSingleClickListener {
			pickTransGenderBottomSheetDialog()
		}

		this.binding.nonBinaryGenderButton.setOnSingleClickListener {
			this.didSelectedGender(Gender.NON_BINARY)
		}
	}

	private fun pickTransGenderBottomSheetDialog() {
		val bottomSheetDialog = BottomSheetDialog(this)
		val view = layoutInflater.inflate(R.layout.domo_action_sheet_trans_gender, null)

		view.findViewById<View>(R.id.male).setOnClickListener {
			didSelectedGender(Gender.TRANSGENDER_MAN)
			bottomSheetDialog.dismissSafely()
		}
		view.findViewById<View>(R.id.female).setOnClickListener {
			didSelectedGender(Gender.TRANSGENDER_WOMAN)
			bottomSheetDialog.dismissSafely()
		}
		view.findViewById<View>(R.id.cancel).setOnClickListener { bottomSheetDialog.dismissSafely() }

		bottomSheetDialog.setContentView(view)
		// Clears the background of the sheet's container so the inflated layout's own background
		// shows; a failure is only logged, and the sheet is still shown.
		try {
			val parent = view.parent
			(parent as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		bottomSheetDialog.showSafely()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.binding = LoginGenderPickerActivityBinding.inflate(layoutInflater)
		this.setContentView(this.binding.root)
		ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
		setupActionBar(this.binding.toolBar)

		this.presetUsername = intent.getStringExtra(EXTRA_USERNAME)
		// A missing token becomes an empty string instead of failing, so the lateinit field is
		// always set before the buttons can use it.
		this.token = intent.getStringExtra(EXTRA_TOKEN) ?: ""

		this.initView()
	}

	class ResultContract : ActivityResultContract<ResultContract.Input, Boolean>() {
		data class Input(
			val username: String?,
			val token: String,
		)

		override fun createIntent(context: Context, input: Input): Intent {
			val intent = Intent(context, LoginGenderPickerActivity::class.java)
			intent.putExtra(EXTRA_USERNAME, input.username)
			intent.putExtra(EXTRA_TOKEN, input.token)
			return intent
		}

		override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
			// Only RESULT_OK maps to true; back navigation or any other result code gives false.
			return resultCode == Activity.RESULT_OK
		}
	}
}
