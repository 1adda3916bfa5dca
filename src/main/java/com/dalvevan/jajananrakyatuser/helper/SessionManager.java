/*
 * Keeps the session in SecurePreferences as key-value pairs: login flag, GCM token, current
 * transaction code, user profile, cariaja account and the chosen foodcourt and tenant. Every
 * setter writes through the single editor made in the constructor and commits at once. Each group
 * getter builds a new HashMap keyed by the public KEY_ constants, with absent values read as empty
 * strings except the cariaja status. Callers read single fields from these maps, for example
 * getDataLogin().get(KEY_USER_TOKEN).
 */
package com.dalvevan.jajananrakyatuser.helper;

import android.content.Context;

import com.securepreferences.SecurePreferences;

import java.util.HashMap;

public class SessionManager {

    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Pref
    SecurePreferences preferences;
    /**
     * Fetched once in the constructor and shared by every setter; puts persist only when commit
     * runs.
     */
    SecurePreferences.Editor editor;
    Context context;

    // Shared pref name
    private static final String PREF_NAME = "SessionManager";

    /**
     * Kept private: the flag is written only by setLogin and read only by isLoggedIn.
     */
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    /**
     * The public keys also serve as the map keys returned by the group getters.
     */
    public static final String KEY_GCM = "tokenGcm";
    public static final String KEY_TRANSAKSI_CODE = "transaksiCode";

    public static final String KEY_USER_CODE = "userCode";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_NAMA = "nama";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_DOB = "dob";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PHOTO = "photo";

    public static final String KEY_CARIAJA_AUTH = "cariajaAuth";
    public static final String KEY_CARIAJA_EMAIL = "cariajaEmail";
    public static final String KEY_CARIAJA_NAME = "cariajaName";
    public static final String KEY_CARIAJA_STATUS = "cariajaStatus";

    public static final String KEY_FOODCOURT_CODE = "foodcourtCode";
    public static final String KEY_FOODCOURT_NAME = "foodcourtName";
    public static final String KEY_FOODCOURT_IMAGE = "foodcourtImage";
    public static final String KEY_FOODCOURT_ALAMAT = "foodcourtAlamat";

    public static final String KEY_TENANT_CODE = "tenantCode";
    public static final String KEY_TENANT_NAME = "tenantName";
    public static final String KEY_TENANT_IMAGE = "tenantImage";

    /**
     * The SecurePreferences instance and its editor are created once here and used by every method
     * below.
     */
    public SessionManager(Context context) {
        this.context = context;
        preferences = new SecurePreferences(context);
        editor = preferences.edit();
    }

