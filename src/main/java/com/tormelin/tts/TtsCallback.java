package com.tormelin.tts;

/** Told when a TtsApi engine has been created. */
public interface TtsCallback {
}
