package com.tormelin.reader.pay.adapter;

import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.beandata.pay.Response_3703;

import java.util.List;

/**
 * Rows of the pay lists: in the coin shop a charge item (type 0) or the coupon row (type 1); in
 * the coupon lists a coupon with its selection state.
 */
public class PayItemWrappers {

    public static class ChargeItemWrapper {
        /** 0: a charge item; 1: the coupon row. */
        public int type;
        /** The charge item of a type 0 row. */
        public Response_3703.ChargeItem_3703 item;
        /** The user's coupons, on the coupon row. */
        public List<CouponsData> coupons;

        public ChargeItemWrapper(int type) {
            this.type = type;
        }

        public ChargeItemWrapper(Response_3703.ChargeItem_3703 item) {
            this.type = 0;
            this.item = item;
        }
    }

    public static class CouponItemWrapper {
        public CouponsData coupon;
        public boolean selected;
        /** Whether it can be chosen for the current charge. */
        public boolean enabled = true;
        /** Shows the "cannot be combined" mark. */
        public boolean cannotTop;
        /** Usable now (in the coupon choice list). */
        public boolean effective;
        /** The first of the unusable ones, where their heading goes. */
        public boolean firstIneffective;

        public CouponItemWrapper() {
        }

        public CouponItemWrapper(CouponsData coupon) {
            this.coupon = coupon;
        }
    }
}