    /**
     * commit writes synchronously and returns only after the value is saved.
     */
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit changes
        editor.commit();
    }

    public void setTokenGcm(String tokenGcm) {
        editor.putString(KEY_GCM, tokenGcm);
        // commit changes
        editor.commit();
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    public String getTokenGcm() {
        return preferences.getString(KEY_GCM, "");
    }

    public void setTransaksiCode(String transaksiCode) {
        editor.putString(KEY_TRANSAKSI_CODE, transaksiCode);
        // commit changes
        editor.commit();
    }

    public String getTransaksiCode() {
        return preferences.getString(KEY_TRANSAKSI_CODE, "");
    }

    /**
     * Writes all four cariaja fields under a single commit.
     */
    public void setCariajaData(String cariajaAuth, String cariajaEmail, String cariajaName, String cariajaStatus) {
        editor.putString(KEY_CARIAJA_AUTH, cariajaAuth);
        editor.putString(KEY_CARIAJA_EMAIL, cariajaEmail);
        editor.putString(KEY_CARIAJA_NAME, cariajaName);
        editor.putString(KEY_CARIAJA_STATUS, cariajaStatus);
        // commit changes
        editor.commit();
    }

    /**
     * Updates only the status; the other cariaja fields keep their stored values.
     */
    public void setCariajaStatus(String cariajaStatus) {
        editor.putString(KEY_CARIAJA_STATUS, cariajaStatus);
        editor.commit();
    }

    /**
     * All nine profile fields are written under a single commit; getDataLogin returns them under
     * the same keys.
     */
    public void setDataLogin(String userCode, String token, String email, String nama, String gender, String dob, String address, String phone, String photo) {
        editor.putString(KEY_USER_CODE, userCode);
        editor.putString(KEY_USER_TOKEN, token);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_NAMA, nama);
        editor.putString(KEY_GENDER, gender);
        editor.putString(KEY_DOB, dob);
        editor.putString(KEY_ADDRESS, address);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_PHOTO, photo);
        // commit changes
        editor.commit();
    }

    /**
     * Returns a new map on each call, so changing it saves nothing; absent fields come back empty,
     * such as the token before any login.
     */
    public HashMap<String, String> getDataLogin() {
        HashMap<String, String> data = new HashMap<>();
        data.put(KEY_USER_CODE, preferences.getString(KEY_USER_CODE, ""));
        data.put(KEY_USER_TOKEN, preferences.getString(KEY_USER_TOKEN, ""));
        data.put(KEY_EMAIL, preferences.getString(KEY_EMAIL, ""));
        data.put(KEY_NAMA, preferences.getString(KEY_NAMA, ""));
        data.put(KEY_GENDER, preferences.getString(KEY_GENDER, ""));
        data.put(KEY_DOB, preferences.getString(KEY_DOB, ""));
        data.put(KEY_ADDRESS, preferences.getString(KEY_ADDRESS, ""));
        data.put(KEY_PHONE, preferences.getString(KEY_PHONE, ""));
        data.put(KEY_PHOTO, preferences.getString(KEY_PHOTO, ""));
        // return user
        return data;
    }

    public HashMap<String, String> getCariajaData() {
        HashMap<String, String> data = new HashMap<>();
        data.put(KEY_CARIAJA_AUTH, preferences.getString(KEY_CARIAJA_AUTH, ""));
        data.put(KEY_CARIAJA_EMAIL, preferences.getString(KEY_CARIAJA_EMAIL, ""));
        data.put(KEY_CARIAJA_NAME, preferences.getString(KEY_CARIAJA_NAME, ""));
        // The status defaults to "0" rather than an empty string, unlike the other string getters
        // here.
        data.put(KEY_CARIAJA_STATUS, preferences.getString(KEY_CARIAJA_STATUS, "0"));
        return data;
    }

    /**
     * Replaces all four foodcourt fields under a single commit.
     */
    public void setDataFoodcourt(String foodcourtCode, String foodcourtName, String foodcourtImage, String foodcourtAlamat) {
        editor.putString(KEY_FOODCOURT_CODE, foodcourtCode);
        editor.putString(KEY_FOODCOURT_NAME, foodcourtName);
        editor.putString(KEY_FOODCOURT_IMAGE, foodcourtImage);
        editor.putString(KEY_FOODCOURT_ALAMAT, foodcourtAlamat);
        editor.commit();
    }

    public HashMap<String, String> getDataFoodcourt() {
        HashMap<String, String> data = new HashMap<>();
        data.put(KEY_FOODCOURT_CODE, preferences.getString(KEY_FOODCOURT_CODE, ""));
        data.put(KEY_FOODCOURT_NAME, preferences.getString(KEY_FOODCOURT_NAME, ""));
        data.put(KEY_FOODCOURT_IMAGE, preferences.getString(KEY_FOODCOURT_IMAGE, ""));
        data.put(KEY_FOODCOURT_ALAMAT, preferences.getString(KEY_FOODCOURT_ALAMAT, ""));
        return data;
    }

    /**
     * Replaces all three tenant fields under a single commit; foodcourt fields are left as stored.
     */
    public void setDataTenant(String tenantCode, String tenantName, String tenantImage) {
        editor.putString(KEY_TENANT_CODE, tenantCode);
        editor.putString(KEY_TENANT_NAME, tenantName);
        editor.putString(KEY_TENANT_IMAGE, tenantImage);
        editor.commit();
    }

    public HashMap<String, String> getDataTenant() {
        HashMap<String, String> data = new HashMap<>();
        data.put(KEY_TENANT_CODE, preferences.getString(KEY_TENANT_CODE, ""));
        data.put(KEY_TENANT_NAME, preferences.getString(KEY_TENANT_NAME, ""));
        data.put(KEY_TENANT_IMAGE, preferences.getString(KEY_TENANT_IMAGE, ""));
        return data;
    }

    /**
     * clear removes every key in these preferences, not just the profile: the GCM token,
     * transaction code, cariaja, foodcourt and tenant values go too, and isLoggedIn then reads
     * false.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

    /**
     * Reads false when setLogin has never been called or after logoutUser.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
