package com.tormelin.analytics;

import android.os.Bundle;

/**
 * A deep link or install referrer found by one of the senders. sdkType is the AdSdkType ordinal
 * of the SDK that found it.
 */
public class AppLinkData2 {
    public int sdkType;
    /** The link (or referrer URL) as found. */
    public String link;
    public String rawLink;
    /** The install referrer, when the SDK reports one apart from the link. */
    public String referrer;
    public String targetUrl;
    public String ref;
    public Bundle bundle;
    public long clickTimestamp;
    public int minimumAppVersion;
}
