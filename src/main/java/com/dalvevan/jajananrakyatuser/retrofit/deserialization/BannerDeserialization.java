/*
 * Reads a BannerResponse body, then replaces its data with the data array parsed as a list of
 * BannerModel when code is 0, or with null for any other code. converterFactory puts this adapter
 * into the Gson used by a Retrofit converter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvevan.jajananrakyatuser.model.BannerModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.BannerResponse;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

public class BannerDeserialization implements JsonDeserializer<BannerResponse> {

  @Override
  public BannerResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // A fresh Gson, not the context, is used so that parsing BannerResponse here does not call
    // deserialize again. The date format and leniency set in converterFactory do not apply to this
    // Gson.
    Gson gson = new Gson();
    BannerResponse response = gson.fromJson(json, BannerResponse.class);

    if (response.getCode() == 0) {
      // Example: code 0 with data holding two objects gives a two-item list. A missing data key
      // gives null, and data that is not an array throws.
      response.setData(gson
              .fromJson(json.getAsJsonObject().getAsJsonArray("data"), new TypeToken<List<BannerModel>>() {
              }.getType()));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Only Retrofit instances built with this factory send BannerResponse through deserialize. Other
   * types fall back to Gson's reflective parsing.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(BannerResponse.class, new BannerDeserialization())
                    .setLenient()
                    .create()
    );
  }

}
