/*
 * Retrofit service in which every call takes a full endpoint through @Url and its parameters as a
 * map. The GET sends them as a query string, the multipart POST as parts, and the form POSTs as
 * url-encoded fields. The Observable variants wrap Response so status codes stay visible, while
 * APICall returns a plain Call.
 */
package com.welvonex.webservice.rxJava.listeners;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiInterface {

    @GET
    Observable<Response<ResponseBody>> APICallGet(@Url String url, @QueryMap HashMap<String, String> map);

    @Multipart
    @POST
    Observable<Response<ResponseBody>> APICallMultipart(@Url String url, @PartMap HashMap<String, RequestBody> map);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> APICallPost(@Url String url, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> APICall(@Url String url, @FieldMap HashMap<String, String> map);

}
