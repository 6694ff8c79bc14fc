// Stand-in for the Umeng push SDK's registration callback.
package com.umeng.message.api

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(code: String?, message: String?)
}
