package com.tornenor.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device and SIM facts for the device report, and the app's version code. Reads through the
 * application context that init stores (BaseActivity and BaseMvpService call it when created).
 * A value the system refuses to give (no phone-state permission) reads as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId() {
        try {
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
     * A system property (android.os.SystemProperties, which apps reach only by reflection); ""
     * when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random UUID made on first use and kept in the app's preferences, so it stays the same for
     * this install.
     */
    public static String getDeviceUuid() {
        SharedPreferences prefs = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
    }
}
