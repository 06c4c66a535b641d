/*
 * A memberless annotation type; without @Retention it keeps the default class-file retention.
 */
package com.tormelin.config;

public @interface NonNullValue {
}
