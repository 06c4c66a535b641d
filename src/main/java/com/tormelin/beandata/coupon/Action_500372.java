/*
 * Holds a single list of CouponsData items as couponItems, its only field.
 */
package com.tormelin.beandata.coupon;

import java.util.List;

public class Action_500372 {
    public List<CouponsData> couponItems;
}
