/*
 * Builds OkHttp Response objects in code for a given Request, without any network exchange. It can
 * make a 200 response carrying supplied bytes, an error response with a fixed code and an empty
 * body, or a copy of an existing response with its body swapped.
 */
package com.tormelin.extend

import java.net.HttpURLConnection
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockResponses {

    companion object {

        /**
         * It carries no headers, and its body has no media type.
         */
        fun createSuccessResponse(request: Request, byteArray: ByteArray): Response {
            return Response.Builder()
                .code(HttpURLConnection.HTTP_OK)
                .protocol(Protocol.HTTP_1_1)
                .message("")
                .body(byteArray.toResponseBody())
                .request(request)
                .build()
        }

        /**
         * The code lies outside 200..299, so isSuccessful is false for this response.
         */
        fun createNetworkErrorResponse(request: Request): Response {
            return Response.Builder()
                .code(10030)
                .protocol(Protocol.HTTP_1_1)
                .message("network not alive")
                .body(ByteArray(0).toResponseBody())
                .request(request)
                .build()
        }

        /**
         * Copies code, protocol, message and headers, but attaches the given request; null bytes
         * become an empty body.
         */
        fun replaceBody(
            request: Request,
            response: Response,
            bytes: ByteArray?
        ): Response {
            return Response.Builder()
                .code(response.code)
                .protocol(response.protocol)
                .message(response.message)
                .headers(response.headers)
                .body((bytes ?: ByteArray(0)).toResponseBody())
                .request(request)
                .build()
        }
    }
}
