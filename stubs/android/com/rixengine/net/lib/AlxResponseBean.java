/*
 * Stand-in for RixEngine's bid response bean.
 */
package com.rixengine.net.lib;

import com.rixengine.entity.DravaVoItemBean;

import java.util.List;

public class AlxResponseBean {
    public String requestId;
    public List<DravaVoItemBean> ads;
}
