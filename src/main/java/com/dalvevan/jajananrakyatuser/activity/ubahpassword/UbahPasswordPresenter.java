/*
 * Sends the password-change request for a view and turns its outcome into view calls, and also
 * forwards the two setup calls to the view. Loading is shown before the request and hidden first
 * in whichever callback runs. The result then goes to success, an error dialog, or failure
 * handling.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahpassword;

import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UbahPasswordPresenter implements UbahPasswordContract.Presenter {

    private final UbahPasswordContract.View mView;

    /**
     * Registering with the view here sets the activity's presenter field before onCreate calls the
     * init methods.
     */
    public UbahPasswordPresenter(UbahPasswordContract.View view) {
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
    public void changePassword(String token, String oldPassword, String newPassword) {
        mView.showLoading();
        // A service is built for each call; on Android, Retrofit delivers these callbacks on the
        // main thread, so the view can be touched directly.
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .ubahPassword(token, oldPassword, newPassword).enqueue(new Callback<GeneralResponse>() {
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

    /**
     * Only forwards to the view, so the caller must have set the content view first or the lookups
     * find nothing.
     */
    @Override
    public void initView() {
        mView.showView();
    }

    /**
     * Only forwards to the view, which needs its layout already set to find the toolbar.
     */
    @Override
    public void initToolbar() {
        mView.showToolBar();
    }
}
