/*
 * Callbacks from UserCenter.setUser; onUidChanged fires before the user is replaced, onUserChanged
 * after.
 */
package com.talribex.community.usercenter

import com.talribex.community.usercenter.model.LoginWay

interface UserChangeListener {
    fun onUidChanged(uid: Int?, newUid: Int?)
    fun onUserChanged(oldUid: Int?, newUser: NewUser?)

    data class NewUser(val uid: Int, val loginWay: LoginWay)
}
