// Stand-in for the Umeng vendor push channel (vivo): no vendor push service here, registering does nothing.
package org.android.agoo.vivo;

import android.app.Application;

public final class VivoRegister {
    private VivoRegister() {}

    public static void register(Application application) {}
}
