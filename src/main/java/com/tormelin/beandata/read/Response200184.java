/*
 * Carries one flag, isOverExposure, and no other data.
 */
package com.tormelin.beandata.read;

public class Response200184 {
    public boolean isOverExposure;
}
