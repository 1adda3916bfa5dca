/*
 * Reads a CalculatePriceResponse, then re-reads its data object as a CalculatePriceModel when code
 * is 0 and sets data to null for any other code. converterFactory exposes this as a Retrofit
 * converter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalvevan.jajananrakyatuser.model.CalculatePriceModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.CalculatePriceResponse;

import java.lang.reflect.Type;

import retrofit2.converter.gson.GsonConverterFactory;

public class CalculatePriceDeserialization implements JsonDeserializer<CalculatePriceResponse> {

  @Override
  public CalculatePriceResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // Uses a plain Gson so the adapter registered for this type is not reached again, which would
    // loop back into this method.
    Gson gson = new Gson();
    CalculatePriceResponse response = gson.fromJson(json, CalculatePriceResponse.class);

    if (response.getCode() == 0) {
      // data must be a JSON object or absent. Example: code 0 with no data key yields null data,
      // while code 2 yields null whatever the body holds.
      response.setData(gson
              .fromJson(json.getAsJsonObject().get("data"), CalculatePriceModel.class));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Retrofit instances built with this factory apply the yyyy-MM-dd HH:mm:ss date format and
   * lenient parsing only outside deserialize, because deserialize uses its own plain Gson.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(CalculatePriceResponse.class, new CalculatePriceDeserialization())
                    .setLenient()
                    .create()
    );
  }

}
