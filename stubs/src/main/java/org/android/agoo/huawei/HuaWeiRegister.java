// Stand-in for the Umeng vendor push channel (huawei): no vendor push service here, registering does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {}

    public static void register(Application application) {}
}
