package com.dalvevan.jajananrakyatuser.activity.register;

import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.GeneralDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * *in this class we hold communication between view with databse using presenter
 */
public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * Set once in the constructor. Every result goes back through this view.
     */
    private final RegisterContract.View mRegisterView;

    /**
     * The email of the latest availability check. Only its answer sets the view's flag.
     */
    private String mCheckedEmail;

    /**
     * *this constructor is also for hold the instance of new state of mRegisterView
     */
    public RegisterPresenter(RegisterContract.View view) {
        mRegisterView = view;
        // Registers with the view immediately, so the view holds this presenter before any click
        // or text change can call it.
        mRegisterView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * *this method just override fromm interface RegisterContract.Presenter, implementation of this method is in this class
     */
    @Override
    public void register(String email, String name, String hp, String password) {
        mRegisterView.showLoading();
        Api.getInstance().createService(RestApiService.class, GeneralDeserialization.converterFactory())
                .register(name, hp, email, password).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Loading is hidden before branching, and also in onFailure, so the progress
                // dialog is dismissed on every outcome.
                mRegisterView.hideLoading();
                // Code 0 means registration succeeded. Any other code passes the server's message
                // to the failure dialog, and an HTTP error status (no body) its status text.
                if (response.body() == null) {
                    mRegisterView.onRegisterFailed(response.message());
                } else if (response.body().getCode() == 0) {
                    mRegisterView.onRegisterSuccess();
                } else {
                    mRegisterView.onRegisterFailed(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                mRegisterView.hideLoading();
                mRegisterView.showHandling(t);
            }
        });

    }

    /**
     * * I will ceck user before normal registration happen
     * *here just impementation of abstarct method from intyerface RegisterContract.Presenter
     */
    @Override
    public void ceckUser(final String email) {
        mCheckedEmail = email;
        Api.getInstance().createService(RestApiService.class,
                GeneralDeserialization.converterFactory())
                .userExist(email)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // For userExist, code 0 means the email is already registered, so
                        // onEmailExist is the result for 0. An HTTP error status (no body) tells
                        // neither and is handled as a failure. The answer for an email that has
                        // since been edited is ignored.
                        if (!email.equals(mCheckedEmail)) {
                            return;
                        } else if (response.body() == null) {
                            mRegisterView.showHandling(new HttpException(response));
                        } else if (response.body().getCode() == 0) {//jika benar artinya user sudah ada
                            mRegisterView.onEmailExist();
                        } else {
                            mRegisterView.onEmailAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        mRegisterView.showHandling(t);
                    }
                });
    }
}
