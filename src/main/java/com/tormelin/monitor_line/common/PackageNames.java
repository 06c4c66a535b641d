/*
 * Declares package-name constants for two groups of builds, nine under com.jr.cdxs and nine under
 * com.tormelin.
 */
package com.tormelin.monitor_line.common;

/**
 * Exact package name strings for each build, in two families: com.jr.cdxs.* and com.tormelin.*. Any
 * edit must match the package name character for character, because these are compared as plain
 * strings.
 */
public class PackageNames {
    /*****************************ereader区分包名**********************/
    public static final String JR_EREADER_PKG = "com.jr.cdxs.ereader";
    /**
     * Suffixes differ between the groups (frreader, ptreader and spain here against frenchreader,
     * portugalreader and spainreader below), so a name in one group cannot be derived from the
     * other by swapping the prefix.
     */
    public static final String JR_FRREADER_PKG = "com.jr.cdxs.frreader";
    public static final String JR_IDREADER_PKG = "com.jr.cdxs.idreader";
    public static final String JR_JAREADER_PKG = "com.jr.cdxs.jareader";
    public static final String JR_PTREADER_PKG = "com.jr.cdxs.ptreader";
    public static final String JR_RUREADER_PKG = "com.jr.cdxs.rureader";
    public static final String JR_SPAIN_PKG = "com.jr.cdxs.spain";

    /**
     * stories and threader are the suffixes that match exactly in both groups.
     */
    public static final String JR_STORIES_PKG = "com.jr.cdxs.stories";

    public static final String JR_THREADER_PKG = "com.jr.cdxs.threader";


    /*****************************区分包名**********************/
    public static final String CHANGDU_EREADER_PKG = "com.tormelin.ereader";
    /**
     * Every CHANGDU_ constant holds a com.tormelin value; the constant name's prefix does not
     * appear in the string.
     */
    public static final String CHANGDU_FRENCHREADER_PKG = "com.tormelin.frenchreader";
    public static final String CHANGDU_STORIES_PKG = "com.tormelin.stories";
    public static final String CHANGDU_IDREADER_PKG = "com.tormelin.idreader";
    public static final String CHANGDU_JAREADER_PKG = "com.tormelin.jareader";
    public static final String CHANGDU_PORTUGALREADER_PKG = "com.tormelin.portugalreader";
    public static final String CHANGDU_RUREADER_PKG = "com.tormelin.rureader";
    public static final String CHANGDU_SPAINREADER_PKG = "com.tormelin.spainreader";
    public static final String CHANGDU_THREADER_PKG = "com.tormelin.threader";
}
