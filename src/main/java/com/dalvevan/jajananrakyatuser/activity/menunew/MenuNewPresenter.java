/*
 * Presenter for the new menu screen. It registers itself with the view, forwards the setup calls
 * and runs the two Retrofit requests. getCategory opens the loading dialog and hands the
 * categories to onGetCategorySuccess, where the activity starts getMenu. getMenu's callback closes
 * the dialog after showing the menu or a message. Results and errors flow back only through the
 * view interface, after each request finishes.
 */
package com.dalvevan.jajananrakyatuser.activity.menunew;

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

public class MenuNewPresenter implements MenuNewContract.Presenter {

    /**
     * Set once in the constructor, and every callback reports through it.
     */
    private final MenuNewContract.View mMenuView;

    /**
     * Calls setPresenter on the view, so constructing the presenter is enough to link both sides.
     */
    public MenuNewPresenter(MenuNewContract.View mMenuView) {
        this.mMenuView = mMenuView;
        this.mMenuView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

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
        // listMenuFoodcourt receives tenantCode before foodcourtCode, the reverse of this method's
        // parameters. This request opens no dialog of its own.
        Api.getInstance().createService(
                RestApiService.class, TenantDeserialization.converterFactory()).
                listMenuFoodcourt(userToken, tenantCode, foodcourtCode)
                .enqueue(new Callback<TenantResponse>() {
                    @Override
                    public void onResponse(Call<TenantResponse> call, Response<TenantResponse> response) {
                        // Code 0 shows the menu and any other code shows the server message, an
                        // HTTP error status (no body) its status text. Every branch, and onFailure,
                        // closes the loading dialog opened in getCategory.
                        if (response.body() == null) {
                            mMenuView.showToast(response.message());
                            mMenuView.hideLoading();
                        } else if (response.body().getCode() == 0) {
                            // getData goes to the view as returned, so an empty list still reaches
                            // showMenu and yields pages with no items.
                            List<TenantModel> resp = response.body().getData();
                            // showMenu runs before hideLoading, so the pager is attached while the
                            // dialog is still up.
                            mMenuView.showMenu(resp);
                            mMenuView.hideLoading();
                        } else {
                            mMenuView.showToast(response.body().getMsg());
                            mMenuView.hideLoading();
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
        // The dialog stays open across the follow-up getMenu call. A non-zero category code or an
        // HTTP error status closes it and shows only a generic "Error" dialog.
        mMenuView.showLoading();
        Api.getInstance().createServiceGeneral(
                RestApiService.class, KategoriDeserialization.converterFactory()).
                getKategori(userToken, foodcourtCode)
                .enqueue(new Callback<KategoriResponse>() {
                    @Override
                    public void onResponse(Call<KategoriResponse> call, Response<KategoriResponse> response) {
                        // body is null-checked first because Retrofit leaves it null for an HTTP
                        // error status, so getCode could not be read.
                        if (response.body() != null && response.body().getCode() == 0) {
                            List<Kategori> resp = response.body().getKategori();
                            // Loading is not closed here. In MenuNewActivity this call queues
                            // getMenu, whose callback closes it.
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
                        // Also prints the stack trace to standard error, which getMenu's onFailure
                        // does not do.
                        t.printStackTrace();
                    }
                });
    }
}
