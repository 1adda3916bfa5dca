/*
 * Reads a HistoriResponse and replaces its data with the data array parsed as a list of
 * DataHistoriModel when code is 0, or with null otherwise. converterFactory makes this the adapter
 * behind the order history call's converter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvevan.jajananrakyatuser.model.DataHistoriModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.HistoriResponse;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

public class HistoriDeserialization implements JsonDeserializer<HistoriResponse> {

  @Override
  public HistoriResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // Uses a plain Gson rather than the context so this adapter is not invoked again for the same
    // type, at the cost of the converter's date format.
    Gson gson = new Gson();
    HistoriResponse response = gson.fromJson(json, HistoriResponse.class);

    if (response.getCode() == 0) {
      // Example: code 0 with three entries in data gives a three-item list, and code 0 without
      // data gives null. A non-zero code such as 1 discards whatever data held.
      response.setData(gson
              .fromJson(json.getAsJsonObject().getAsJsonArray("data"), new TypeToken<List<DataHistoriModel>>() {
              }.getType()));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Registers only HistoriResponse. Any other type read through a Retrofit instance built with
   * this factory gets Gson's default handling.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(HistoriResponse.class, new HistoriDeserialization())
                    .setLenient()
                    .create()
    );
  }
}
