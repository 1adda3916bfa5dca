/*
 * Makes KategoriResponse parse through a custom adapter that first maps the whole body and then
 * fills the category list from the data array. converterFactory returns a Retrofit converter whose
 * Gson holds that adapter.
 */
package com.dalvevan.jajananrakyatuser.retrofit.deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalvevan.jajananrakyatuser.model.Kategori;
import com.dalvevan.jajananrakyatuser.retrofit.responses.KategoriResponse;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Parses the category list from "data" when code is 0, as the other deserializers do. For any
 * other code setKategori is not called.
 */
public class KategoriDeserialization implements JsonDeserializer<KategoriResponse> {

  @Override
  public KategoriResponse deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {
    // The plain Gson has no adapter for KategoriResponse, so this parse does not come back into
    // deserialize.
    Gson gson = new Gson();
    KategoriResponse response = gson.fromJson(json, KategoriResponse.class);

    // With no else branch, a non-zero code returns the object from the first parse exactly as Gson
    // built it.
    if (response.getCode() == 0) {

      // Example: data [] gives an empty list, a missing data key makes getAsJsonArray return null
      // and so the list is null, and data holding an object throws.
      response.setKategori(gson
              .fromJson(json.getAsJsonObject().getAsJsonArray("data"), new TypeToken<List<Kategori>>() {
              }.getType()));

    }

    return response;
  }

  /**
   * The date format and lenient setting belong to the converter's Gson only. The plain Gson inside
   * deserialize uses Gson defaults.
   */
  public static GsonConverterFactory converterFactory() {
    return GsonConverterFactory.create(
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(KategoriResponse.class, new KategoriDeserialization())
                    .setLenient()
                    .create()
    );
  }
}
