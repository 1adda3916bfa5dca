package com.dalvevan.jajananrakyatuser.activity.foodcourt;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;

import java.util.List;

/**
 * Pairs the foodcourt screen with its presenter. The presenter fetches tenants through getMenu,
 * and the view receives loading, error and showMenu callbacks for each result.
 */
public interface FoodcourtContract {
    interface Presenter extends BasePresenter {
        void getMenu(String userToken, String foodcourtCode);

    }

    interface View extends BaseView<FoodcourtContract.Presenter> {
        void showLoading();

        void hideLoading();

        void showDialogError(String message);

        void showHandling(Throwable throwable);

        void showMenu(List<FoodcourtModel> foodcourtModels);

    }
}
