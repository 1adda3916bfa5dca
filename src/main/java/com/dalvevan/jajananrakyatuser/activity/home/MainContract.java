/*
 * Pairs the home screen's view with its presenter. Each of the presenter's three requests answers
 * through one View method on success. showHandling receives failed calls, and showDialogError
 * receives the message of a refused SSO login.
 */
package com.dalvevan.jajananrakyatuser.activity.home;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.helper.DeviceInfo;
import com.dalvevan.jajananrakyatuser.model.BannerModel;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;
import com.dalvevan.jajananrakyatuser.model.SearchHomeModel;

import java.util.List;

/**
 * The home screen's server calls: banners, the food courts near the device and the SSO login.
 */
public interface MainContract {
    interface View extends BaseView<Presenter> {
        void showDialogError(String msg);

        void showHandling(Throwable t);

        void showBanner(List<BannerModel> banners);

        void showFoodcourt(List<SearchHomeModel> foodcourts);

        void onLoginSsoSuccess(DataLoginModel data);
    }

    interface Presenter extends BasePresenter {
        void getBanner();

        /**
         * latLang is in the form DeviceInfo.latLang() builds, "latitude,longitude", or empty when
         * no location is known.
         */
        void searchHome(String latLang);

        void loginSso(String email, String name, DeviceInfo device);
    }
}
