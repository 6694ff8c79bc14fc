/*
 * Reacts to sign-in changes by tearing down the previous user's push alias, analytics session and
 * feedback info, then setting them up for the new user and recording a launch. If both an old uid
 * and a new user are given, cleanup for the old one always runs first, so the two analytics
 * sessions never overlap.
 */
package analytics

import app.lanrora.LanroraTracker
import com.talribex.community.usercenter.UserChangeListener.NewUser
import cool.domo.community.android.DomoApplication

class AnalyticsUserChangeListener: com.talribex.community.usercenter.UserChangeListener {

    companion object {
        /**
         * One shared listener, created on first access.
         */
        val instance by lazy {
            AnalyticsUserChangeListener()
        }
    }

    override fun onUserChanged(oldUid: Int?, newUser: NewUser?) {
        if (oldUid != null) {
            PushManager.unbindAlias(oldUid)
            // clear analytics user infos
            UmengAnalyticsTracker.clearSession()
            // clear feedback user info
            FeedbackHelper.clearUserInfo()
        }
        if (newUser != null) {
            PushManager.bindAlias(newUser.uid)
            UmengAnalyticsTracker.startSession(newUser.uid, newUser.loginWay)
            // update feedback user info
            FeedbackHelper.updateUserInfo()
            // tracking launch
            LanroraTracker.trackLaunch(DomoApplication.getSharedApplication(), null)
        }
    }

    override fun onUidChanged(uid: Int?, newUid: Int?) {

    }
}
