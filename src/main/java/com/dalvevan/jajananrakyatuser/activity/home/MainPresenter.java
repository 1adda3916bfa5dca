/*
 * Sends the home screen's three requests through the shared Api service, each with its own
 * converter factory for its response type, and passes the results to the view. A body code of 0
 * means success. For banners and food courts any other code is dropped without a message, while
 * the SSO login shows the server's message. Failed calls go to showHandling. The presenter holds
 * no state besides the view, so subscribe and unsubscribe have nothing to do.
 */
package com.dalvevan.jajananrakyatuser.activity.home;

import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.BannerDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.LoginDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.SearchHomeDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.BannerResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.LoginResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.SearchHomeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View mMainView;

    public MainPresenter(MainContract.View view) {
        mMainView = view;
        // The presenter registers itself with the view, so the view's presenter field is set
        // before this constructor returns.
        mMainView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getBanner() {
        Api.getInstance().createService(RestApiService.class, BannerDeserialization.converterFactory())
                .banner().enqueue(new Callback<BannerResponse>() {
            @Override
            public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                // Only code 0 updates the pager. Any other code leaves the banners already shown
                // in place.
                if (response.body().getCode() == 0) {
                    mMainView.showBanner(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<BannerResponse> call, Throwable t) {
                mMainView.showHandling(t);
            }
        });
    }

    /**
     * The first ten food courts, nearest first: sort "1" orders by distance from latLang, and
     * search_method "1" searches by location rather than by name.
     */
    @Override
    public void searchHome(String latLang) {
        Api.getInstance().createService(RestApiService.class, SearchHomeDeserialization.converterFactory())
                .searchHome(latLang, "1", "1", "10", "0").enqueue(new Callback<SearchHomeResponse>() {
            @Override
            public void onResponse(Call<SearchHomeResponse> call, Response<SearchHomeResponse> response) {
                // On code 0 the view replaces its whole list with this data, keeping the server's
                // order.
                if (response.body().getCode() == 0) {
                    mMainView.showFoodcourt(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<SearchHomeResponse> call, Throwable t) {
                mMainView.showHandling(t);
            }
        });
    }

    /**
     * Logs in with the account the Cariaja app handed over, and the same device fields the login
     * screen sends; gender, date of birth and photo are not handed over.
     */
    @Override
    public void loginSso(String email, String name, DeviceInfo d) {
        Api.getInstance().createService(RestApiService.class, LoginDeserialization.converterFactory())
                .loginSso(email, name, "", "", "", d.screenCategory, d.density1, d.density2,
                        d.screenSizeInPixel, d.screenSizeInInch, d.osVersion, d.apiVersion, d.device,
                        d.model, d.manufacturer, d.product, d.imei, d.imsi, d.simOperator,
                        d.latitude, d.longitude)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // Unlike the banner and search calls, a non-zero code here is shown to the
                        // user through the server's msg.
                        if (response.body().getCode() == 0) {
                            mMainView.onLoginSsoSuccess(response.body().getData());
                        } else {
                            mMainView.showDialogError(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // No loading dialog is shown for this call, so a failure only goes to
                        // showHandling.
                        mMainView.showHandling(t);
                    }
                });
    }
}
