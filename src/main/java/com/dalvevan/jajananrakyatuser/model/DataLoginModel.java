/*
 * Holds one logged-in account as Gson reads it from the answer's "data". Each field takes the JSON
 * key in its @SerializedName, and the class has only getters, so nothing changes after parsing.
 * AppTest.login passes the getters to SessionManager.setDataLogin in the field order shown here.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account a login or SSO login answers with: the nine values SessionManager.setDataLogin
 * stores, the token among them.
 */
public class DataLoginModel {

    @SerializedName("user_code")
    @Expose
    private String userCode;

    /**
     * Kept in the session under KEY_USER_TOKEN; the login test checks only that it is longer than
     * ten characters.
     */
    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("photo")
    @Expose
    private String photo;

    public String getUserCode() {
        return userCode;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}
