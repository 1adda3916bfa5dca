/*
 * Parses a TenantResponse and replaces data with the data array read as a list of TenantModel when
 * code is 0, or null otherwise. Both tenant and listMenuFoodcourt return TenantResponse, so a
 * converter from converterFactory parses either through this adapter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvevan.jajananrakyatuser.model.TenantModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.TenantResponse;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

public class TenantDeserialization implements JsonDeserializer<TenantResponse> {

  @Override
  public TenantResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // Uses a fresh Gson, because context.deserialize for TenantResponse would select this adapter
    // again.
    Gson gson = new Gson();
    TenantResponse response = gson.fromJson(json, TenantResponse.class);

    if (response.getCode() == 0) {
      // Example: code 0 with two entries gives two models, and a missing data key gives null. Data
      // that is an object rather than an array throws instead of parsing.
      response.setData(gson
              .fromJson(json.getAsJsonObject().getAsJsonArray("data"), new TypeToken<List<TenantModel>>() {
              }.getType()));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Builds the converter with TenantResponse as the only type given a custom adapter. Every other
   * type keeps Gson's reflective mapping.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(TenantResponse.class, new TenantDeserialization())
                    .setLenient()
                    .create()
    );
  }

}
