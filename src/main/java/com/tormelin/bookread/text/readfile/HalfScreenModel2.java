package com.tormelin.bookread.text.readfile;

import com.tormelin.bookread.text.BuyManager;

/**
 * A message from the pay panels to the reading screen: what the half-screen pay panel is to do
 * (type), with the link or action to open and the purchase it stands for.
 */
public class HalfScreenModel2 {
    /** 2: buy the chapters of buyInfo, 5: open ndAction. */
    public int type;
    public int style;
    /** 1: the panel's own action (close or refresh). */
    public int action;
    public String ndAction;
    public String href;
    public String link;
    public BuyManager.BuyInfo buyInfo;
    /** The next chapter is unlocked automatically once this one is bought. */
    public boolean autoUnlockNext;
    public boolean closeOnFinish;
}
