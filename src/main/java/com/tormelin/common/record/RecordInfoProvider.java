package com.tormelin.common.record;

public interface RecordInfoProvider {
}
