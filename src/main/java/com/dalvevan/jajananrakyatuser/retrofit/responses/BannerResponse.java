/*
 * Envelope whose data is a list of BannerModel entries.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.BannerModel;

import java.util.List;

public class BannerResponse extends DataResponse<List<BannerModel>> {
}
