/*
 * Envelope whose data is a list of TenantModel entries.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.TenantModel;

import java.util.List;

public class TenantResponse extends DataResponse<List<TenantModel>> {
}
