/*
 * Supplies one process-wide UserMessagePlatformApi: the first provider found by ServiceLoader, or
 * a do-nothing fallback when none is registered. The result is cached in cachedApi, so later calls
 * skip the lookup.
 */
package com.tormelin.ump

import android.app.Activity
import android.content.Context
import java.util.ServiceLoader

object UmpFactory {
    private var cachedApi: UserMessagePlatformApi? = null
    fun getInstance(): UserMessagePlatformApi {
        if (null == cachedApi) {
            // Only the first provider is taken, and any further ones are ignored.
            val iterator = ServiceLoader.load(
                UserMessagePlatformApi::class.java
            ).iterator()
            if (iterator.hasNext()) {
                cachedApi = iterator.next()
            }

            if (null == cachedApi) {
                // The fallback ignores every call and answers false for needShowByCd and
                // canRequestAds.
                cachedApi = object : UserMessagePlatformApi {
                    override fun reset() {

                    }
                    override fun debug(enable: Boolean, testDevices: MutableList<String>) {

                    }

                    override fun init(context: Context) {
                    }

                    override fun requestConsentInfoUpdate(
                        act: Activity,
                        userMessagePlatformListener: ConsentInfoUpdateListener
                    ) {
                    }

                    override fun needShowByCd(): Boolean {
                        return false
                    }

                    override fun canRequestAds(): Boolean {
                        return false
                    }

                    override fun setNeedShowByCd(needShowByCd: Boolean) {
                    }

                    override fun showUserMessagePlatFormDialog(
                        act: Activity,
                        actionListener: UmpDialogActionListener
                    ) {
                    }
                }
            }
        }
        // Non-null here because, when cachedApi starts out null, one of the branches above assigns
        // it.
        return cachedApi!!
    }
}
