package com.tormelin.extend.data

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Builds a request body out of named parts, in the form-urlencoded shape the server reads:
 * "name=value&name2=value2". Text values go in as given (callers encode them already); byte and
 * file values are percent-encoded byte by byte, so a form decoder with ISO-8859-1 gives back the
 * exact bytes.
 */
object MultipartBuilder {

    class MultipartPart(val name: String, val value: Any?)

    @JvmStatic
    @Throws(IOException::class)
    fun build(vararg parts: MultipartPart): ByteArray {
        return build(parts.asList())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun build(parts: List<MultipartPart>): ByteArray {
        val out = ByteArrayOutputStream()
        parts.forEachIndexed { i, part ->
            if (i > 0) out.write('&'.code)
            out.write(part.name.toByteArray(StandardCharsets.UTF_8))
            out.write('='.code)
            out.write(encodeValue(part.value).toByteArray(StandardCharsets.UTF_8))
        }
        return out.toByteArray()
    }

    private fun encodeValue(value: Any?): String {
        return when (value) {
            null -> ""
            is ByteArray -> encodeBytes(value)
            is File -> encodeBytes(value.readBytes())
            else -> value.toString()
        }
    }

    private fun encodeBytes(bytes: ByteArray): String {
        return URLEncoder.encode(String(bytes, StandardCharsets.ISO_8859_1), "ISO-8859-1")
    }

    /**
     * Client info kept for a url. None is kept per url, so the resolver's client info is sent.
     */
    @JvmStatic
    fun getClientInfo(url: String?): String? {
        return null
    }
}
