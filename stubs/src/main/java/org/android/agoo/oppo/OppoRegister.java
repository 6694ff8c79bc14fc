// Stand-in for the Umeng vendor push channel (oppo): no vendor push service here, registering does nothing.
package org.android.agoo.oppo;

import android.app.Application;

public final class OppoRegister {
    private OppoRegister() {}

    public static void register(Application application, String appKey, String appSecret) {}
}
