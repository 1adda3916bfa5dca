/*
 * Declares the view/presenter pair for the transaction detail screen. The presenter decides which
 * button state applies and fetches the transaction, then drives the view through loading, error,
 * status and data callbacks. The view draws the header and the items grouped per tenant.
 */
package com.dalvevan.jajananrakyatuser.activity.transaksi.detail;

import com.dalvevan.jajananrakyatuser.BasePresenter;
import com.dalvevan.jajananrakyatuser.BaseView;
import com.dalvevan.jajananrakyatuser.model.DetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.DetaiTransaksiResponse;

import java.util.List;

import retrofit2.Response;

public interface DetailTransaksiContract {

    interface View extends BaseView<Presenter> {
        void showView();
        void showToolBar();
        void showLoading();
        void hideLoading();
        void showDialogError(String msg);
        void showHandling(Throwable throwable);
        void printStructVisible();
        void printStructInvisible();
        void transactionStatusSuccess();
        void transactionStatusCancel();
        void transactionStatusFailed();
        /**
         * Receives the whole Retrofit response; implementations read body().getData() directly.
         */
        void showTransactionData(Response<DetaiTransaksiResponse> response);
        void showDetailTransaction(List<DetailTransaksiModel>transaksiDetals,String transaksiKode);
    }

    interface Presenter extends BasePresenter {
        void setTransactionStatus(String status,String transaksiStatus);
        void loadData(String transaksiCode, String userToken);
    }
}
