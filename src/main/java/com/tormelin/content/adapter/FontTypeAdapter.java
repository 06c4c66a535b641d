package com.tormelin.content.adapter;

import java.util.ArrayList;

import java.util.List;

import com.tormelin.content.response.GetFontInfoResponse;

public class FontTypeAdapter {
    public java.util.List<GetFontInfoResponse.FontInfo> getDataList() { return null; }
    public void notifyDataSetChanged() { }
    public void setListener(FontSelectListener p0) { }
    public static class FontSelectListener {
    }
    public void setDataList(ArrayList<GetFontInfoResponse.FontInfo> p0) { }
}
