/*
 * Holds one server-side feature flag. fromJson copies whichever of type, funStatus, startTime,
 * endTime and adStatus are present. isEnabled combines funStatus with an optional time window
 * checked against the current clock. adStatus is stored and returned but plays no part in
 * isEnabled.
 */
package app.monitor.model;

import org.json.JSONObject;

public class FeatureSwitch {

    private String type;

    private int funStatus;

    private long startTime;

    private long endTime;

    private int adStatus;

    public int getAdStatus() {
        return adStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFunStatus() {
        return funStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public boolean isAd() {
        // Calling equals on the literal means a null type simply gives false.
        return "ad".equals(type);
    }

    public boolean isEnabled() {
        // Enabled only when funStatus is 1 and the window check passes; funStatus starts at 0, so
        // an unset switch is off.
        return (1 == funStatus) && isInTimeWindow();
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFunStatus(int funStatus) {
        this.funStatus = funStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 未设置完整时间段时视为始终有效 */
    private boolean isInTimeWindow(){
        long currentTime;
        // Times are compared with System.currentTimeMillis, so both bounds are epoch milliseconds
        // and both are inclusive. With start 1000 and end 2000, a current time of 1000 or 2000 is
        // inside and 2001 is not. A zero start or end skips the check.
        if(startTime > 0 && endTime > 0 ){
            currentTime = System.currentTimeMillis();
            if(currentTime <= endTime && currentTime >= startTime){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }

    public void fromJson(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        try {
            // Each key is optional, and an absent key keeps the field's previous value. A value of
            // the wrong type throws and leaves the later keys unread.
            if(jsonObject.has("type")){
                setType(jsonObject.getString("type"));
            }
            if(jsonObject.has("funStatus")){
                setFunStatus(jsonObject.getInt("funStatus"));
            }
            if(jsonObject.has("startTime")){
                setStartTime(jsonObject.getLong("startTime"));
            }
            if(jsonObject.has("endTime")){
                setEndTime(jsonObject.getLong("endTime"));
            }
            if(jsonObject.has("adStatus")){
                setAdStatus(jsonObject.getInt("adStatus"));
            }
        }catch (Exception e){

        }
    }
}
