// Stand-in for the Umeng vendor push channel (xiaomi): no vendor push service here, registering does nothing.
package org.android.agoo.xiaomi;

import android.app.Application;

public final class MiPushRegistar {
    private MiPushRegistar() {}

    public static void register(Application application, String appId, String appKey, boolean international) {}
}
