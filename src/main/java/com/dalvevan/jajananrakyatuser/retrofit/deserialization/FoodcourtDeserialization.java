/*
 * Converts a FoodcourtResponse body, swapping in the data array parsed as a list of FoodcourtModel
 * when code is 0 and null for any other code. converterFactory turns this into a Retrofit
 * converter for the food court listing call.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvevan.jajananrakyatuser.model.FoodcourtModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.FoodcourtResponse;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

public class FoodcourtDeserialization implements JsonDeserializer<FoodcourtResponse> {

    @Override
    public FoodcourtResponse deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException {
        // A separate Gson is used because calling context.deserialize for FoodcourtResponse would
        // re-enter this adapter.
        Gson gson = new Gson();
        FoodcourtResponse response = gson.fromJson(json, FoodcourtResponse.class);

        if (response.getCode() == 0) {
            // The TypeToken keeps the element type at runtime, so each array entry becomes a
            // FoodcourtModel. Example: code 0 with data [] gives an empty list, a missing data key
            // gives null, and an object in data throws.
            response.setData(gson
                    .fromJson(json.getAsJsonObject().getAsJsonArray("data"), new TypeToken<List<FoodcourtModel>>() {
                    }.getType()));
        } else {
            response.setData(null);
        }

        return response;
    }

    /**
     * The date format and leniency apply to the converter's own Gson, not to the plain Gson that
     * deserialize creates.
     */
    public static GsonConverterFactory converterFactory() {
        return GsonConverterFactory.create(
                new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .registerTypeAdapter(FoodcourtResponse.class, new FoodcourtDeserialization())
                        .setLenient()
                        .create()
        );
    }
}
