/*
 * Presenter that connects a menu screen to the REST service: it registers itself with the view,
 * forwards the view and toolbar setup calls, and runs two asynchronous Retrofit requests whose
 * results go back through the view. getCategory opens the loading dialog and passes categories on
 * through onGetCategorySuccess. getMenu turns the tenant's menu list into showMenu or a toast.
 * Neither request starts the other here. Both callbacks run later, so the view must still be
 * usable when a response or failure arrives.
 */
package com.dalvevan.jajananrakyatuser.activity.menu;

import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.TenantModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.KategoriDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.TenantDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.KategoriResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.TenantResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPresenter implements MenuContract.Presenter {
    /**
     * The only state. It is set once in the constructor and used by every callback.
     */
    private final MenuContract.View mMenuView;

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Calls setPresenter on the view during construction, so creating the presenter is enough to
     * wire both sides together.
     */
    public MenuPresenter(MenuContract.View mMenuView) {
        this.mMenuView = mMenuView;
        this.mMenuView.setPresenter(this);
    }

    @Override
    public void initView() {
        mMenuView.showView();
    }

    @Override
    public void initToolbar() {
        mMenuView.showToolBar();
    }

    @Override
    public void getMenu(String userToken, String foodcourtCode, String tenantCode) {
        // The arguments go to listMenuFoodcourt with tenantCode before foodcourtCode, the reverse
        // of this method's own parameter order.
        Api.getInstance().createService(
                RestApiService.class, TenantDeserialization.converterFactory()).
                listMenuFoodcourt(userToken, tenantCode, foodcourtCode)
                .enqueue(new Callback<TenantResponse>() {
                    @Override
                    public void onResponse(Call<TenantResponse> call, Response<TenantResponse> response) {
                        // The loading dialog is closed for any HTTP response, whatever its code,
                        // and in onFailure. This method never opens the dialog itself.
                        mMenuView.hideLoading();
                        // A body code of 0 means success. Any other code shows the server's
                        // message as a toast, an HTTP error status (no body) its status text.
                        if (response.body() == null) {
                            mMenuView.showToast(response.message());
                        } else if (response.body().getCode() == 0) {
                            // getData is passed to the view as returned, so a code-0 body with an
                            // empty list still reaches showMenu.
                            List<TenantModel> resp = response.body().getData();
                            mMenuView.showMenu(resp);
                        } else {
                            mMenuView.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<TenantResponse> call, Throwable t) {
                        mMenuView.hideLoading();
                        mMenuView.showHandling(t);
                    }
                });
    }

    @Override
    public void getCategory(String userToken, String foodcourtCode) {
        // Loading opens here. On success the categories go to onGetCategorySuccess; on a non-zero
        // code or an HTTP error status loading closes and only a generic "Error" dialog is shown.
        mMenuView.showLoading();
        Api.getInstance().createServiceGeneral(
                RestApiService.class, KategoriDeserialization.converterFactory()).
                getKategori(userToken, foodcourtCode)
                .enqueue(new Callback<KategoriResponse>() {
                    @Override
                    public void onResponse(Call<KategoriResponse> call, Response<KategoriResponse> response) {
                        // Checking body for null first keeps getCode from being read on an HTTP
                        // error status, where Retrofit leaves body() null.
                        if (response.body() != null && response.body().getCode() == 0) {
                            List<Kategori> resp = response.body().getKategori();
                            // Loading is not closed on this path, so the dialog opened above stays
                            // up after onGetCategorySuccess.
                            mMenuView.onGetCategorySuccess(resp);

                        } else {
                            mMenuView.hideLoading();
                            mMenuView.showDialogError("Error");
                        }
                    }

                    @Override
                    public void onFailure(Call<KategoriResponse> call, Throwable t) {
                        mMenuView.hideLoading();
                        mMenuView.showHandling(t);
                        // Besides the view's handling, the stack trace goes to standard error,
                        // which getMenu's onFailure does not do.
                        t.printStackTrace();
                    }
                });
    }
}
