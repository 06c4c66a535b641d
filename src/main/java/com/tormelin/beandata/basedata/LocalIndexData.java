/*
 * List of LocalCardData that starts empty rather than null, so entries can be added directly.
 */
package com.tormelin.beandata.basedata;

import java.util.ArrayList;
import java.util.List;

public class LocalIndexData {
    public List<LocalCardData> cards = new ArrayList<>();
}
