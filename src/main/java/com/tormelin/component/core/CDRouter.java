package com.tormelin.component.core;

import com.tormelin.component.core.service.AnalyticsSaService;

public class CDRouter {
    public static AnalyticsSaService getAnalyticsSaService() { return null; }
}
