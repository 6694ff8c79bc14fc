/*
 * Activity base that keeps at most one custom toast and one loading dialog, each new one replacing
 * the last. Once setupActionBar has run, the toolbar's home button calls finish(). onDestroy
 * dismisses a loading dialog that is still showing.
 */
package com.talribex.community

import android.app.Dialog
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.permission.ToastBuilder
import com.talribex.community.custom.DomoLoadingView
import rx.DialogUtils

/**
 * Activity基类。
 * 主要添加了Domo自定义的Toast及Loading HUD。
 */
abstract class DomoBaseActivity : AppCompatActivity() {
    /**
     * toast
     */
    private var domoToast: Toast? = null

    /**
     * loading HUD
     */
    private var domoHUD: Dialog? = null

    //左上角ActionBar图标设置
    private var isTopNavigationBarSetup: Boolean = false


    /**
     * 初始化顶部导航栏（ActionBar）
     */
    fun setupActionBar(toolbar: Toolbar) {
        // The flag makes onOptionsItemSelected treat home as back; without this call the home item
        // goes to the superclass.
        this.isTopNavigationBarSetup = true;
        // An empty title keeps the toolbar from showing text of its own.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        this.supportActionBar?.setHomeButtonEnabled(true);
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true);
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //处理返回键
        if (this.isTopNavigationBarSetup && item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * 显示loading。
     */
    fun showDomoHUD() {
        // Any previous dialog is dismissed first, so repeated calls do not stack dialogs.
        domoHUD?.let { DialogUtils.dismiss(it) }
        domoHUD = DomoLoadingView.createDialog(this)
        domoHUD?.let { DialogUtils.show(it) }
    }

    /**
     * 关闭loading。
     */
    fun hideDomoHUD() {
        // Returns early only when the activity is both finishing and destroyed; in every other
        // state the dialog is dismissed and dropped.
        if (this.isFinishing && this.isDestroyed) {
            return
        }
        domoHUD?.let { DialogUtils.dismiss(it) }
        this.domoHUD = null
    }

    /**
     * 显示Toast。
     */
    fun showDomoToast(text: String, style: ToastBuilder.ToastStyle) {
        if (domoToast != null) {
            // The previous toast is cancelled so the new message replaces it at once.
            domoToast?.cancel()
        }
        domoToast = ToastBuilder(this).setStyle(style).setText(text).build()

        domoToast?.show()
    }

    /**
     * 销毁Activity时关闭loading。
     */
    override fun onDestroy() {
        // Only a dialog still on screen is dismissed before the activity is destroyed.
        if (domoHUD != null && domoHUD?.isShowing == true) {
            hideDomoHUD()
        }
        super.onDestroy()
    }
}
