// Stand-in for Tencent Cloud IM TUIKit's core FileUtil: the extension of a path or URL.
package com.tencent.qcloud.tuicore.util;

public final class FileUtil {
    private FileUtil() {}

    public static String getFileExtensionFromUrl(String url) {
        if (url == null) return "";
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
