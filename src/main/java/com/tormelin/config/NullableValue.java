/*
 * A memberless annotation type that UserConfigManager puts on a getter's result and a setter's
 * parameter.
 */
package com.tormelin.config;

public @interface NullableValue {
}
