/*
 * Fills the TtsApi contract with inert behaviour. No speech engine is created, playback and
 * setting calls do nothing, and capability checks report false. Name, type, locale and
 * system-setting handling are left to the interface defaults.
 */
package com.tormelin.bookread.tts;

import android.content.Context;

import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.tts.SpeakingListener;
import com.tormelin.tts.TtsApi;
import com.tormelin.tts.TtsCallback;

import java.util.Locale;
import java.util.Map;


public class DefaultTts implements TtsApi {
    @Override
    public void create(Context context, TtsCallback ttsCallback) {
        Logger.debug("DefaultTts====================un implements");
    }

    @Override
    public void destroy() {

    }

    @Override
    public ComponentInfo getComponentInfo() {
        return null;
    }

    @Override
    public String getName() {
        // Name, type, locale and the system-setting flag are all left to TtsApi's defaults.
        return TtsApi.super.getName();
    }

    @Override
    public Map<String, String> getSpeakers(boolean isOffLine) {
        return null;
    }

    @Override
    public int getType() {
        return TtsApi.super.getType();
    }

    /**
     * This method and the two support checks after it return false whatever their input.
     */
    @Override
    public boolean isServiceInstalled() {
        return false;
    }

    @Override
    public boolean isSupportAddSpeaker(boolean isOffLine) {
        return false;
    }

    @Override
    public boolean isSupportLocal() {
        return false;
    }

    @Override
    public boolean isUseSystemTtsSetting() {
        return TtsApi.super.isUseSystemTtsSetting();
    }

    @Override
    public void pauseSpeaking() {

    }

    @Override
    public void requestAddMoreSpeaker(Context context) {

    }

    @Override
    public void resumeSpeaking() {

    }

    @Override
    public void setLocal(Locale locale) {
        TtsApi.super.setLocal(locale);
    }

    @Override
    public void setOffLine(boolean offLine) {

    }

    @Override
    public void setSpeakPitch(String speakPitch) {

    }

    @Override
    public void setSpeakSpeed(String speakSpeed) {

    }

    @Override
    public void setSpeaker(String speaker) {

    }

    /**
     * Returns 0 without speaking anything and without calling the listener.
     */
    @Override
    public int startSpeaking(String content, SpeakingListener listener) {
        return 0;
    }

    @Override
    public void stopSpeaking() {

    }
}
