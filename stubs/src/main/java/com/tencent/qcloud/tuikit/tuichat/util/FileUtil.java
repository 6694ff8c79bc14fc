// Stand-in for Tencent Cloud IM TUIKit chat's FileUtil: file names, MIME types and copying a file
// to another file or to a content Uri.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {}

    public static String getFileName(String path) {
        if (path == null) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getMimeType(String path) {
        String extension = com.tencent.qcloud.tuicore.util.FileUtil.getFileExtensionFromUrl(path).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime != null ? mime : "application/octet-stream";
    }

    public static boolean saveFileFromPath(File target, String sourcePath) {
        if (target == null || sourcePath == null) return false;
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveFileToUri(ContentResolver resolver, Uri uri, String sourcePath) {
        if (resolver == null || uri == null || sourcePath == null) return false;
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) return false;
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
    }
}
