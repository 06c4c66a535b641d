package com.tormelin.reader.common;

import com.tormelin.beandata.basedata.CardData;
import com.tormelin.beandata.basedata.LocalCardData;

/**
 * Turns the store index's server cards into the local cards the store home shows.
 */
public class CardHelper {
    /** Card types the store home lays out (type 5 is split into a header and single-book cards). */
    private static final int MIN_TYPE = 1;
    private static final int MAX_TYPE = 6;

    public static boolean isSupportedType(int type) {
        return type >= MIN_TYPE && type <= MAX_TYPE;
    }

    /** A local card of the server card's type, holding the server card itself. */
    public static LocalCardData toLocalCard(CardData card) {
        LocalCardData localCard = new LocalCardData();
        localCard.type = card.Type;
        localCard.data = card;
        return localCard;
    }
}
