/*
 * Static helpers with no shared state: the running APK's path from ApplicationInfo, an MD5 hex
 * digest of a string, and the status bar height looked up in system resources.
 */
package com.tornenor.base.util;

import android.content.Context;
import android.content.res.Resources;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App-wide helpers: the app's APK path, MD5 hex digests and the status bar height.
 */
public class AppUtil {

    /**
     * Path of the APK the app runs from.
     */
    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * MD5 of the UTF-8 bytes of text, as 32 hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff maps the signed byte into 0..255, so byte -1 prints as FF; %02X pads to
                // two upper-case digits, so 16 bytes give 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not define one.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
