/*
 * A task block: title, description, rule and link, jifen text and balanceJiFen, progress and
 * progressAll counts, and its task items.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class Video3TaskInfo {
    public long balanceJiFen;
    public String description;
    public String jifen;
    public String link;
    public int progress;
    public int progressAll;
    public String readTaskRule;
    public java.util.List<Video3TaskDetail> taskItemList;
    public String title;
}
