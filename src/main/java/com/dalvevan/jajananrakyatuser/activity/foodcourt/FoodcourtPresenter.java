/*
 * Loads a foodcourt's tenants for a FoodcourtContract.View. The constructor registers this
 * presenter with the view through setPresenter. getMenu shows loading, builds a Retrofit service
 * with the foodcourt deserializer and enqueues the listFoodcourt call; the callback then hands the
 * list, a message or the throwable back to the view. subscribe and unsubscribe do nothing, so the
 * view reference is the only state kept.
 */
package com.dalvevan.jajananrakyatuser.activity.foodcourt;

import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.FoodcourtDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.FoodcourtResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodcourtPresenter implements FoodcourtContract.Presenter {

    /**
     * The only state held; every network result goes back through this view.
     */
    private final FoodcourtContract.View mFoodcourtView;

    public FoodcourtPresenter(FoodcourtContract.View foodcourtView) {
        mFoodcourtView = foodcourtView;
        // Registration happens during construction, so the view must accept setPresenter before
        // the constructor returns.
        mFoodcourtView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getMenu(String userToken, String foodcourtCode) {
        mFoodcourtView.showLoading();
        RestApiService apiService = Api.getInstance().createService(RestApiService.class, FoodcourtDeserialization.converterFactory());
        Call<FoodcourtResponse> call = apiService.listFoodcourt(userToken, foodcourtCode);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, where the view updates run.
        call.enqueue(new Callback<FoodcourtResponse>() {
            @Override
            public void onResponse(Call<FoodcourtResponse> call, Response<FoodcourtResponse> response) {
                // Loading is hidden before the code check, so it closes on every reply. Only code
                // 0 reaches showMenu; an HTTP error status (no body) or another code shows an error.
                mFoodcourtView.hideLoading();

                if (response.body() == null) {
                    mFoodcourtView.showDialogError(response.message());
                } else if (response.body().getCode() == 0) {

                    List<FoodcourtModel> tenantList = response.body().getData();

                    mFoodcourtView.showMenu(tenantList);
                } else {
                    // A reply that has a body but a non-zero code shows the server's own message.
                    mFoodcourtView.showDialogError(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<FoodcourtResponse> call, Throwable t) {
                // Network or conversion failures also hide loading first, then pass the throwable
                // to the view's shared handler.
                mFoodcourtView.hideLoading();
                mFoodcourtView.showHandling(t);
            }
        });
    }

}
