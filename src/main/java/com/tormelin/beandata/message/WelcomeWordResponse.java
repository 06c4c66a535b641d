package com.tormelin.beandata.message;

public class WelcomeWordResponse {
}
