package com.tormelin.beandata.message;

public class GetHostProblemResponse {
}
