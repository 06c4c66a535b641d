package com.tormelin.content.adapter;

public class ChapterListAdapter {
}
