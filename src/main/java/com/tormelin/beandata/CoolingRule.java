/*
 * Holds a list of CoolConfig entries and an on/off cooling flag.
 */
package com.tormelin.beandata;

import java.util.List;

public class CoolingRule {
    public java.util.List<CoolConfig> cfgList;
    public boolean isOpenCooling;
}
