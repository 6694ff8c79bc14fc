// Stand-in for the Umeng vendor push channel (fcm): no vendor push service here, registering does nothing.
package org.android.agoo.fcm;

import android.app.Application;

public final class FCMRegister {
    private FCMRegister() {}

    public static void register(Application application) {}
}
