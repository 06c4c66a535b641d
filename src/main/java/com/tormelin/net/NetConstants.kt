/*
 * Holds a request-time key name and a 15,000-millisecond request timeout.
 */
package com.tormelin.net

class NetConstants {

    companion object {

        const val REQUEST_TIME_KEY = "REQUEST_TIME"


        const val REQUEST_TIMEOUT_MS = 15 * 1000L
    }
}
