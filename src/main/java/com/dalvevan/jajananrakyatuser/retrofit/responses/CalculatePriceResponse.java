/*
 * Envelope whose data is a single CalculatePriceModel, set on success.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.CalculatePriceModel;

public class CalculatePriceResponse extends DataResponse<CalculatePriceModel> {
}
