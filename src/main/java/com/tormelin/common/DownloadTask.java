package com.tormelin.common;

public class DownloadTask {
}
