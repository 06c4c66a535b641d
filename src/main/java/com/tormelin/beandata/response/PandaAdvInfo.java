/*
 * Serializable ad record: id, beginTime and endTime strings, duration, showTimes, imgSrc, gdsId,
 * href, the isFllScreen int and saveFilePath.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;

public class PandaAdvInfo implements Serializable {
    public long id;
    public String beginTime;
    public String endTime;
    public int duration;
    public int showTimes;
    public String imgSrc;
    public String gdsId;
    public String href;
    public int isFllScreen;

    public String saveFilePath;

}
