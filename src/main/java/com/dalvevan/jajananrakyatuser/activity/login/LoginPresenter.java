/*
 * Sends the login request through the shared Api service with the login converter and reports the
 * outcome to the view. It keeps only the view reference. showLoading runs before the request is
 * queued, and hideLoading runs first in both callbacks, so the progress dialog is closed before
 * any result dialog or screen change.
 */
package com.dalvevan.jajananrakyatuser.activity.login;

import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.LoginDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View mLoginView;

    public LoginPresenter(LoginContract.View view) {
        mLoginView = view;
        // The view's presenter field is set here, before the constructor returns.
        mLoginView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Sends the email and password with the device's fields. Code 0 hands the account to the view;
     * any other code shows the server's message.
     */
    @Override
    public void login(String email, String password, DeviceInfo d) {
        mLoginView.showLoading();
        // The credentials go with every device field. Values the device could not give, such as
        // the location without permission, are sent as empty strings.
        Api.getInstance().createService(RestApiService.class, LoginDeserialization.converterFactory())
                .login(email, password, d.screenCategory, d.density1, d.density2, d.screenSizeInPixel,
                        d.screenSizeInInch, d.osVersion, d.apiVersion, d.device, d.model, d.manufacturer,
                        d.product, d.imei, d.imsi, d.simOperator, d.latitude, d.longitude)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        mLoginView.hideLoading();
                        if (response.body().getCode() == 0) {
                            mLoginView.onLoginSuccess(response.body().getData());
                        } else {
                            mLoginView.showDialogError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        mLoginView.hideLoading();
                        // A failed call goes to the shared handler instead of the server-message
                        // dialog.
                        mLoginView.showHandling(t);
                    }
                });
    }
}
