/*
 * Declares both sides of the new menu screen. The presenter loads categories and the menu for a
 * token, foodcourt and tenant. The view shows loading, errors and results. onGetCategorySuccess is
 * where the view receives the categories, and in MenuNewActivity it then asks for the menu.
 */
package com.dalvevan.jajananrakyatuser.activity.menunew;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.List;

public interface MenuNewContract {
    interface Presenter extends BasePresenter {
        void initView();

        void initToolbar();

        void getMenu(String userToken, String foodcourtCode, String tenantCode);

        void getCategory(String userToken, String foodcourtCode);
    }

    interface View extends BaseView<Presenter> {
        void showView();

        void showToolBar();

        void showLoading();

        void hideLoading();

        void showDialogError(String messsageError);

        void showHandling(Throwable error);

        void showMenu(List<TenantModel> response);

        void onGetCategorySuccess(List<Kategori> resp);

        void showToast(String message);
    }
}
