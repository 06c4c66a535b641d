/*
 * A single unit of work run through execute, with no arguments or result.
 */
package com.tormelin.advertise;

public interface AdTask {

	void execute();
}
