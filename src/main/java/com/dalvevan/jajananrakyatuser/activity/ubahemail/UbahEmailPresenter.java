/*
 * Sends the email-change request for a view and turns the outcome into view calls. Loading is
 * shown before the request and hidden first in whichever callback runs; the result then goes to
 * success, an error dialog, or failure handling. It keeps no state beyond the view reference.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahemail;

import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UbahEmailPresenter implements UbahEmailContract.Presenter {

    private final UbahEmailContract.View mView;

    /**
     * Registers itself with the view, so construction alone links both sides.
     */
    public UbahEmailPresenter(UbahEmailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void changeEmail(String token, String email, String password) {
        mView.showLoading();
        // A service is built for each call; on Android, Retrofit runs the request off the main
        // thread and delivers these callbacks on it, so the view can be touched directly.
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .ubahEmail(token, email, password).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                mView.hideLoading();
                // Code 0 means success. Any other code shows the server's message in a dialog, and
                // an HTTP error status (no body) its status text.
                if (response.body() == null) {
                    mView.showDialogError(response.message());
                } else if (response.body().getCode() == 0) {
                    mView.onChangeSuccess();
                } else {
                    mView.showDialogError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                mView.hideLoading();
                mView.showHandling(t);
            }
        });
    }
}
