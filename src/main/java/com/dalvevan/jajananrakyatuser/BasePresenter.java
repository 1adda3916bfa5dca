/*
 * Declares the subscribe and unsubscribe lifecycle calls that presenters implement.
 */
package com.dalvevan.jajananrakyatuser;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
