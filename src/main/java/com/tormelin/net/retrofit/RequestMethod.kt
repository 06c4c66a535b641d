package com.tormelin.net.retrofit

/**
 * RestClient's kinds of request
 */
enum class RequestMethod {
    GET,
    POST,
    POST_RAW,
    UPLOAD
}
