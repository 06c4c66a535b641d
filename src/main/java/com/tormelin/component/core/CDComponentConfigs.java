package com.tormelin.component.core;

public class CDComponentConfigs {
    public void setAppId(String p0) { }
    public void setGuid(String p0) { }
    public void setSid(String p0) { }
    public void setUserAccountName(String p0) { }
    public void setUserHeadUrl(String p0) { }
    public void setUserId(String p0) { }
    public void setUserNickname(String p0) { }
    public void setXguid(String p0) { }
}
