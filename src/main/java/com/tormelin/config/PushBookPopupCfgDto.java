/*
 * An empty class with no fields, methods or constructor of its own.
 */
package com.tormelin.config;

public class PushBookPopupCfgDto {
}
