/*
 * Wraps one SearchData under the module field.
 */
package com.tormelin.beandata.search;

public class SearchModuleWrapper {
    public SearchData module;
}
