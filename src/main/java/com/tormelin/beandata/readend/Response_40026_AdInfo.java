/*
 * Declares no fields; an instance holds no state.
 */
package com.tormelin.beandata.readend;

public class Response_40026_AdInfo {
}
