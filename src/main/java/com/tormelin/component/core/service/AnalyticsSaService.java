package com.tormelin.component.core.service;

public class AnalyticsSaService {
}
