/*
 * Keeps the signed-in user as one shared object, stores it through DomoUserStorage and announces
 * changes with local broadcasts. The companion's init must run first: it sets the context, loads
 * the stored user, keeps the listener and base URI, and points DomoApi's token supplier at the
 * current user. Login, logout and phone binding all go through setUser or applyProfile. Those call
 * the listener hooks, then notifyUserChanged or notifyProfileChanged to save or clear storage and
 * broadcast. Profile network calls use Retrofit callbacks that apply the returned profile to this
 * center before calling the caller's success.
 */
package com.talribex.community.usercenter

import app.domo.usercenter.ApiServiceFactory
import app.domo.usercenter.DomoUserStorage
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.DomoApiClient
import com.google.gson.Gson
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.avatar.UnlockedAvatarStore
import com.talribex.community.im.DomoIMManager
import com.talribex.community.manager.DomoActivityManager
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.LoginResult
import com.talribex.community.service.model.PhoneValidErrorCode
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.SelfProfileOut
import com.talribex.community.service.model.SelfProfileUpdate
import com.talribex.community.service.model.UpdateSelfProfileErrorCode
import com.talribex.community.usercenter.model.DomoUser
import com.talribex.community.usercenter.model.LoginWay
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection
import app.domo.image.CountdownTimer
import app.permission.ToastBuilder

class UserCenter {
    val isLoggedIn: Boolean
        get() = currentUser != null

    /**
     * Null until init runs, and every method that stores or broadcasts does nothing while it is
     * null.
     */
    var context: Context? = null

    /**
     * JvmName gives the property getter a different JVM name so it does not clash with the
     * explicit getCurrentUser() below. Writes are private, so change the user through setUser or
     * init.
     */
    @get:JvmName("currentUserValue")
    var currentUser: DomoUser? = null
        private set

    /** The current user under the getter name most callers use. */
    fun getCurrentUser(): DomoUser? = currentUser

    /**
     * Set only by init, and both hooks are skipped while it is null.
     */
    private var listener: UserChangeListener? = null


    /// Update IM user sig of the current user
    /// @param imUserSig: user sig value
    fun updateImUserSig(imUserSig: String) {
        // Works on getInstance() rather than this, so it is the shared user that changes. Nothing
        // happens before init sets context or when no one is signed in.
        context?.let {
            getInstance().currentUser?.imUserSig = imUserSig
            getInstance().currentUser?.let { currentUser -> DomoUserStorage.saveUser(it, currentUser) }
        }
    }

    /// Fetch detail profile for current user
    /// @param token Access token
    /// @param success Did update user profile
    /// @param failure Unable to update user profile
    fun fetchProfile(token: String, success: (Profile) -> Unit, failure: (Throwable) -> Unit) {
        // The token is passed in rather than read from the current user. On success the callback
        // applies the profile to this center before calling success.
        ApiServiceFactory.createService(token)
                .getProfile()
                .enqueue(ProfileFetchCallback(failure, this, success))
    }

    /**
     * fetchEvents is called only after setUser has stored and broadcast the new user.
     */
    fun onLoginSuccess (result: LoginResult, way: LoginWay) {
        setUser(DomoUser.fromLoginResult(result, way))
        DomoActivityManager.instance.fetchEvents()
    }

    fun logout() {
        // Logging out with no user does nothing, so no broadcast is sent and no cache is cleared.
        if (currentUser == null) {
            return
        }
        // setUser(null) runs the listener hooks, clears stored data and broadcasts before the
        // caches, the timer and the IM session are torn down.
        setUser(null)
        DimoCommunity.shared.recentlyVisitedCache?.clear()
        DimoCommunity.shared.recentlyPostedCache?.clear()
        if (CountdownTimer.isRunning()) {
            CountdownTimer.cancel()
        }
        DomoIMManager.logout()
    }

