package com.tormelin.config;

/**
 * The user's server-side settings (UserConfigInfo) for the features that read them, such as the
 * widget guide's counts. The shelf's config request (1014) sets them; until it has answered the
 * config reads as absent (null) and those features stay off.
 */
public final class UserConfigManager {

	private static volatile UserConfigInfo userConfigInfo;

	private UserConfigManager() {
	}

	@NullableValue
	public static UserConfigInfo getUserConfigInfo() {
		return userConfigInfo;
	}

	public static void setUserConfigInfo(@NullableValue UserConfigInfo info) {
		userConfigInfo = info;
	}
}
