package com.dravavo.core;

import com.rixengine.entity.AlxInterstitialUIData;

/**
 * Fills the macros of an ad's markup from its data.
 */
class MacroReplacer {

    /**
     * ${AUCTION_PRICE} becomes the ad's price, ${AUCTION_ID} the request id. Null stays null.
     */
    static String replace(String adm, AlxInterstitialUIData data) {
        if (adm == null || data == null) {
            return adm;
        }
        return adm.replace("${AUCTION_PRICE}", String.valueOf(data.price))
                .replace("${AUCTION_ID}", data.requestId == null ? "" : data.requestId);
    }
}
