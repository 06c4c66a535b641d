package com.tormelin.config;

/**
 * The user's server-side settings (UserConfigInfo) for the features that read them, such as the
 * widget guide's counts. Nothing in the app fetches them yet, so the config reads as absent (null)
 * and those features stay off.
 */
public final class UserConfigManager {

	private static volatile UserConfigInfo userConfigInfo;

	private UserConfigManager() {
	}

	@NullableValue
	public static UserConfigInfo getUserConfigInfo() {
		return userConfigInfo;
	}
}
