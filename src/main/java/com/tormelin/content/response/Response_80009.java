package com.tormelin.content.response;

public class Response_80009 {
}
