package com.tormelin.tts;

/** Told of the progress of one TtsApi.startSpeaking call. */
public interface SpeakingListener {
}
