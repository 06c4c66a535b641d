package com.tormelin.reader.net.json;

import com.tormelin.beandata.response.Response_20002_Admob;

import java.io.Serializable;
import java.util.List;

/**
 * Action 1035: the splash screen's ads. An empty or missing list means no splash ad.
 */
public class Response_1035 implements Serializable {
    public List<Response_20002_Admob.AdvertiseUnit> adInfos;
}
