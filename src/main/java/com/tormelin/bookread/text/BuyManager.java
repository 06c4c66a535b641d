package com.tormelin.bookread.text;

/**
 * Chapter purchases asked for from the pay panels: what is to be bought, and who is told once it
 * is bought.
 */
public class BuyManager {

    /** A purchase request: the chapters' value (count or id list) and whether it is a batch. */
    public static class BuyInfo {
        public String value;
        public boolean batchBuy;
    }

    public interface BuyCallback {
        /** The chapters are bought; filePath is the first bought chapter's file. */
        void onBought(BuyInfo buyInfo, String filePath);
    }
}
