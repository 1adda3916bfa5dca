package com.dalvevan.jajananrakyatuser.retrofit.responses;

/**
 * An answer whose only content is the envelope's code and message.
 */
public class GeneralResponse extends BaseResponse {
}
