/*
 * Envelope whose data is the logged-in account, parsed as DataLoginModel.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.DataLoginModel;

public class LoginResponse extends DataResponse<DataLoginModel> {
}
