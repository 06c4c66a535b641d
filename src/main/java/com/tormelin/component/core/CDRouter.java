package com.tormelin.component.core;

import com.tormelin.component.core.service.AnalyticsAfService;
import com.tormelin.component.core.service.AnalyticsSaService;

/**
 * Stand-in for the component SDK's service router (see CDComponent): the SA service exists once
 * CDComponent.init has run; the AppsFlyer service is always there.
 */
public class CDRouter {
    private static final AnalyticsSaService SA_SERVICE = new AnalyticsSaService();
    private static final AnalyticsAfService AF_SERVICE = new AnalyticsAfService();

    public static AnalyticsSaService getAnalyticsSaService() {
        return CDComponent.isInited() ? SA_SERVICE : null;
    }

    public static AnalyticsAfService getAnalyticsAfService() {
        return AF_SERVICE;
    }
}
