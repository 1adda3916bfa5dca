/*
 * Contract between the email-change screen and its presenter: the presenter takes the request
 * inputs and reports results only through these View calls.
 */
package com.dalvevan.jajananrakyatuser.activity.ubahemail;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;

public interface UbahEmailContract {

    interface Presenter extends BasePresenter {
        void changeEmail(String token, String email, String password);
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showDialogError(String msg);

        void showHandling(Throwable t);

        void onChangeSuccess();
    }

}
