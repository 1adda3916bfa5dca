/*
 * Envelope whose data is a list of DataHistoriModel entries.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;

import java.util.List;

public class HistoriResponse extends DataResponse<List<DataHistoriModel>> {
}
