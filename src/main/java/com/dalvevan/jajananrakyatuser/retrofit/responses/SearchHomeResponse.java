/*
 * Envelope whose data is a list of SearchHomeModel results.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.SearchHomeModel;

import java.util.List;

public class SearchHomeResponse extends DataResponse<List<SearchHomeModel>> {
}
