package com.dalvevan.jajananrakyatuser.model;

/**
 * The answer type of RestApiService.getUrlFb; no screen reads its fields.
 */
public class FacebookModel {
}
