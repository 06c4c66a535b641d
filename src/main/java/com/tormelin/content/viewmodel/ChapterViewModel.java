package com.tormelin.content.viewmodel;

public class ChapterViewModel extends androidx.lifecycle.ViewModel {
}
