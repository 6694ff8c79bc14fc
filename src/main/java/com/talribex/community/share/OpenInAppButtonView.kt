/*
 * Launches the community app from a single click when its package is on the device, and otherwise
 * opens a download page through an ACTION_VIEW intent. The click handler set up in init calls the
 * companion helpers. isPackageInstalled scans the installed package list. getAppPackageName and
 * getDownloadUrl each choose their value on DimoCommunity.isGlobalBuild(), so the package that is
 * checked and the page that is opened come from the same build choice.
 */
package com.talribex.community.share

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.net.toUri
import rx.setOnSingleClickListener
import com.talribex.community.DimoCommunity
import com.talribex.community.databinding.DomoOpenInAppViewBinding

class OpenInAppButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: DomoOpenInAppViewBinding =
        DomoOpenInAppViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Launch the app if it is installed, otherwise open its download page
        setOnSingleClickListener {
            if (isPackageInstalled(context, getAppPackageName())) {
                val intent = context.packageManager.getLaunchIntentForPackage(getAppPackageName())
                context.startActivity(intent)
            } else {
                // toUri parses the page address into a Uri, and the system picks an app that can
                // view it.
                val intent = Intent(Intent.ACTION_VIEW, getDownloadUrl().toUri())
                context.startActivity(intent)
            }
        }
    }

    companion object {

        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            // A context with no package manager yields false rather than an exception.
            val pm = context.packageManager ?: return false
            // Flag 0 asks for basic package info only; the list is then scanned linearly until a
            // name matches exactly, so the cost grows with the number of installed packages.
            val packages = pm.getInstalledPackages(0)
            for (p in packages) {
                if (p.packageName == packageName) {
                    return true
                }
            }
            return false
        }

        /**
         * This must stay in step with getAppPackageName: both choose on DimoCommunity.isGlobalBuild().
         */
        fun getDownloadUrl(): String {
            return if (DimoCommunity.isGlobalBuild()) {
                "https://www.global-app.example/download"
            } else {
                "https://www.local-app.example/download"
            }
        }

        fun getAppPackageName(): String {
            return if (DimoCommunity.isGlobalBuild())
                "app.domoai.community.android"
            else {
                "cool.domo.community.android"
            }
        }
    }
}
