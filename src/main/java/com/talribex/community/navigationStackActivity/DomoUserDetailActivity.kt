package com.talribex.community.navigationStackActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talribex.community.DomoBaseActivity
import com.talribex.community.R
import com.talribex.community.databinding.DomoUserDetailActivityBinding

/** A user's profile in its own navigation stack, opened outside the tab bar (user summary sheet, IM profile). */
class DomoUserDetailActivity : DomoBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DomoUserDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) showNavigationStack(binding.mainContent.id, R.id.user_detail_fragment)
    }

    companion object {
        fun createIntent(context: Context, userId: Int): Intent =
            Intent(context, DomoUserDetailActivity::class.java).putExtra("user_id", userId)
    }
}
