/*
 * Shows a full-screen Compose guide screen and reports back to its caller through an
 * activity-result contract. onCreate colors the status bar and hosts
 * VelmeZaCameraGuideContentView, whose onFinish callback calls finish. finish always sets
 * RESULT_OK before closing, so ResultContract.parseResult turns that into true.
 */
package com.talribex.community.createPost.velmeZa.tips

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import tips.VelmeZaCameraGuideContentView
import com.talribex.community.R
import app.util2.ScreenUtils

class VelmeZaCameraGuideActivity : AppCompatActivity() {
    override fun finish() {
        // Set here rather than in the content callback, so any path that calls finish reports
        // RESULT_OK.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.instance.setStatusBarColor(
            this,
            R.color.domo_background
        )
        val view = ComposeView(this)
        view.setContent {
            VelmeZaCameraGuideContentView(
                onFinish = {
                    finish()
                }
            )
        }
        setContentView(view)
    }

    class ResultContract : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, VelmeZaCameraGuideActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any other code, for example RESULT_CANCELED, maps to false.
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }
}
