/*
 * Reads a LoginResponse and, for code 0, fills data with the data object parsed as a
 * DataLoginModel, otherwise null. converterFactory wires this into Retrofit for login and
 * loginSso, which both return LoginResponse.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dalvevan.jajananrakyatuser.model.DataLoginModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.LoginResponse;

import java.lang.reflect.Type;

import retrofit2.converter.gson.GsonConverterFactory;

public class LoginDeserialization implements JsonDeserializer<LoginResponse> {

  @Override
  public LoginResponse deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {

    // A fresh Gson is used because going through the context would hand LoginResponse back to this
    // same adapter.
    Gson gson = new Gson();
    LoginResponse response = gson.fromJson(json, LoginResponse.class);

    if (response.getCode() == 0) {
      // Example: code 0 with a data object gives a populated model, and code 0 with a missing or
      // null data gives null. Any other code also gives null.
      response.setData(gson
              .fromJson(json.getAsJsonObject().get("data"), DataLoginModel.class));
    } else {
      response.setData(null);
    }

    return response;
  }

  /**
   * Only LoginResponse is given the custom adapter, and other types use Gson's reflective parsing.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(LoginResponse.class, new LoginDeserialization())
                    .setLenient()
                    .create()
    );
  }
}
