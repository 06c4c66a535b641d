// Stand-in for Umeng remote config (com.umeng, not served by the registry): no server is asked;
// a key has a value only when one was put (by a test) with setConfigValue.
package com.umeng.cconfig;

import java.util.HashMap;
import java.util.Map;

public final class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    private final Map<String, String> values = new HashMap<>();
    private RemoteConfigSettings settings;

    private UMRemoteConfig() {
    }

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(RemoteConfigSettings configSettings) {
        this.settings = configSettings;
    }

    public synchronized String getConfigValue(String key) {
        return values.get(key);
    }

    public synchronized void setConfigValue(String key, String value) {
        values.put(key, value);
    }
}
