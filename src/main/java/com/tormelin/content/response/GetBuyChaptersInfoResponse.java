package com.tormelin.content.response;

public class GetBuyChaptersInfoResponse {
}
