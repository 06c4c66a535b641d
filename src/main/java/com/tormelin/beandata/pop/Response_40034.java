package com.tormelin.beandata.pop;

import java.util.ArrayList;

public class Response_40034
{
    /**
     * Non-static inner class, so each PopInfo needs an enclosing Response_40034 instance; the
     * begin and end times are kept as strings.
     */
    public class PopInfo
    {
        /**
         * id			弹窗ID
         * imgSrc		图片URL
         * href			跳转链接
         * type			0.阅读器弹窗，1.书城跳转到阅读器弹窗，2.购买弹窗，3.Vip弹窗
         * beginTime	开始时间
         * endTime		结束时间
         */
        public long id;
        public String imgSrc;
        public String href;
        public int type;
        public String beginTime;
        public String endTime;
        public String trackPosition;
    }

    public ArrayList<PopInfo> popInfoList;

    public String chargeNdaction;//充值的链接 如果为空 就默认创建充值
}
