package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every server answer comes in: a code (0 is success) and a message; DataResponse
 * adds its "data".
 */
public class BaseResponse {

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("msg")
    @Expose
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
