/*
 * Reads a ProfilResponse and, when code is 0, re-parses data as a single ProfilModel, setting data
 * to null for other codes. converterFactory provides the Retrofit converter that routes
 * userProfil's result through it.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalvevan.jajananrakyatuser.model.ProfilModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.ProfilResponse;

import java.lang.reflect.Type;

import retrofit2.converter.gson.GsonConverterFactory;

public class ProfilDeserialization implements JsonDeserializer<ProfilResponse> {

  @Override
  public ProfilResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

    // This Gson lacks the registered adapter, which keeps the whole-body parse from recursing into
    // deserialize.
    Gson gson = new Gson();
    ProfilResponse response = gson.fromJson(json, ProfilResponse.class);

    if (response.getCode() == 0) {
      // data is read as one object, not a list. Example: code 0 with data as an object gives a
      // model, an absent data key gives null, and an array there fails.
      response.setData(gson
              .fromJson(json.getAsJsonObject().get("data"), ProfilModel.class));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * The settings here shape the converter's Gson, not the plain one inside deserialize.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(ProfilResponse.class, new ProfilDeserialization())
                    .setLenient()
                    .create()
    );
  }

}
