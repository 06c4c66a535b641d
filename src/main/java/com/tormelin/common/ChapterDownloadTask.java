package com.tormelin.common;

public class ChapterDownloadTask {
}
