package com.tormelin.tts;

public interface TtsApi {
}
