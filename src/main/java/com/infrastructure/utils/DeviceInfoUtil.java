/*
 * Gathers device facts for requests. The init methods read IMEI and IMSI once into public fields,
 * while the other getters read Build and Locale afresh on each call. Callers must run initIMEI and
 * initIMSI before reading those fields, or the fields are still null.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device details sent with every request. IMEI and IMSI stay null when the phone-state
 * permission is missing.
 */
public class DeviceInfoUtil {

    public String IMEI;
    public String IMSI;

    /**
     * Looked up on each call rather than cached, since the instance keeps no context.
     */
    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void initIMEI(Context context) {
        try {
            IMEI = getTelephonyManager(context).getDeviceId();
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: IMEI stays null
        }
    }

    public void initIMSI(Context context) {
        try {
            IMSI = getTelephonyManager(context).getSubscriberId();
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: IMSI stays null
        }
    }

    /** Language code such as "zh". */
    public String getMobileLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCpuModel() {
        return Build.HARDWARE;
    }

    public boolean isEmulator() {
        // A heuristic: the device is taken for an emulator when the fingerprint starts with
        // "generic" or the model contains "sdk".
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("sdk");
    }

    /** The SDK level, e.g. 28. */
    public int phoneVerionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getPhoneSerial() {
        return Build.SERIAL;
    }

    public String getMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public String getPhoneMODEL() {
        return Build.MODEL;
    }
}
