package com.talribex.community.userDetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The profile page's argument: whose profile it shows. */
data class UserDetailFragmentArgs(val userId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserDetailFragmentArgs = UserDetailFragmentArgs(bundle.getInt("user_id"))
    }
}
