/*
 * Ticket offer data: id, titles, a left and a right return block, a seconds count, the page type,
 * a remark and an optional pay source.
 */
package com.tormelin.beandata.pay;

import java.io.Serializable;

public class Response_3709 implements Serializable {
    public long ticketId;
    public String title;
    public String subTitle;
    public TicketReturn leftTicketReturn;
    public TicketReturn rightTicketReturn;
    public int seconds;
    public int type;//0是我的页面，1是商店页面
    public String remark;
    public String paySource;		// 	充值来源(非必填)

    /**
     * Display text for one side of the offer; even the numbers are held as strings.
     */
    public static class TicketReturn implements Serializable {
        public String baseNum;
        public String extTitle;
        public String extNum;
        public String title;
    }

}
