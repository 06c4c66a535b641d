/*
 * A description, a detailed speed description and an ndAction string.
 */
package com.tormelin.beandata.response;

public class SpeedDescriptionInfo {
    public String description;
    public String ndAction;
    public String speedDetailedDescription;
}
