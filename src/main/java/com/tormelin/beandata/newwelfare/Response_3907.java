/*
 * Data for one task card: a visibility flag, texts, image, button label, task id, an action string
 * and nested app-evaluation info.
 */
package com.tormelin.beandata.newwelfare;

import com.tormelin.beandata.score.Response_10008;

import java.io.Serializable;

public class Response_3907  implements Serializable {
    public boolean isShow;
    public String title;
    public String subTitle;
    public String imgUrl;
    public String btnName;
    public int taskId;
    public String ndAction;
    public Response_10008 appEvaluateInfo; // 评论相关信息


}
