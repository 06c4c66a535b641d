/*
 * Stand-in for TopOn's (AnyThink) native ad material: the texts and rating of the ad.
 */
package com.anythink.nativead.api;

public class ATNativeMaterial {
    private final String placementId;

    ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Native ad (stand-in)";
    }

    public String getDescriptionText() {
        return "Placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

}
