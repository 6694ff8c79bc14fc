/*
 * Registers the app with several vendor push channels and FCM in one call. registerPush runs the
 * vendor registrations in a fixed order. Xiaomi and OPPO are skipped when their configured
 * identifiers are empty, while the others always register.
 */
package app.push

import android.app.Application
import com.tencent.qcloud.tim.tuiofflinepush.PrivateConstants
import org.android.agoo.fcm.FCMRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * 三方推送Service注册
 *
 */
object PushRegistrar {
    /**
     * 注册华为
     */
    private fun registerHuawei(application: Application) {
        HuaWeiRegister.register(application)
    }

    /**
     * 注册小米
     */
    private fun registerXiaomi(application: Application) {
        // Only the app ID is checked; the key is passed as configured.
        if (!PrivateConstants.xiaomiPushAppId.isNullOrEmpty()) {
            MiPushRegistar.register(application, PrivateConstants.xiaomiPushAppId,
                    PrivateConstants.xiaomiPushAppKey, false)
        }

    }

    /**
     * 注册OPPO
     */
    private fun registerOppo(application: Application) {
        // Only the key is checked for emptiness; the secret is passed unchecked.
        if (!PrivateConstants.oppoPushAppKey.isNullOrEmpty()) {
            OppoRegister.register(application, PrivateConstants.oppoPushAppKey, PrivateConstants.oppoPushAppSecret)
        }
    }

    /**
     * 注册vivo推送
     */
    private fun registerVivo(application: Application) {
        VivoRegister.register(application)
    }

    /**
     * 注册FCM
     */
    private fun registerFcm(application: Application) {
        FCMRegister.register(application)
    }


    /**
     * 注册各厂商推送
     */
    fun registerPush(application: Application) {
        registerHuawei(application)
        registerXiaomi(application)
        registerOppo(application)
        registerVivo(application)
        registerFcm(application)
    }

}
