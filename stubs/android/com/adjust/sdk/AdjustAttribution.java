// Stand-in for the Adjust SDK (com.adjust.sdk, not served by the registry): an attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
    public String network;
    public String campaign;
}
