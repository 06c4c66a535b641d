package com.tormelin.ump

import android.app.Activity
import android.content.Context

/**
 * The consent (user messaging platform) module: its consent state, the consent update request
 * and the consent dialog.
 */
interface UserMessagePlatformApi {
    fun reset()

    fun debug(enable: Boolean, testDevices: MutableList<String>)

    fun init(context: Context)

    fun requestConsentInfoUpdate(act: Activity, userMessagePlatformListener: ConsentInfoUpdateListener)

    fun needShowByCd(): Boolean

    fun canRequestAds(): Boolean

    fun setNeedShowByCd(needShowByCd: Boolean)

    fun showUserMessagePlatFormDialog(act: Activity, actionListener: UmpDialogActionListener)
}

/** Told when a consent information update has finished. */
interface ConsentInfoUpdateListener

/** Told what the user did in the consent dialog. */
interface UmpDialogActionListener
