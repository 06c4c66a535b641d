/*
 * Declares what a text-to-speech engine offers: creation with a callback and destruction, speaker
 * lists and adding speakers, offline and locale switches, pitch, speed and speaker settings, and
 * starting, pausing, resuming and stopping speech. The default methods let an engine skip what it
 * does not need: a name from its class, type 0, no system TTS setting, and a locale setter that
 * does nothing.
 */
package com.tormelin.tts;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * A text-to-speech engine: its lifecycle, speakers and speaking calls.
 */
public interface TtsApi {

    void create(Context context, TtsCallback ttsCallback);

    void destroy();

    ComponentInfo getComponentInfo();

    default String getName() {
        return getClass().getSimpleName();
    }

    Map<String, String> getSpeakers(boolean isOffLine);

    default int getType() {
        return 0;
    }

    boolean isServiceInstalled();

    boolean isSupportAddSpeaker(boolean isOffLine);

    boolean isSupportLocal();

    default boolean isUseSystemTtsSetting() {
        return false;
    }

    void pauseSpeaking();

    void requestAddMoreSpeaker(Context context);

    void resumeSpeaking();

    default void setLocal(Locale locale) {
    }

    void setOffLine(boolean offLine);

    void setSpeakPitch(String speakPitch);

    void setSpeakSpeed(String speakSpeed);

    void setSpeaker(String speaker);

    int startSpeaking(String content, SpeakingListener listener);

    void stopSpeaking();

    /** The engine's component (package and name), where it has one. */
    class ComponentInfo {
        public String packageName;
        public String name;
    }
}
