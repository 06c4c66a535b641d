package com.tormelin.common;

public class ResultMessage {
}
