/*
 * Declares the two interfaces an edit-profile screen and its presenter implement: the presenter
 * takes seven profile strings, a gallery Uri or a camera Bitmap, and the view has callbacks for
 * loading, errors, showing a profile Bitmap and a successful update.
 */
package com.dalvevan.jajananrakyatuser.activity.profile.edit;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;

public interface EditProfileContract {
    interface View extends BaseView<EditProfileContract.Presenter> {
        void showLoading();

        void hideLoading();

        void showDialogError(String msg);

        void showHandling(Throwable t);

        void showProfileImage(Bitmap bitmap);

        void onUpdateSuccess();
    }

    interface Presenter extends BasePresenter {
        void updateProfile(String hp, String pekerjaan, String domisili, String nama, String kelamin, String ibuKandung, String ttl);

        void getImageFromGalery(Uri uri);

        void getImageFromCamera(Bitmap bitmap);
    }
}
