package com.dalvevan.jajananrakyatuser.retrofit.responses;

/**
 * An envelope whose "data" is of type T; each deserializer sets it for code 0.
 */
public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
