package com.tormelin.content.response;

import java.util.List;

public class GetBuyChaptersInfoResponse {
    public java.util.List<Long> items;
    public int resultState;
}
