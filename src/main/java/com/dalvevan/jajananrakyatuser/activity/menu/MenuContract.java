/*
 * Splits the menu screen into a view and a presenter. The view offers setup, loading, error and
 * result callbacks; the presenter sets up the screen and fetches categories and products for a
 * foodcourt and tenant using a user token.
 */
package com.dalvevan.jajananrakyatuser.activity.menu;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.List;

public interface MenuContract {
    interface View extends BaseView<Presenter> {
        void showView();

        void showToolBar();

        void showLoading();

        void hideLoading();

        void showDialogError(String message);

        void showHandling(Throwable t);

        void showMenu(List<TenantModel> data);

        /**
         * Receives the fetched categories, which MenuActivity stores before it requests the
         * products.
         */
        void onGetCategorySuccess(List<Kategori> data);

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        void initView();

        void initToolbar();

        void getMenu(String userToken,String foodcourtCode,String tenantCode);

        void getCategory(String userToken,String foodcourtCode);
    }
}
