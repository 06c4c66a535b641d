package com.tormelin.reader.net.response;

import com.tormelin.beandata.credit.Response_40048_Items;

import java.util.List;

/**
 * Action 40048: the lottery wheel: its prizes, whether the user may draw now, and the link to the
 * award log.
 */
public class Response_40048 {
    public boolean canLottery;
    public String awardLog;
    public List<Response_40048_Items> items;
}
