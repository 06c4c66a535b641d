/*
 * Wraps the list of RankData, one per rank list, under module.
 */
package com.tormelin.beandata.rank;

import java.util.List;

public class RankModuleWrapper {
    public java.util.List<RankData> module;
}
