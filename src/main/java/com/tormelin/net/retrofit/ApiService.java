/*
 * Retrofit service whose calls all take their address through @Url and return the raw
 * ResponseBody, so no converter runs and callers read or parse the bytes themselves. It covers a
 * GET with a query map, a form-encoded POST with a field map, a multipart POST built from parts, a
 * POST with any RequestBody, and a streaming GET. All but the multipart call also take a header
 * map.
 */
package com.tormelin.net.retrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
    @GET
    @NotNull
    retrofit2.Call<ResponseBody> getQuery(
            @Url @NotNull String actionUrl,
            @HeaderMap @NotNull Map<String, String> header,
            @QueryMap @NotNull HashMap<String, Object> params
    );

    @FormUrlEncoded
    @POST
    @NotNull
    retrofit2.Call<ResponseBody> postForm(
            @Url @NotNull String actionUrl,
            @HeaderMap @NotNull Map<String, String> header,
            @FieldMap @NotNull Map<String, Object> params
    );

    /**
     * Headers cannot be passed to this call, because it has no header map parameter.
     */
    @Multipart
    @POST
    @NotNull
    retrofit2.Call<ResponseBody> postMultipart(
            @Url @NotNull String actionUrl,
            @Part @Nullable List<MultipartBody.Part> parts
    );

    @POST
    @NotNull
    retrofit2.Call<ResponseBody> postBody(
            @Url @NotNull String actionUrl,
            @HeaderMap @NotNull Map<String, String> header,
            @Body @NotNull RequestBody body
    );

    @Streaming
    @GET
    @NotNull
    retrofit2.Call<ResponseBody> getStreaming(
            @Url @NotNull String actionUrl,
            @HeaderMap @NotNull Map<String, String> header,
            @QueryMap @NotNull Map<String, Object> params
    );
}
