package com.dalvevan.jajananrakyatuser.activity.register;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;

/**
 * Declares the view and presenter interfaces that RegisterActivity and RegisterPresenter
 * implement; the view gets its presenter through BaseView's setPresenter.
 */
public interface RegisterContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showDialogError(String msg);

        void showHandling(Throwable t);

        void goToMainActivity();

        void onRegisterSuccess();

        void onRegisterFailed(String msg);

        void onEmailExist();

        void onEmailAvailable();
    }

    interface Presenter extends BasePresenter {
        void register(String email, String name, String hp, String password);

        /**
         * Answers through onEmailExist or onEmailAvailable, or showHandling when the request fails
         * or the response has no body.
         */
        void ceckUser(String email);
    }
}
