package com.tormelin.content.response;

public class Response9085 {
}
