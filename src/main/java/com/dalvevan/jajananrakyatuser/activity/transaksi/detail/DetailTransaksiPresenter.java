/*
 * Drives the transaction detail view. The constructor registers itself with the view and has it
 * set up its toolbar and view fields. setTransactionStatus maps the status codes to button states.
 * loadData fetches the transaction through Retrofit and routes the outcome to the data, error or
 * handling callbacks. The latest call is kept so unsubscribe can cancel it.
 */
package com.dalvevan.jajananrakyatuser.activity.transaksi.detail;

import com.dalvevan.jajananrakyatuser.model.DetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.api.Api;
import com.dalvevan.jajananrakyatuser.retrofit.api.RestApiService;
import com.dalvevan.jajananrakyatuser.retrofit.deserialization.DetailTransaksiDeserialization;
import com.dalvevan.jajananrakyatuser.retrofit.responses.DetaiTransaksiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailTransaksiPresenter implements DetailTransaksiContract.Presenter {

    private final DetailTransaksiContract.View mView;

    private Call<DetaiTransaksiResponse> mCall;

    /**
     * Runs while the activity's onCreate is still executing, so the view calls made here are what
     * bind the activity's fields.
     */
    public DetailTransaksiPresenter(DetailTransaksiContract.View view){
        this.mView = view;
        this.mView.setPresenter(this);
        this.mView.showToolBar();
        this.mView.showView();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void setTransactionStatus(String status, String transaksiStatus) {
        // status "0" only hides the print button. Otherwise transaksiStatus "2" enables printing,
        // "3" marks it cancelled, and any other value, such as "1" or "4", marks it failed.
        if(status.equals("0")){
            mView.printStructInvisible();
        }else{
            mView.printStructVisible();
            if(transaksiStatus.equals("2")){
                mView.transactionStatusSuccess();
            }else if(transaksiStatus.equals("3")){
                mView.transactionStatusCancel();
            }else{
                mView.transactionStatusFailed();
            }
        }
    }

    @Override
    public void loadData(String transaksiCode, String userToken) {
        mView.showLoading();
        // A service is created with the transaction-specific converter factory on each load, and
        // only the most recent call is kept in mCall.
        mCall = Api.getInstance().createService(RestApiService.class,
                DetailTransaksiDeserialization.converterFactory())
                .detailTransaksi(userToken, transaksiCode);
        mCall.enqueue(new Callback<DetaiTransaksiResponse>() {
                    @Override
                    public void onResponse(Call<DetaiTransaksiResponse> call, Response<DetaiTransaksiResponse> response) {
                        mView.hideLoading();
                        // A null body, as with a non-2xx HTTP status, shows the HTTP status
                        // message instead of a server message.
                        if (response.body() == null) {
                            mView.showDialogError(response.message());
                        } else if (response.body().getCode() == 0) {
                            mView.showTransactionData(response);
                            List<DetailTransaksiModel>transaksiDetails = response.body().getData().getTransaksiDetail();
                            String transaksiKode = response.body().getData().getTransaksiKode();
                            mView.showDetailTransaction(transaksiDetails,transaksiKode);
                        } else {
                            mView.showDialogError(response.body().getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Call<DetaiTransaksiResponse> call, Throwable t) {
                        // A cancel comes from unsubscribe in onDestroy. The method returns before
                        // touching the dialog or the view, which may already be gone.
                        if (call.isCanceled()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.showHandling(t);
                    }
                });
    }
}
