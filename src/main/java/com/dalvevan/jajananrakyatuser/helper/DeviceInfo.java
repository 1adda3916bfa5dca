/*
 * Collects device facts once, in the constructor, into final string fields that callers read
 * directly. Screen fields come from DisplayMetrics and the configuration. Phone fields are read
 * only when READ_PHONE_STATE is granted. The location comes from the first enabled provider that
 * has a last known fix, and only when fine location is granted. Nothing is refreshed afterwards,
 * so a caller that needs a newer location builds a new instance.
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device fields that login and SSO login send, read from the display, Build, the phone and the
 * last known location; a value the device does not give is "".
 */
public class DeviceInfo {

    public final String screenCategory;
    public final String density1;
    public final String density2;
    public final String screenSizeInPixel;
    public final String screenSizeInInch;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String apiVersion = String.valueOf(Build.VERSION.SDK_INT);
    public final String device = Build.DEVICE;
    public final String model = Build.MODEL;
    public final String manufacturer = Build.MANUFACTURER;
    public final String product = Build.PRODUCT;
    public final String imei;
    public final String imsi;
    public final String simOperator;
    public final String latitude;
    public final String longitude;

    public DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The mask keeps only the size bits. SCREENLAYOUT_SIZE_NORMAL gives 2, which picks
        // "normal"; any value past xlarge gives an empty category.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        String[] categories = {"undefined", "small", "normal", "large", "xlarge"};
        screenCategory = size < categories.length ? categories[size] : "";
        // densityDpi is the dpi bucket, such as 480, and density is the matching scale factor, 480
        // / 160 = 3.0.
        density1 = String.valueOf(metrics.densityDpi);
        density2 = String.valueOf(metrics.density);
        screenSizeInPixel = metrics.widthPixels + "x" + metrics.heightPixels;
        // xdpi and ydpi are floats, so the divisions are not truncated. For example, 1080 x 1920
        // pixels at 480 dpi each way gives hypot(2.25, 4.0), about 4.59 inches, formatted as
        // "4.6".
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        // Locale.US keeps the decimal separator a dot whatever the device's locale is.
        screenSizeInInch = String.format(Locale.US, "%.1f", inches);

        String deviceId = "", subscriberId = "", operator = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && granted(context, Manifest.permission.READ_PHONE_STATE)) {
            // The operator name is read outside the try, so it is kept even when the identifiers
            // below are refused.
            operator = valueOf(telephony.getSimOperatorName());
            try {
                deviceId = valueOf(telephony.getDeviceId());
                subscriberId = valueOf(telephony.getSubscriberId());
            } catch (SecurityException e) {
                // Newer Android versions keep these identifiers from ordinary apps.
            }
        }
        imei = deviceId;
        imsi = subscriberId;
        simOperator = operator;

        Location location = lastKnownLocation(context);
        // Latitude and longitude are either both empty or both set, which lets latLang test
        // latitude alone.
        latitude = location != null ? String.valueOf(location.getLatitude()) : "";
        longitude = location != null ? String.valueOf(location.getLongitude()) : "";
    }

    /**
     * "latitude,longitude", or "" when the device knows no location.
     */
    public String latLang() {
        return latitude.isEmpty() ? "" : latitude + "," + longitude;
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only fine location is checked, so a grant of coarse location alone yields no location
        // here.
        if (manager == null || !granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        // getProviders(true) lists only enabled providers. The first one with a cached fix is
        // used, whatever its age or accuracy.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String valueOf(String value) {
        // This turns a null from TelephonyManager into an empty string, so the phone fields are
        // not null.
        return value != null ? value : "";
    }
}
