/*
 * Envelope whose data is a list of FoodcourtModel entries.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;

import java.util.List;

public class FoodcourtResponse extends DataResponse<List<FoodcourtModel>> {
}
