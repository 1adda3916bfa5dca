package com.dalvevan.jajananrakyatuser.retrofit.api;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit services. The server's base URL is the system property
 * "jajanan.api.url"; by default it is the server stand-in on this machine (stubs/server).
 */
public class Api {

    public static final String BASE_URL_PROPERTY = "jajanan.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static Api instance;

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * Each service parses its answers with the given converter, one per response type.
     */
    public <S> S createService(Class<S> serviceClass, Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(converterFactory)
                .build()
                .create(serviceClass);
    }

    /**
     * For the master data (categories), which the same server answers.
     */
    public <S> S createServiceGeneral(Class<S> serviceClass, Converter.Factory converterFactory) {
        return createService(serviceClass, converterFactory);
    }
}
