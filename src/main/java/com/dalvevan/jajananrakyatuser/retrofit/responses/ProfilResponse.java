/*
 * Envelope whose data is a single ProfilModel, set on success.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.ProfilModel;

public class ProfilResponse extends DataResponse<ProfilModel> {
}
