package com.tormelin.net.retrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l6.k_2;
import l6.l_2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * An absolute actionUrl replaces the base URL, and params become the query string.
     */
    @GET
    @k_2
    retrofit2.Call<ResponseBody> getQuery(
            @Url @k_2 String actionUrl,
            @HeaderMap @k_2 Map<String, String> header,
            @QueryMap @k_2 HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST
    @k_2
    retrofit2.Call<ResponseBody> postForm(
            @Url @k_2 String actionUrl,
            @HeaderMap @k_2 Map<String, String> header,
            @FieldMap @k_2 Map<String, Object> params
    );

    /**
     * No header map is taken here, so the request carries only the multipart parts.
     */
    @Multipart
    @POST
    @k_2
    retrofit2.Call<ResponseBody> postMultipart(
            @Url @k_2 String actionUrl,
            @Part @l_2 List<MultipartBody.Part> parts
    );

    @POST
    @k_2
    retrofit2.Call<ResponseBody> postBody(
            @Url @k_2 String actionUrl,
            @HeaderMap @k_2 Map<String, String> header,
            @Body @k_2 RequestBody body
    );

    @Streaming
    @GET
    @k_2
    retrofit2.Call<ResponseBody> getStreaming(
            @Url @k_2 String actionUrl,
            @HeaderMap @k_2 Map<String, String> header,
            @QueryMap @k_2 Map<String, Object> params
    );
}
