/*
 * Contract for the password-change screen. Besides the request, the presenter's initView and
 * initToolbar ask the view to bind its widgets and set up its toolbar, so the view's setup runs
 * through the presenter.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahpassword;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;

public interface UbahPasswordContract {

    interface Presenter extends BasePresenter {
        void changePassword(String token, String oldPassword, String newPassword);
        void initView();
        void initToolbar();
    }

    interface View extends BaseView<Presenter> {
        void showView();
        void showToolBar();
        void showLoading();
        void hideLoading();
        void showDialogError(String msg);
        void showHandling(Throwable t);
        void onChangeSuccess();
    }

}
