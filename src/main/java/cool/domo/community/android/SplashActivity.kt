/*
 * Full-screen splash screen that draws into display cutouts. On creation it initialises push if
 * the agreement has been reached, then forwards at once to the login screen or the home tab
 * depending on login state. transToHome does the forwarding, and a permission result also calls
 * it. The canJump flag links pause, resume and next().
 */
package cool.domo.community.android

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import analytics.CommunityHost
import analytics.PushManager

import com.didichuxing.doraemonkit.DoKit
import com.talribex.community.CommunityTabBarActivity
import com.talribex.community.tabBar.MainTabBarView
import com.talribex.community.usercenter.UserCenter

import cool.domo.community.android.databinding.DomoSplashActivityBinding

import app.agreement2.AgreementSettings

import timeout.TimeoutController

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: DomoSplashActivityBinding

    /**
     * Cleared on every pause and set on every resume.
     */
    private var canJump = false
    private val minSplashTimeWhenNoAD = 2000
    private var isNotchAdaptation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DomoSplashActivityBinding.inflate(layoutInflater)

        if (isNotchAdaptation) {
            hideSystemUI()
        }

        setContentView(binding.root)

        if (AgreementSettings.hasReachedAgreement()) {
            PushManager.initialize(this)
            transToHome()
        } else {
            transToHome()
        }
    }

    /**
     * A call while canJump is false only sets it; a call while it is true forwards.
     */
    private fun next() {
        if (canJump) {
            transToHome()
        } else {
            canJump = true
        }
    }

    private fun getContainer(): ViewGroup {
        return binding.splashContainer
    }

    private fun getSplashHolder(): ImageView {
        return binding.splashHolder
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards whatever the grant results are.
        transToHome()
    }

    /**
     * Returns false at the first denied entry; an empty array gives true.
     */
    private fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    private fun hideSystemUI() {
        val sdkInt = Build.VERSION.SDK_INT
        val window = window
        // Hides the status and navigation bars in sticky immersive mode and lays the content out
        // behind them.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        // Reapplies the chosen mode whenever the system changes bar visibility, for example after
        // a swipe reveals the bars.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            setSystemUi()
        }

        // Short-edge cutout mode only exists from API 28, so older devices skip it.
        if (sdkInt >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    private fun showSystemUI() {
        val window = window
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.setOnSystemUiVisibilityChangeListener {
            setSystemUi()
        }
    }

    /**
     * Chooses hidden or visible bars from isNotchAdaptation.
     */
    private fun setSystemUi() {
        if (!isNotchAdaptation) {
            showSystemUI()
        } else {
            hideSystemUI()
        }
    }

    private fun transToHome() {
        // finish() below makes isFinishing true, so a second call, for example from a permission
        // result after onCreate already forwarded, starts nothing.
        if (!this.isFinishing && !this.isDestroyed) {
            TimeoutController.getInstance().setTimeout(10000L)
            if (!UserCenter.instance.isLoggedIn) {
                DoKit.hide()
                startActivity(
                    Intent(
                        this@SplashActivity, CommunityHost.instance.loginCollectionClass()
                    )
                )
            } else {
                startActivity(
                    CommunityTabBarActivity.getRestartIntent(
                        this, MainTabBarView.TabType.AI_HOME
                    )
                )
            }
            // A zero animation replaces the splash without a transition, and finish removes it
            // from the back stack.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        if (canJump) {
            this.next()
        }
        canJump = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes these keys, so back does not leave the splash.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object
}
