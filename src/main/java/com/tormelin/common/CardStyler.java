package com.tormelin.common;

public class CardStyler {
}
