package com.tormelin.commonlib.ndaction;

public class NdActionWithLife {
}
