/*
 * Holds package-name string constants and nothing else: the class has no methods and no state.
 * Callers compare against these values.
 */
package com.tormelin.control.common;

/**
 * 应用程序包名
 */
public class AppPackages {
	/**
	 * Package identifiers under the com.tormelin prefix, nine entries.
	 */
	public static final String PKG_EREADER = "com.tormelin.ereader";
	public static final String PKG_FRENCHREADER = "com.tormelin.frenchreader";
	public static final String PKG_STORIES = "com.tormelin.stories";
	public static final String PKG_IDREADER = "com.tormelin.idreader";
	public static final String PKG_JAREADER = "com.tormelin.jareader";
	public static final String PKG_PORTUGALREADER = "com.tormelin.portugalreader";
	public static final String PKG_RUREADER = "com.tormelin.rureader";
	public static final String PKG_SPAINREADER = "com.tormelin.spainreader";
	public static final String PKG_THREADER = "com.tormelin.threader";

	/**
	 * Nine more package identifiers, under the com.jr.cdxs prefix. Nothing in this class links
	 * them to the entries above.
	 */
	public static final String PKG_JR_EREADER = "com.jr.cdxs.ereader";
	public static final String PKG_JR_FRREADER = "com.jr.cdxs.frreader";
	public static final String PKG_JR_STORIES = "com.jr.cdxs.stories";
	public static final String PKG_JR_IDREADER = "com.jr.cdxs.idreader";
	public static final String PKG_JR_JAREADER = "com.jr.cdxs.jareader";
	public static final String PKG_JR_PTREADER = "com.jr.cdxs.ptreader";
	public static final String PKG_JR_RUREADER = "com.jr.cdxs.rureader";
	public static final String PKG_JR_SPAIN = "com.jr.cdxs.spain";
	public static final String PKG_JR_THREADER = "com.jr.cdxs.threader";
}
