/*
 * Envelope whose data is one DataDetailTransaksiModel, set on success.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.DataDetailTransaksiModel;

public class DetaiTransaksiResponse extends DataResponse<DataDetailTransaksiModel> {
}