    fun verifyPhoneCode(areaCode: String, phone: String, code: String, success: (() -> Unit), failure: ((Throwable, PhoneValidErrorCode?) -> Unit)) {
        // On success the returned profile is merged into the current user and broadcast before the
        // caller's success runs. Failure is passed straight through.
        DomoApiClient
                .bindPhone(
                        area = areaCode,
                        phone = phone,
                        code = code,
                        success = {
                            applyProfile(it)
                            success()
                        },
                        failure = failure
                )
    }

    /**
     * With no signed-in user the merge is skipped, but the profile-changed broadcast is still sent
     * and storage is cleared.
     */
    fun applyProfile(profile: SelfProfileOut) {
        currentUser?.update(profile)
        notifyProfileChanged()
    }

    /**
     * Saves the user and refreshes unlocked avatars, or clears storage when signed out. It then
     * broadcasts ACTION_USER_DID_CHANGE with the previous uid, which may be null, followed by a
     * profile broadcast that saves or clears storage again.
     */
    fun notifyUserChanged(oldUid: Int?) {
        context?.let {
            currentUser?.also { user ->
                DomoUserStorage.saveUser(it, user)
                UnlockedAvatarStore.getInstance().refresh(it)
            }
                    ?: run { DomoUserStorage.clearUser(it) }
            val localBroadcast = LocalBroadcastManager.getInstance(it)
            val intent = Intent(ACTION_USER_DID_CHANGE)
            intent.putExtra(EXTRA_OLD_UID, oldUid)
            localBroadcast.sendBroadcast(intent)

            notifyProfileChanged()
        }
    }

    /**
     * Sends the broadcast, then saves the current user or clears storage when there is none.
     */
    fun notifyProfileChanged() {
        context?.let {
            val localBroadcast = LocalBroadcastManager.getInstance(it)
            localBroadcast.sendBroadcast(Intent(ACTION_PROFILE_DID_CHANGE))
            currentUser?.also { user -> DomoUserStorage.saveUser(it, user) }
                    ?: run { DomoUserStorage.clearUser(it) }
        }
    }

    fun setUser(user: DomoUser?) {
        // onUidChanged fires while currentUser still holds the old user, and onUserChanged fires
        // after it is replaced. Switching from uid 5 to uid 7 gives onUidChanged(5, 7), then
        // onUserChanged(5, NewUser(7, way)); signing out passes null as the new value to both.
        val oldUid = currentUser?.uid
        listener?.onUidChanged(oldUid, user?.uid)
        currentUser = user
        val newUser = if (user != null) UserChangeListener.NewUser(user.uid, user.loginWay) else null
        listener?.onUserChanged(oldUid, newUser)

        notifyUserChanged(oldUid)
    }

    fun updateSelfProfile(token: String, body: SelfProfileUpdate, success: (Profile) -> Unit, failure: (Throwable, UpdateSelfProfileErrorCode?) -> Unit) {
        // Works like fetchProfile, but failure also carries an error code when one can be read
        // from the response.
        ApiServiceFactory.createService(token)
            .updateProfile(body)
            .enqueue(ProfileUpdateCallback(failure, this, success))
    }

