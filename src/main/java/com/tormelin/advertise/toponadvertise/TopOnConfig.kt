/*
 * Holds process-wide TopOn settings filled in by the advertise implementation's init. It also
 * turns an impression's ATAdInfo into the revenue map sent with pay events.
 */
package com.tormelin.advertise.toponadvertise

import android.content.Context

import com.anythink.core.api.ATAdInfo

import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

object TopOnConfig {

    @JvmStatic
    var appId: String = ""

    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    val sdkKey: String = "YOUR_TOPON_APP_KEY"

    fun toAdValueMap(adValue: ATAdInfo): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        // Locale.US, with grouping off and up to 30 fraction digits, keeps the revenue in plain
        // form. For example, 1234.000125 becomes "1234.000125" instead of "1,234", which the
        // default three-digit limit would give.
        val nf = NumberFormat.getInstance(Locale.US)
        nf.isGroupingUsed = false
        nf.maximumFractionDigits = 30
        result["valueMicros"] = nf.format(adValue.publisherRevenue.toDouble())
        result["precisionType"] = adValue.ecpmPrecision
        result["currencyCode"] = adValue.currency
        result["network_firm_id"] = adValue.networkFirmId
        result["platform"] = "Topon"
        return result
    }
}
