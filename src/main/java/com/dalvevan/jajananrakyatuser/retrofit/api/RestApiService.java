/*
 * Declares the Retrofit HTTP calls the app makes to its backend: login and registration, profile
 * changes, banners, search, food court, tenant and category listings, and order pricing,
 * confirmation, detail, history, payment, cancellation and reminders. Retrofit builds the
 * implementation from the annotations, and each method only returns a Call, so nothing is sent
 * until that Call is executed or enqueued. A method that takes User_Token sends it as the
 * User-Token header. login, loginSso, register, updateGcm, forgotPassword, userExist, banner,
 * searchHome, getUrlFb and bayar take no token. Each body is turned into its response type by the
 * Gson converter of the Retrofit instance in use, such as the ones the deserialization classes
 * build.
 */
package com.dalvevan.jajananrakyatuser.retrofit.api;

import com.dalvevan.jajananrakyatuser.model.ArrayTransaksiModel;
import com.dalvevan.jajananrakyatuser.model.FacebookModel;
import com.dalvevan.jajananrakyatuser.retrofit.responses.BannerResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.CalculatePriceResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.DetaiTransaksiResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.FoodcourtResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.GeneralResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.HistoriResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.KategoriResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.LoginResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.ProfilResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.SearchHomeResponse;
import com.dalvevan.jajananrakyatuser.retrofit.responses.TenantResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestApiService {

  /**
   * Sends the credentials together with screen, OS, device, SIM and location details as form
   * fields. Every argument is a String, so the caller must format numbers such as the coordinates.
   * Retrofit leaves a field out of the body when its value is null.
   */
  @FormUrlEncoded
  @POST("user/login")
  Call<LoginResponse> login(
          @Field("email") String email, @Field("password") String password,
          @Field("screen_category") String screen_category,
          @Field("device_dencity_1") String device_dencity_1,
          @Field("device_dencity_2") String device_dencity_2,
          @Field("screen_size_in_pixel") String screen_size_in_pixel,
          @Field("screen_size_in_inchi") String screen_size_in_inchi,
          @Field("os_version") String os_version, @Field("api_version") String api_version,
          @Field("device") String device, @Field("model") String model,
          @Field("manufacturer") String manufacturer, @Field("product") String product,
          @Field("imei") String imei, @Field("imsi") String imsi,
          @Field("sim_operator") String sim_operator, @Field("latitude") String latitude,
          @Field("longitude") String longitude);

  /**
   * Sends the same device and location fields as login, but identifies the user by profile values
   * (name, gender, dob, photo_url) instead of a password.
   */
  @FormUrlEncoded
  @POST("user/login_sso")
  Call<LoginResponse> loginSso(
          @Field("email") String email, @Field("name") String name, @Field("gender") String gender,
          @Field("dob") String dob, @Field("photo_url") String photo_url,
          @Field("screen_category") String screen_category,
          @Field("device_dencity_1") String device_dencity_1,
          @Field("device_dencity_2") String device_dencity_2,
          @Field("screen_size_in_pixel") String screen_size_in_pixel,
          @Field("screen_size_in_inchi") String screen_size_in_inchi,
          @Field("os_version") String os_version, @Field("api_version") String api_version,
          @Field("device") String device, @Field("model") String model,
          @Field("manufacturer") String manufacturer, @Field("product") String product,
          @Field("imei") String imei, @Field("imsi") String imsi,
          @Field("sim_operator") String sim_operator, @Field("latitude") String latitude,
          @Field("longitude") String longitude);

  /**
   * Sends only imei and token_gcm, with no User-Token header.
   */
  @FormUrlEncoded
  @POST("user/updategcm")
  Call<GeneralResponse> updateGcm(
          @Field("imei") String imei, @Field("token_gcm") String token_gcm);

  @FormUrlEncoded
  @POST("user/forgot")
  Call<GeneralResponse> forgotPassword(@Field("email") String email);

  /**
   * The relative path picture resolves against the base URL of whichever Retrofit instance creates
   * this service. All four query values are strings, and null ones are left out of the URL.
   */
  @GET("picture")
  Call<FacebookModel> getUrlFb(@Query("type") String type, @Query("redirect") String redirect,
                               @Query("width") String width, @Query("height") String height);

  @GET("banner")
  Call<BannerResponse> banner();

  /**
   * Takes only the email as a query parameter and no token, and the answer is read as a
   * GeneralResponse.
   */
  @GET("user/exists")
  Call<GeneralResponse> userExist( @Query("email") String email);

  /**
   * Uses the same path as updateProfil: GET reads the profile and POST writes it.
   */
  @GET("user/profile")
  Call<ProfilResponse> userProfil(@Header("User-Token") String User_Token);

  /**
   * Sends all six profile fields on every call. A field passed as null is dropped from the form
   * rather than sent empty.
   */
  @FormUrlEncoded
  @POST("user/profile")
  Call<GeneralResponse> updateProfil(@Header("User-Token") String User_Token,
                                     @Field("name") String name, @Field("phone") String phone,
                                     @Field("gender") String gender, @Field("dob") String dob,
                                     @Field("address") String address, @Field("photo") String photo);

  /**
   * The current password travels with the new email in the same form.
   */
  @FormUrlEncoded
  @POST("user/profile/email")
  Call<GeneralResponse> ubahEmail(@Header("User-Token") String User_Token,
                                  @Field("email") String email, @Field("password") String password);

  /**
   * The old and new passwords go in one request, so the server checks and changes the password in
   * a single call.
   */
  @FormUrlEncoded
  @POST("user/profile/password")
  Call<GeneralResponse> ubahPassword(@Header("User-Token") String User_Token,
                                     @Field("old_password") String old_password,
                                     @Field("new_password") String new_password);

  /**
   * lat_lang is a single string, so the caller joins both coordinates into it. limit and offset
   * are sent as strings.
   */
  @GET("search")
  Call<SearchHomeResponse> searchHome(@Query("lat_lang") String lat_lang,
                                      @Query("sort") String sort,
                                      @Query("search_method") String search_method,
                                      @Query("limit") String limit, @Query("offset") String offset);

  /**
   * Uses the same path and query as tenant. Only the declared FoodcourtResponse type decides how
   * the body is read.
   */
  @GET("search/tenant")
  Call<FoodcourtResponse> listFoodcourt(@Header("User-Token") String User_Token,@Query("foodcourt_code") String foodcourt_code);

  /**
   * The same request as listFoodcourt, but the body is read as a TenantResponse.
   */
  @GET("search/tenant")
  Call<TenantResponse> tenant(@Header("User-Token") String User_Token,
                              @Query("foodcourt_code") String foodcourt_code);

  /**
   * Sends both the tenan_code and foodcourt_code query values, and the result shares
   * TenantResponse with tenant.
   */
  @GET("search/tenant/menu")
  Call<TenantResponse> listMenuFoodcourt(@Header("User-Token") String User_Token, @Query("tenan_code") String tenan_code, @Query("foodcourt_code") String foodcourt_code);

  /**
   * The food court code is the only filter sent for the category list.
   */
  @GET("master/category")
  Call<KategoriResponse> getKategori(@Header("User-Token") String User_Token,@Query("foodcourt_code") String foodcourt_code);

  /**
   * Not form-encoded: the converter writes ArrayTransaksiModel as the request body, and the caller
   * passes the Content-Type header value itself.
   */
  @POST("order/calculate_price")
  Call<CalculatePriceResponse> calculatePrice(@Header("Content-Type") String Content_Type,
                                              @Header("User-Token") String User_Token,
                                              @Body ArrayTransaksiModel transaksi);

  /**
   * Takes the same header pair and ArrayTransaksiModel body as calculatePrice, so one built object
   * can be sent to both.
   */
  @POST("order/confirm")
  Call<GeneralResponse> confirmPesanan(@Header("Content-Type") String Content_Type,
                                              @Header("User-Token") String User_Token,
                                              @Body ArrayTransaksiModel transaksi);

  /**
   * The transaction is chosen by the transaksi_kode query value alone.
   */
  @GET("order/detail")
  Call<DetaiTransaksiResponse> detailTransaksi(@Header("User-Token") String User_Token, @Query("transaksi_kode") String transaksi_kode);

  /**
   * status, limit and offset are all strings passed straight into the query.
   */
  @GET("order/history")
  Call<HistoriResponse> histori(@Header("User-Token") String User_Token,@Query("status") String status,@Query("limit") String limit,@Query("offset") String offset);

  /**
   * Sends the transaction code, the detail code and the payment status, with no User-Token header.
   */
  @FormUrlEncoded
  @POST("order/bayar")
  Call<GeneralResponse> bayar(@Field("transaksi_kode") String transaksi_kode, @Field("transaksi_detail_code")String transaksi_detail_code,@Field("status_bayar")String status_bayar);

  /**
   * Each call cancels one detail line, named by transaksi_kode plus transaksi_detail_code, and
   * sends the reason and status_antar with it.
   */
  @FormUrlEncoded
  @POST("order/cancel")
  Call<GeneralResponse> cancel(@Header("User-Token") String User_Token,@Field("transaksi_kode") String transaksi_kode, @Field("transaksi_detail_code")String transaksi_detail_code,@Field("alasan_cancel")String alasan_cancel,@Field("status_antar")String status_antar);

  /**
   * Addresses one detail line in the same way as cancel, with status_remind as the only extra
   * value.
   */
  @FormUrlEncoded
  @POST("order/remaining")
  Call<GeneralResponse> remaining(@Header("User-Token") String User_Token,@Field("transaksi_kode") String transaksi_kode, @Field("transaksi_detail_code")String transaksi_detail_code,@Field("status_remind")String status_remind);

  @FormUrlEncoded
  @POST("user/lastlogin")
  Call<GeneralResponse> lastLogin(@Header("User-Token") String User_Token, @Field("email") String email);

  /**
   * Sends no token and no device data, only the four account fields.
   */
  @FormUrlEncoded
  @POST("user/register")
  Call<GeneralResponse> register(@Field("name") String name,@Field("phone") String phone, @Field("email")String email, @Field("password")String password);


}
