// Stand-in for the QQ open SDK (Tencent): only records the permission flag the app sets.
package com.tencent.tauth;

public final class Tencent {
    private static boolean permissionGranted;

    private Tencent() {}

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
