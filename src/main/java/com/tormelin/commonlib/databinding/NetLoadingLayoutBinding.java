package com.tormelin.commonlib.databinding;

public class NetLoadingLayoutBinding {
}
