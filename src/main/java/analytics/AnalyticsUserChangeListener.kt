package analytics

import app.lanrora.LanroraTracker
import com.talribex.community.usercenter.UserChangeListener.NewUser
import cool.domo.community.android.DomoApplication

class AnalyticsUserChangeListener: com.talribex.community.usercenter.UserChangeListener {

    companion object {
        val instance by lazy {
            AnalyticsUserChangeListener()
        }
    }

    /**
     * The old user is torn down before the new one is bound. A switch therefore unbinds push and
     * clears analytics and feedback, then binds again. A null oldUid means nobody was logged in; a
     * null newUser means logout.
     */
    override fun onUserChanged(oldUid: Int?, newUser: NewUser?) {
        if (oldUid != null) {
            PushManager.unbindAlias(oldUid)
            // clear analytics user infos
            AnalyticsTracker2.session.clearUser()
            // clear feedback user info
            FeedbackHelper.clearUserInfo()
        }
        if (newUser != null) {
            PushManager.bindAlias(newUser.uidValue)
            AnalyticsTracker2.session.setUser(newUser.uidValue, newUser.loginWayValue)
            // update feedback user info
            FeedbackHelper.updateUserInfo()
            // tracking launch
            LanroraTracker.trackLaunch(DomoApplication.getSharedApplication(), null)
        }
    }

    /**
     * A uid change alone triggers nothing here; only onUserChanged rebinds push and analytics.
     */
    override fun onUidChanged(uid: Int?, newUid: Int?) {

    }
}
