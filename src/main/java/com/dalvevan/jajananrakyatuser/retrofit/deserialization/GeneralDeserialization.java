/*
 * Reads a GeneralResponse from the body with a plain Gson and returns it whatever its code.
 * converterFactory registers this as the GeneralResponse adapter in a Retrofit Gson converter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;

import java.lang.reflect.Type;

import retrofit2.converter.gson.GsonConverterFactory;

public class GeneralDeserialization implements JsonDeserializer<GeneralResponse> {

  @Override
  public GeneralResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // A fresh Gson without this adapter is needed, because context.deserialize for GeneralResponse
    // would call this method again.
    Gson gson = new Gson();
    GeneralResponse generalResponse = gson.fromJson(json, GeneralResponse.class);

    if (generalResponse.getCode() == 0) {
      JsonObject body = json.getAsJsonObject();
      JsonElement data = body.get("data");

    }

    return generalResponse;
  }
  /**
   * Many calls in RestApiService return GeneralResponse, so one Retrofit instance built with this
   * factory can parse all of them. Types other than GeneralResponse use Gson's reflective mapping.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(GeneralResponse.class, new GeneralDeserialization())
                    .setLenient()
                    .create()
    );
  }




}
