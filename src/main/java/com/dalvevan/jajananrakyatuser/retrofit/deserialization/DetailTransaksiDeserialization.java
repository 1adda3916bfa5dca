/*
 * Reads a DetaiTransaksiResponse and, when code is 0, fills data with the body's data object
 * parsed as a DataDetailTransaksiModel. For any other code data is set to null. converterFactory
 * wraps this for Retrofit.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalvevan.jajananrakyatuser.model.DataDetailTransaksiModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.DetaiTransaksiResponse;

import java.lang.reflect.Type;

import retrofit2.converter.gson.GsonConverterFactory;

public class DetailTransaksiDeserialization implements JsonDeserializer<DetaiTransaksiResponse> {

  @Override
  public DetaiTransaksiResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // This Gson does not carry the adapter, so parsing the same type here cannot recurse into
    // deserialize.
    Gson gson = new Gson();
    DetaiTransaksiResponse response = gson.fromJson(json, DetaiTransaksiResponse.class);

    if (response.getCode() == 0) {
      // Example: code 0 with data as an object gives one parsed model. An absent or JSON null data
      // gives null. An array in data fails to map onto the model class.
      response.setData(gson
              .fromJson(json.getAsJsonObject().get("data"), DataDetailTransaksiModel.class));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Registers the adapter for DetaiTransaksiResponse only. Every other type a Retrofit instance
   * built with this factory reads uses Gson's default mapping.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(DetaiTransaksiResponse.class, new DetailTransaksiDeserialization())
                    .setLenient()
                    .create()
    );
  }

}
