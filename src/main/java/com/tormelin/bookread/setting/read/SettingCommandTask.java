/*
 * A Runnable that sends one reader setting command. It puts the value, type and source into a map
 * under s0, s1 and f0 with action "setting", and dispatches it through CommonInterfaceManager with
 * two fixed ids. Each run builds a new map, so the same task can be run more than once.
 */
package com.tormelin.bookread.setting.read;

import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;

import java.util.HashMap;

import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;

public class SettingCommandTask implements Runnable {
    /**
     * FontChoicePage reads this to decide whether a newer task should cancel this one.
     */
    String sceneFrom;
    String sceneValue;
    String sceneType;

    public SettingCommandTask(String sceneValue, String sceneType, String sceneFrom) {
        this.sceneFrom = sceneFrom;
        this.sceneValue = sceneValue;
        this.sceneType = sceneType;
    }

    @Override
    public void run() {
        CommonInterfaceParams commonInterfaceParams = new CommonInterfaceParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        commonInterfaceParams.arg = hashMap;
        hashMap.put("action", "setting");
        hashMap.put("s0", sceneValue);
        hashMap.put("s1", sceneType);
        hashMap.put("f0", sceneFrom);
        CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10008, commonInterfaceParams);
    }
}
