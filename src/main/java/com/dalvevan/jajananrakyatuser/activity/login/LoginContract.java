/*
 * Pairs the login screen with its presenter. The view offers a loading indicator and three outcome
 * callbacks; the presenter offers a single request that takes the credentials and the device
 * fields.
 */
package com.dalvevan.jajananrakyatuser.activity.login;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;

/**
 * The presenter sends the login and reports back through onLoginSuccess, showDialogError or
 * showHandling.
 */
public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showDialogError(String msg);

        void showHandling(Throwable t);

        void onLoginSuccess(DataLoginModel data);
    }

    interface Presenter extends BasePresenter {
        void login(String email, String password, DeviceInfo device);
    }
}
