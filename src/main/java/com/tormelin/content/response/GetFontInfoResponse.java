package com.tormelin.content.response;

import java.util.ArrayList;

public class GetFontInfoResponse {
    public ArrayList<FontInfo> fonts;
    public int resultState;

    public static class FontInfo {
    }
}
