/*
 * Declares an empty class with no fields or methods.
 */
package com.tormelin.commonlib.storage;

public class StorageUtils {
}
