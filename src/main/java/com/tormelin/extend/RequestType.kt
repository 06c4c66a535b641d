/*
 * The two forms a request's result can take.
 */
package com.tormelin.extend

/**
 * 请求结果的形式：XML文档或原始输入流(其它请求按解析器解析)
 */
enum class RequestType {
    DOCUMENT,
    INPUTSTREAM
}
