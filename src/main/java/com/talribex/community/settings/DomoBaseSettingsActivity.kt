/*
 * Base settings activity whose click handlers each start one screen with an explicit intent:
 * account and security, the black list, or privacy settings.
 */
package com.talribex.community.settings

import android.content.Intent
import com.talribex.community.DomoBaseActivity
import com.talribex.community.blackList.DomoBlackListActivity

open class DomoBaseSettingsActivity : DomoBaseActivity() {
  fun onClickAccountAndSecurity() {
    startActivity(Intent(this, DomoAccountAndSecurityActivity::class.java))
  }

  fun onClickBlackList() {
    startActivity(Intent(this, DomoBlackListActivity::class.java))
  }

  fun onClickPrivacy() {
    startActivity(Intent(this, DomoPrivacySettingsActivity::class.java))
  }
}
