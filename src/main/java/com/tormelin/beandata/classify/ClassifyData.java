/*
 * Plain holder of a category group: its name, items and track position.
 */
package com.tormelin.beandata.classify;

import java.util.List;

public class ClassifyData {
    public List<ClassifyItemData> itemList;
    public String name;
    public String trackPosition;
}
