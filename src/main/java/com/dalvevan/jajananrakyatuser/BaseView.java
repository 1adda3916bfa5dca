/*
 * Generic view contract through which a view receives its presenter.
 */
package com.dalvevan.jajananrakyatuser;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
