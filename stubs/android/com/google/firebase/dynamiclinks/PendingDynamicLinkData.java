// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks, not served by the
// registry): a found link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;
    private final long clickTimestamp;
    private final int minimumAppVersion;

    public PendingDynamicLinkData(Uri link, long clickTimestamp, int minimumAppVersion) {
        this.link = link;
        this.clickTimestamp = clickTimestamp;
        this.minimumAppVersion = minimumAppVersion;
    }

    public Uri getLink() {
        return link;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }

    public int getMinimumAppVersion() {
        return minimumAppVersion;
    }
}
