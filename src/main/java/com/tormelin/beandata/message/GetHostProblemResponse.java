/*
 * Holds the list of HotProblemRepInfo entries, each a named problem with a red-notice flag.
 */
package com.tormelin.beandata.message;

import java.util.List;

public class GetHostProblemResponse {
    public java.util.List<HotProblemRepInfo> problemList;
}