    /**
     * The error code passed to failure is null for transport failures and for errors whose code
     * cannot be read or mapped.
     */
    class ProfileUpdateCallback(
            private val failure: (Throwable, UpdateSelfProfileErrorCode?) -> Unit,
            private val userCenter: UserCenter,
            private val success: (Profile) -> Unit,
    ) : Callback<DomoResult<Profile>> {
        override fun onFailure(call: Call<DomoResult<Profile>>, t: Throwable) {
            failure(t, null)
        }

        override fun onResponse(call: Call<DomoResult<Profile>>, response: Response<DomoResult<Profile>>) {
            // Retrofit's body() is null for unsuccessful HTTP responses, so the error body is
            // checked instead.
            val data = response.body()
            if (data == null) {
                val msg = response.errorBody()
                if (msg != null) {
                    try {
                        val gson = Gson()
                        // Reads a code from the error body. If it maps to a known
                        // UpdateSelfProfileErrorCode, failure gets that code and the method
                        // returns; otherwise parse errors are printed and it falls through to a
                        // failure with a null code.
                        val codeResult: DomoCodeResult? = gson.fromJson(msg.charStream(), DomoCodeResult::class.java)
                        val errorType = UpdateSelfProfileErrorCode.from(codeResult?.code)
                        errorType?.let {
                            failure(Throwable("Cannot parse data, response: $response"), it)
                            return
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                failure(Throwable("Cannot parse data, response: $response"), null)
            } else if (data.code != 0) {
                // A body with a nonzero code is a server rejection, and the mapped code can be
                // null for codes that from() does not know.
                failure(Throwable("Cannot parse data, response: $response"), UpdateSelfProfileErrorCode.from(data.code))
            } else {
                // Only code 0 counts as success. The profile is applied to the center, which saves
                // and broadcasts it, before the caller sees it.
                userCenter.applyProfile(data.data)
                success(data.data)
            }
        }
    }

    companion object {
        const val TAG = "DomoUserCenter"
        /**
         * getBaseUri throws if it is called before init assigns this lateinit value.
         */
        private lateinit var baseUri: Uri

        fun getBaseUri(): Uri {
            return baseUri
        }

        /**
         * Loads the stored user straight into currentUser without going through setUser, so no
         * listener hooks or broadcasts fire for that restore.
         */
        fun init(context: Context, baseUri: Uri, listener: UserChangeListener?) {
            getInstance().context = context
            getInstance().currentUser = DomoUserStorage.loadUser(context)
            getInstance().listener = listener
            UserCenter.baseUri = baseUri
            // The lambda reads the user at call time, so each API request uses the token of
            // whoever is signed in then.
            api.DomoApi.currentToken = { getInstance().currentUser?.token }
        }

        /** Broadcast when the current user of the User Center changed
         * @param EXTRA_OLD_UID (Extra-Int) the user id before switch user,
         *        the value can be **null** or **Int**
         */
        const val ACTION_USER_DID_CHANGE     = "cool.domo.user.center.user.did.change"
        const val ACTION_PROFILE_DID_CHANGE  = "cool.domo.user.center.user.profile.did.change"
        const val EXTRA_OLD_UID              = "old_uid"

        /**
         * Created on first access, and every accessor below returns this same object.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { UserCenter() }

        fun getInstance(): UserCenter {
            return instance
        }

        fun shared(): UserCenter = instance
        fun instance(): UserCenter = instance

        /** The same one user center, under the other names its callers read it by. */
        @get:JvmName("currentUserProviderValue")
        val currentUserProvider: UserCenter get() = instance
        fun currentUserProvider(): UserCenter = instance
        fun getCurrentUserProvider(): UserCenter = instance
        fun getProvider(): UserCenter = instance
        fun provider(): UserCenter = instance
        @get:JvmName("instanceHolderValue")
        val instanceHolder: UserCenter get() = instance
    }

    class ProfileFetchCallback(
            private val failure: (Throwable) -> Unit,
            private val userCenter: UserCenter,
            private val success: (Profile) -> Unit,
    ) : Callback<DomoResult<Profile>> {
        override fun onFailure(call: Call<DomoResult<Profile>>, t: Throwable) {
            failure(t)
        }

        override fun onResponse(call: Call<DomoResult<Profile>>, response: Response<DomoResult<Profile>>) {
            // A 401 is treated as an invalid session: an error toast is shown, the user is logged
            // out, and failure is called instead of success.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Log.e(TAG, "Token Invalid! fetch user profile fail: $response")
                ToastBuilder(DimoCommunity.shared.context)
                    .setText(DimoCommunity.shared.context.getString(R.string.usercenter_login_token_invalid_alert))
                    .setStyle(ToastBuilder.ToastStyle.ERROR)
                    .show()
                getInstance().logout()
                failure(Throwable("Unautorized"))
                return
            }
            val data = response.body()
            // Unlike ProfileUpdateCallback, no error code is parsed here: any missing body or
            // nonzero code is simply a failure.
            if (data == null || data.code != 0) {
                failure(Throwable("Cannot parse data, response: $response"))
            } else {
                userCenter.applyProfile(data.data)
                success(data.data)
            }
        }
    }
}
