package com.tormelin.common.data;

public class ChapterBuyTipData {
}
