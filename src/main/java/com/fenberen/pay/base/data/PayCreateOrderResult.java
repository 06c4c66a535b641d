/*
 * Holds the server's reply to a create-order request. callerHashCode lets a page pick out its own
 * reply; orderId starts empty and callerHashCode starts at -1.
 */
package com.fenberen.pay.base.data;

import java.io.Serializable;

public class PayCreateOrderResult implements Serializable {
    public int UserID;
    public int ExecType;

    public String PackageName;

    public String JumpUrl;//请求充值状态的地址

    public String Receiver;

    public String Parameter;//一般是CD订单号

    public String Message;//提示消息

    public String ErrorMessage;

    public String orderId = "";

    public int callerHashCode = -1;//下单请求调用的那个页面
}
