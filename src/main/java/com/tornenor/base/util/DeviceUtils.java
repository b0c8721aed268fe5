/*
 * Static accessors for telephony identifiers, system properties, a per-install UUID and the app's
 * version code, all read through an application Context that init stores. init must run first, and
 * the base activity and service call it in onCreate; until then every method that uses appContext
 * throws NullPointerException. The identifier getters that need a permission return an empty
 * string when the system throws SecurityException; the operator and country getters have no such
 * guard.
 */
package com.tornenor.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and SIM facts for the device report; refused values read as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {
    private static Context appContext;

    public static void init(Context context) {
        // The application context is stored, so the static field keeps no Activity or Service
        // alive.
        appContext = context.getApplicationContext();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId() {
        try {
            // Only SecurityException is turned into an empty string; anything else the platform
            // returns, null included, is passed through.
            return telephony().getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSubscriberId() {
        try {
            return telephony().getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSimSerialNumber() {
        try {
            return telephony().getSimSerialNumber();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getLine1Number() {
        try {
            return telephony().getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSimOperator() {
        return telephony().getSimOperator();
    }

    public static String getSimOperatorName() {
        return telephony().getSimOperatorName();
    }

    public static String getSimCountryIso() {
        return telephony().getSimCountryIso();
    }

    public static String getNetworkOperator() {
        return telephony().getNetworkOperator();
    }

    public static String getNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    public static String getNetworkCountryIso() {
        return telephony().getNetworkCountryIso();
    }

    /**
     * A system property read by reflection; "" when unset or unreadable.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // Calls SystemProperties.get(key, default) statically, with a null receiver and an
            // empty default; any reflection failure also gives an empty string.
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random UUID kept in the preferences, the same for this install.
     */
    public static String getDeviceUuid() {
        SharedPreferences prefs = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        // The first call generates and stores the UUID and later calls read it back, so the value
        // lasts until the app's data is cleared; apply writes asynchronously.
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        // The versionCode of the app's own package; NameNotFoundException goes to the caller.
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
    }
}
