/*
 * Shows a static help screen for network errors: it inflates its layout, sets the status bar to
 * the window background color and uses the screen's toolbar as the action bar.
 */
package com.talribex.community

import android.os.Bundle
import com.talribex.community.databinding.NetworkErrorHelpActivityBinding
import app.util2.ScreenUtils

class NetworkErrorHelpActivity : DomoBaseActivity() {

    private lateinit var binding: NetworkErrorHelpActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NetworkErrorHelpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ScreenUtils.setStatusBarColor(this, R.color.domo_window_background_color)
        setupActionBar(binding.helpToolbar)
    }

}
