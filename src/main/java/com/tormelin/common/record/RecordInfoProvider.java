/*
 * Interface whose getRecordInfo returns null unless an implementer overrides it.
 */
package com.tormelin.common.record;

public interface RecordInfoProvider {
    default String getRecordInfo() { return null; }
}
