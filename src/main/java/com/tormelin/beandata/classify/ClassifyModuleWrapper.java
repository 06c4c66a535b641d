/*
 * Wraps the list of ClassifyData groups under the field module.
 */
package com.tormelin.beandata.classify;

import java.util.List;

public class ClassifyModuleWrapper {
    public List<ClassifyData> module;
}
