/*
 * A class with no members, state or behaviour of its own.
 */
package com.tormelin.common;

public class InfoPanel {
}
