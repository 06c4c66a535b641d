package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenberen.pay.base.PayConfigs;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItemOther;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.SubscribeModule;
import com.tormelin.beandata.response.SvipChargeInfoDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.MmkvManager;
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter;
import com.tormelin.commonlib.common.ActionExecutor;
import com.tormelin.common.BeanCopier;
import com.tormelin.commonlib.ndaction.NdActionConstants;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.net.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUtils {

    /**
     * Key for the stored int channel code; together with KEY_LAST_PAY_PM it identifies one
     * channel, since two channels may share a code but differ in pm id.
     */
    public final static String KEY_LAST_PAY_CODE = "last_user_select_pay_code";
    public final static String KEY_LAST_PAY_PM = "last_user_select_pay_pm";
    /**
     * Request code attached to every "toweb" action built here, so the web payment page is opened
     * under this code.
     */
    public final static int REQUEST_CODE_WEB = 774;

    /**
     * 选定上次使用的支付通道， 没有上次使用的支付通道就返回列表中第一个，并把选定结果返回到列表显示内容中
     *
     * @param payInfoList 支付通道列表
     * @return 返回真正的支付通道
     */
    @Nullable
    public static ThirdPayInfo pickLastSelectedPayInfo(@Nullable AbsRecycleViewAdapter payChannelAdapter, List<ThirdPayInfo> payInfoList) {
        // Without an adapter there is nowhere to show the selection, so nothing is picked, even
        // for a non-empty list.
        if (payChannelAdapter == null) {
            return null;
        }
        if (payInfoList == null) {
            return null;
        }
        // The adapter gets the list before the empty check, so an empty list still clears what the
        // adapter shows before null is returned.
        payChannelAdapter.setDataArray(payInfoList);
        if (payInfoList.size() == 0) {
            return null;
        }

        // When nothing was saved, or null was saved, the defaults 0 and "" come back; these match
        // only a channel whose code is 0 and whose pm id is empty or null.
        int lastSelectPayCode = MmkvManager.getMmkv().getInt(KEY_LAST_PAY_CODE, 0);
        String lastSelectPM = MmkvManager.getMmkv().getString(KEY_LAST_PAY_PM, "");

        // The fallback is the first entry, so a saved channel that is no longer offered quietly
        // yields list position 0.
        ThirdPayInfo defaultPayInfo = payInfoList.get(0);
        for (ThirdPayInfo item : payInfoList) {
            String pmIDIn = item.pmId;
            // Null pm ids are treated as "" so they compare equal to the "" that
            // saveLastSelectedPayInfo stores for a null pm id. For example, saved (3, "") matches
            // an item with code 3 and pmId null.
            if (pmIDIn == null) {
                pmIDIn = "";
            }
            // Both parts must match, and the first matching entry wins because of the break.
            if (item.code == lastSelectPayCode && lastSelectPM.equals(pmIDIn)) {
                defaultPayInfo = item;
                break;
            }
        }

        payChannelAdapter.setSelectItem(defaultPayInfo);
        return defaultPayInfo;
    }

    /**
     * Exposes a card's cardId as the id and its numeric shopItemId and price as strings, for the
     * PayItem-based builders.
     */
    public static class CardInfoPayItem implements PayItem {

        private Response_3708.CardInfo cardInfo;

        public CardInfoPayItem(Response_3708.CardInfo cardInfo) {
            this.cardInfo = cardInfo;
        }

        @Override
        public long getId() {
            return this.cardInfo.cardId;
        }

        @Override
        public String getItemId() {
            return this.cardInfo.itemId;
        }

        @Override
        public int getCode() {
            return this.cardInfo.code;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(this.cardInfo.shopItemId);
        }

        @Override
        public String getCustomData() {
            return this.cardInfo.customData;
        }

        @Override
        public String getMoney() {
            return String.valueOf(this.cardInfo.price);
        }
    }

    /**
     * PayItem view of a charge item. getId is the item's id, which applyPayInfoToChargeItem may
     * have replaced with the selected channel's entry.
     */
    public static class ChargeItemPayItem implements PayItem {

        private ChargeItem_3707 chargeItem;

        public ChargeItemPayItem(ChargeItem_3707 chargeItem) {
            this.chargeItem = chargeItem;
        }

        @Override
        public long getId() {
            return this.chargeItem.id;
        }

        @Override
        public String getItemId() {
            return this.chargeItem.itemId;
        }

        @Override
        public int getCode() {
            return this.chargeItem.code;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(this.chargeItem.shopItemId);
        }

        @Override
        public String getCustomData() {
            return this.chargeItem.customData;
        }

        @Override
        public String getMoney() {
            return String.valueOf(this.chargeItem.price);
        }
    }

    /**
     * PayItem view of a bonus. Unlike the other adapters, shopItem is passed through as is, not
     * through String.valueOf.
     */
    public static class ChargeBonusPayItem implements PayItem {

        private ChargeBonus chargeBonus;

        public ChargeBonusPayItem(ChargeBonus chargeBonus) {
            this.chargeBonus = chargeBonus;
        }

        @Override
        public long getId() {
            return this.chargeBonus.id;
        }

        @Override
        public String getItemId() {
            return this.chargeBonus.itemId;
        }

        @Override
        public int getCode() {
            return this.chargeBonus.code;
        }

        @Override
        public String getShopItemId() {
            return this.chargeBonus.shopItem;
        }

        @Override
        public String getCustomData() {
            return this.chargeBonus.customData;
        }

        @Override
        public String getMoney() {
            return String.valueOf(this.chargeBonus.price);
        }
    }

    /**
     * PayItem view of an SVIP product; shopItem and price are stringified.
     */
    public static class StoreSvipPayItem implements PayItem {

        private StoreSvipDto storeSvip;

        public StoreSvipPayItem(StoreSvipDto cardInfo) {
            this.storeSvip = cardInfo;
        }

        @Override
        public long getId() {
            return this.storeSvip.id;
        }

        @Override
        public String getItemId() {
            return this.storeSvip.itemId;
        }

        @Override
        public int getCode() {
            return this.storeSvip.code;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(this.storeSvip.shopItem);
        }

        @Override
        public String getCustomData() {
            return this.storeSvip.customData;
        }

        @Override
        public String getMoney() {
            return String.valueOf(this.storeSvip.price);
        }
    }

    /**
     * PayItem view of a server pay parameter, whose channel code is fixed rather than read from
     * the data.
     */
    public static class PayParameterPayItem implements PayItem {

        private PayParameterData payParameter;

        public PayParameterPayItem(PayParameterData cardInfo) {
            this.payParameter = cardInfo;
        }

        @Override
        public long getId() {
            // payConfigId arrives as text. A non-numeric or null value throws
            // NumberFormatException, which is logged, so the id falls back to 0; for example "abc"
            // gives 0.
            try {
                return Long.parseLong(this.payParameter.payConfigId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public String getItemId() {
            return this.payParameter.itemId;
        }

        @Override
        public int getCode() {
            // Always 15, the same code buildThirdPartyPayUrl passes when it looks up the pay
            // channel.
            return 15;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(this.payParameter.shopItemId);
        }

        @Override
        public String getCustomData() {
            return this.payParameter.customData;
        }

        @Override
        public String getMoney() {
            return String.valueOf(this.payParameter.payMoney);
        }
    }

    /**
     * Common read-only view of a purchasable product. buildRechargeCoinAction and
     * buildThirdPartyPayUrl depend only on these six getters, so any new product type needs just
     * an adapter.
     */
    public interface PayItem {
        long getId();

        String getItemId();

        int getCode();

        String getShopItemId();

        String getCustomData();

        String getMoney();
    }

    /**
     * Builds an in-app "rechargecoin" action from the item's own fields, used when the selected
     * channel has no third-party payment URL. The code sent is item.getCode(), not the channel's
     * code.
     */
    public static String buildRechargeCoinAction(PayItem item, String paySource) {
        NdActionHelper.Builder builder = new NdActionHelper.Builder("rechargecoin");
        builder.append("code", item.getCode());

        int price = 0;
        try {
            // Money travels as a string but must be an int here. A value such as "6.5", or a null
            // value, makes parsing throw, so 0 is sent instead and the error is swallowed.
            price = Integer.parseInt(item.getMoney());
        } catch (Throwable e) {
            // ignore
        }
        builder.append("money", price);
        builder.append(NdActionConstants.KEY_SHOP_ITEM_ID, item.getShopItemId());
        builder.append("configid", item.getId());
        builder.append("itemid", item.getItemId());
        builder.append("paysource", paySource);
        builder.append("customdata", item.getCustomData());
        return builder.build();
    }

    /**
     * A null chapter info falls back to "", which buildPickChannelAction turns into the action
     * without a book id.
     */
    public static String buildChapterRechargeAction(BookChapterInfo info) {
        return buildPickChannelAction(info == null ? "" : info.bookId);
    }

    public static String buildDefaultRechargeAction() {
        return buildPickChannelAction("");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, bookId "123" gives
     * "ndaction:rechargecoin(pickchannel=1&bookid=123)", while null gives
     * "ndaction:rechargecoin(pickchannel=1)".
     */
    public static String buildPickChannelAction(String bookId) {
        if (!TextUtils.isEmpty(bookId))
            return "ndaction:rechargecoin(pickchannel=1&bookid=" + bookId + ")";
        else
            return "ndaction:rechargecoin(pickchannel=1)";
    }

    /**
     * The channel's code overrides the item's code only on the third-party branch. This is the
     * only builder that forwards a coupon id; the others pass 0, which buildThirdPartyPayUrl
     * leaves out.
     */
    public static String buildChargeItemPayUrl(ChargeItem_3707 item, String paySource, ThirdPayInfo payInfo) {
        int payCode = payInfo == null ? item.code : payInfo.code;
        ResourceUtils.ChargeItemPayItem payItem = new ResourceUtils.ChargeItemPayItem(item);
        return payInfo == null || StringUtil.isEmpty(payInfo.thirdPaymentUrl) ? buildRechargeCoinAction(payItem, paySource) :
                buildThirdPartyPayUrl(payItem, payCode, item.couponId, payInfo.thirdPaymentUrl, payInfo.pmId);
    }

    /**
     * Same routing as buildChargeItemPayUrl: with no channel, or one whose thirdPaymentUrl is
     * empty, the result is a rechargecoin action; otherwise it is a toweb action around the
     * channel's URL.
     */
    public static String buildBonusPayUrl(ChargeBonus item, String paySource, ThirdPayInfo payInfo) {
        int payCode = payInfo == null ? item.code : payInfo.code;
        ResourceUtils.ChargeBonusPayItem payItem = new ResourceUtils.ChargeBonusPayItem(item);
        return payInfo == null || StringUtil.isEmpty(payInfo.thirdPaymentUrl) ? buildRechargeCoinAction(payItem, paySource) :
                buildThirdPartyPayUrl(payItem, payCode, 0, payInfo.thirdPaymentUrl, payInfo.pmId);
    }

    /**
     * Same routing for cards. On the rechargecoin branch the card's own code is used, so a caller
     * wanting the channel's code there should first pass the card through applyPayInfoToCard.
     */
    public static String buildCardPayUrl(Response_3708.CardInfo item, String paySource, ThirdPayInfo payInfo) {
        int payCode = payInfo == null ? item.code : payInfo.code;
        ResourceUtils.CardInfoPayItem payItem = new ResourceUtils.CardInfoPayItem(item);
        return payInfo == null || StringUtil.isEmpty(payInfo.thirdPaymentUrl) ? buildRechargeCoinAction(payItem, paySource) :
                buildThirdPartyPayUrl(payItem, payCode, 0, payInfo.thirdPaymentUrl, payInfo.pmId);
    }

    /**
     * Same routing for SVIP products, with no coupon.
     */
    public static String buildSvipPayUrl(StoreSvipDto item, String paySource, ThirdPayInfo payInfo) {
        int payCode = payInfo == null ? item.code : payInfo.code;
        ResourceUtils.StoreSvipPayItem payItem = new ResourceUtils.StoreSvipPayItem(item);
        return payInfo == null || StringUtil.isEmpty(payInfo.thirdPaymentUrl) ? buildRechargeCoinAction(payItem, paySource) :
                buildThirdPartyPayUrl(payItem, payCode, 0, payInfo.thirdPaymentUrl, payInfo.pmId);
    }

    /**
     * Null activity or null item makes this a no-op. A null payInfo is allowed and selects the
     * rechargecoin branch.
     */
    public static void startBonusPay(Activity activity, ChargeBonus item, ThirdPayInfo payInfo, String paySource) {
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        ActionExecutor.execute(activity, buildBonusPayUrl(item, paySource, payInfo));
    }

    /**
     * Same guards as startBonusPay; the built action is handed straight to ActionExecutor with no
     * result returned.
     */
    public static void startChargeItemPay(Activity activity, ChargeItem_3707 item, ThirdPayInfo payInfo, String paySource) {
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        ActionExecutor.execute(activity, buildChargeItemPayUrl(item, paySource, payInfo));
    }

    /**
     * Same guards as startBonusPay, applied to a card.
     */
    public static void startCardPay(Activity activity, Response_3708.CardInfo cardInfo, ThirdPayInfo payInfo, String paySource) {
        if (activity == null) {
            return;
        }
        if (cardInfo == null) {
            return;
        }
        ActionExecutor.execute(activity, buildCardPayUrl(cardInfo, paySource, payInfo));
    }

    /**
     * Same guards as startBonusPay, applied to an SVIP product.
     */
    public static void startSvipPay(Activity activity, StoreSvipDto item, ThirdPayInfo payInfo, String paySource) {
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        ActionExecutor.execute(activity, buildSvipPayUrl(item, paySource, payInfo));
    }

    /**
     * Returns a re-keyed copy, so the caller's card is left unchanged. A null channel returns the
     * same instance rather than a copy.
     */
    @NonNull
    public static Response_3708.CardInfo applyPayInfoToCard(ThirdPayInfo selectPayInfo, Response_3708.CardInfo item) {
        if (item == null) {
            return null;
        }
        if (selectPayInfo == null) {
            return item;
        }

        Response_3708.CardInfo midItem = new Response_3708.CardInfo();
        BeanCopier.copy(item, midItem);
        // The code is set even when no per-channel entry matches, in which case itemId and cardId
        // stay as copied.
        midItem.code = selectPayInfo.code;

        if (midItem.allItemIdList != null && midItem.allItemIdList.size() > 0) {
            // There is no break, so when several entries share the channel code the last one's
            // itemId and id win.
            for (ChargeItemOther chargeItemOther : item.allItemIdList) {
                if (chargeItemOther.code == selectPayInfo.code) {
                    midItem.itemId = chargeItemOther.itemId;
                    midItem.cardId = chargeItemOther.id;
                }
            }
        }
        return midItem;
    }

    /**
     * Same as {@link #applyPayInfoToSvipItem} but expects a non-null pay channel.
     */
    @NonNull
    public static StoreSvipDto applyPayInfoToSvipDto(ThirdPayInfo selectPayInfo, StoreSvipDto item) {
        // Unlike applyPayInfoToSvipItem there is no guard for a null channel, so the channel's
        // code is read unconditionally.
        if (item == null) {
            return null;
        }
        StoreSvipDto midItem = new StoreSvipDto();
        BeanCopier.copy(item, midItem);
        midItem.code = selectPayInfo.code;
        if (midItem.allItemIdList != null && midItem.allItemIdList.size() > 0) {
            // Besides the item id, the subtitle and button text are switched to the matching
            // channel entry's values. The last match wins because there is no break.
            for (SvipChargeInfoDto chargeItemOther : item.allItemIdList) {
                if (chargeItemOther.code == selectPayInfo.code) {
                    midItem.itemId = chargeItemOther.itemId;
                    midItem.subTitle = chargeItemOther.subTitle;
                    midItem.btnText = chargeItemOther.btnText;
                }
            }
        }
        return midItem;
    }

    @NonNull
    private static ChargeBonus applyPayInfoToBonus(ThirdPayInfo selectPayInfo, ChargeBonus item) {
        if (item == null) {
            return null;
        }
        if (selectPayInfo == null) {
            return item;
        }
        // Same copy-then-rekey pattern as applyPayInfoToCard, replacing itemId and id from the
        // matching entry.
        ChargeBonus midItem = new ChargeBonus();
        BeanCopier.copy(item, midItem);
        midItem.code = selectPayInfo.code;
        if (midItem.allItemIdList != null && midItem.allItemIdList.size() > 0) {
            for (ChargeItemOther chargeItemOther : item.allItemIdList) {
                if (chargeItemOther.code == selectPayInfo.code) {
                    midItem.itemId = chargeItemOther.itemId;
                    midItem.id = chargeItemOther.id;
                }
            }
        }
        return midItem;
    }

    @NonNull
    public static ChargeItem_3707 applyPayInfoToChargeItem(ThirdPayInfo selectPayInfo, ChargeItem_3707 item) {
        if (item == null) {
            return null;
        }
        if (selectPayInfo == null) {
            return item;
        }
        // The copy keeps the caller's list entries intact. The first entry whose code equals the
        // channel's code supplies the id, item id, display strings, percentage and shop pay type,
        // and the break stops the search there.
        ChargeItem_3707 midItem = new ChargeItem_3707();
        BeanCopier.copy(item, midItem);
        midItem.code = selectPayInfo.code;
        if (midItem.allItemIdList != null && midItem.allItemIdList.size() > 0) {
            for (ChargeItemOther chargeItemOther : item.allItemIdList) {
                if (chargeItemOther.code == selectPayInfo.code) {
                    midItem.extStr = chargeItemOther.extStr;
                    midItem.percentage = chargeItemOther.percentage;

                    midItem.itemId = chargeItemOther.itemId;
                    midItem.id = chargeItemOther.id;
                    midItem.shopPayType = chargeItemOther.shopPayType;
                    midItem.tipStr = chargeItemOther.tipStr;
                    break;
                }
            }
        }
        return midItem;
    }

    /**
     * Applies the selected pay channel to the item itself when its price reaches the channel's minimum.
     */
    public static void updateChargeItemPayInfo(ChargeItem_3707 item, ThirdPayInfo selectPayInfo) {
        // Mutates the item in place rather than copying it. Items priced below the channel's
        // minMoney, and items with no matching entry, keep every field including code. For
        // example, minMoney 10 leaves a price-6 item untouched.
        if (item.price >= selectPayInfo.minMoney) {
            if (item.allItemIdList != null && item.allItemIdList.size() > 0) {
                for (ChargeItemOther chargeItemOther : item.allItemIdList) {
                    if (chargeItemOther.code == selectPayInfo.code) {
                        // Here the code changes only together with a matching entry, unlike
                        // applyPayInfoToChargeItem, which sets it first.
                        item.code = selectPayInfo.code;
                        item.extStr = chargeItemOther.extStr;
                        item.percentage = chargeItemOther.percentage;

                        item.itemId = chargeItemOther.itemId;
                        item.id = chargeItemOther.id;
                        item.shopPayType = chargeItemOther.shopPayType;
                        item.tipStr = chargeItemOther.tipStr;
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    public static StoreSvipDto applyPayInfoToSvipItem(ThirdPayInfo selectPayInfo, StoreSvipDto item) {
        if (item == null) {
            return null;
        }
        if (selectPayInfo == null) {
            return item;
        }
        // Copy-then-rekey for SVIP products; the null-channel case above returns the original
        // instance.
        StoreSvipDto midItem = new StoreSvipDto();
        BeanCopier.copy(item, midItem);
        midItem.code = selectPayInfo.code;
        if (midItem.allItemIdList != null && midItem.allItemIdList.size() > 0) {
            for (SvipChargeInfoDto chargeItemOther : item.allItemIdList) {
                if (chargeItemOther.code == selectPayInfo.code) {
                    midItem.itemId = chargeItemOther.itemId;
                    midItem.subTitle = chargeItemOther.subTitle;
                    midItem.btnText = chargeItemOther.btnText;
                }
            }
        }
        return midItem;
    }

    /**
     * Builds a new list and never changes the input. Without a channel the result holds the same
     * module instances; with one, each module is rebuilt for its style, and modules are not
     * filtered by minMoney.
     */
    public static List<SubscribeModule> applyPayInfoToModules(ArrayList<SubscribeModule> items, ThirdPayInfo selectPayInfo) {
        List<SubscribeModule> results = new ArrayList<>();
        if (items == null) {
            return results;
        }
        if (selectPayInfo == null) {
            results.addAll(items);
        } else {
            for (SubscribeModule item : items) {
                // A fresh module carries over only the field its style uses. Style 0 keeps
                // newBonus, 1 keeps svip, and any other style keeps banner; the remaining fields
                // keep their defaults.
                SubscribeModule midItem = new SubscribeModule();
                midItem.style = item.style;
                switch (item.style) {
                    case 0:
                        midItem.newBonus = applyPayInfoToCard(selectPayInfo, item.newBonus);
                        break;
                    case 1:
                        midItem.svip = applyPayInfoToSvipItem(selectPayInfo, item.svip);
                        break;
                    default:
                        midItem.banner = item.banner;
                        break;
                }
                results.add(midItem);
            }
        }
        return results;
    }

    /**
     * Keeps only cards the channel can charge. For example, with minMoney 10 and prices 6 and 30,
     * only the 30 card is re-keyed and returned. A null channel returns the original cards
     * unfiltered.
     */
    public static List<Response_3708.CardInfo> applyPayInfoToCards(List<Response_3708.CardInfo> coinItems, ThirdPayInfo selectPayInfo) {
        List<Response_3708.CardInfo> results = new ArrayList<>();
        if (coinItems == null) {
            return results;
        }
        if (selectPayInfo == null) {
            results.addAll(coinItems);
        } else {
            for (Response_3708.CardInfo item : coinItems) {
                if (item.price >= selectPayInfo.minMoney) {
                    Response_3708.CardInfo midItem = applyPayInfoToCard(selectPayInfo, item);
                    results.add(midItem);
                }
            }
        }
        return results;
    }

    /**
     * Same minimum-price filter and re-keying for bonuses, using the private applyPayInfoToBonus.
     */
    public static List<ChargeBonus> applyPayInfoToBonuses(List<ChargeBonus> coinItems, ThirdPayInfo selectPayInfo) {
        List<ChargeBonus> results = new ArrayList<>();
        if (coinItems == null) {
            return results;
        }
        if (selectPayInfo == null) {
            results.addAll(coinItems);
        } else {
            for (ChargeBonus item : coinItems) {
                if (item.price >= selectPayInfo.minMoney) {
                    ChargeBonus midItem = applyPayInfoToBonus(selectPayInfo, item);
                    results.add(midItem);
                }
            }
        }
        return results;
    }

    /**
     * Same filter for charge items; it returns ArrayList rather than List, and each kept item is a
     * copy.
     */
    public static ArrayList<ChargeItem_3707> applyPayInfoToChargeItems(List<ChargeItem_3707> coinItems, ThirdPayInfo selectPayInfo) {
        ArrayList<ChargeItem_3707> results = new ArrayList<>();
        if (coinItems == null) {
            return results;
        }
        if (selectPayInfo == null) {
            results.addAll(coinItems);
        } else {
            for (ChargeItem_3707 item : coinItems) {
                if (item.price >= selectPayInfo.minMoney) {
                    ChargeItem_3707 midItem = applyPayInfoToChargeItem(selectPayInfo, item);
                    results.add(midItem);
                }
            }
        }
        return results;
    }

    /**
     * Same filter for SVIP products. Null entries are skipped here before the price is read.
     */
    public static List<StoreSvipDto> applyPayInfoToStoreSvips(List<StoreSvipDto> coinItems, ThirdPayInfo selectPayInfo) {
        List<StoreSvipDto> results = new ArrayList<>();
        if (coinItems == null) {
            return results;
        }
        if (selectPayInfo == null) {
            results.addAll(coinItems);
        } else {
            for (StoreSvipDto item : coinItems) {
                if (item != null) {
                    if (item.price >= selectPayInfo.minMoney) {
                        StoreSvipDto midItem = applyPayInfoToSvipItem(selectPayInfo, item);
                        results.add(midItem);
                    }
                }
            }
        }
        return results;
    }

    /**
     * 保存选择的支付通道
     *
     * @param payInfo 支付通道
     */
    public static void saveLastSelectedPayInfo(ThirdPayInfo payInfo) {
        // A null channel, or a null pm id, is stored as 0 and "", which pickLastSelectedPayInfo
        // reads back as the default selection.
        MmkvManager.getMmkv().putInt(KEY_LAST_PAY_CODE, payInfo == null ? 0 : payInfo.code);
        MmkvManager.getMmkv().putString(KEY_LAST_PAY_PM, payInfo == null ? "" : (payInfo.pmId == null ? "" : payInfo.pmId));
    }

    /**
     * Returns null for a null URL. A URL not starting with "http" (https also passes) is returned
     * as is, with no parameters and no toweb wrapper.
     */
    public static String buildThirdPartyPayUrl(PayItem item, int paycode, long couponId, String url, String pmID) {
        if (url == null) {
            return null;
        }

        if (!url.startsWith("http")) {
            return url;
        }

        UrlBuilder helper = new UrlBuilder();
        helper.setBaseUrl(url);
        // The lookup uses code 15 and type -1. When no such channel is configured, payid and
        // paytype are simply omitted while the other parameters are still added.
        PayConfigs.Channel payChannelItem = PayManager.getInstance().getPayChannelItemByPayCodeType(15, -1);
        if (payChannelItem != null) {
            helper.addParam("payid", payChannelItem.PayId);
            helper.addParam("paytype", payChannelItem.PayType);
        }
        if (item != null) {
            String costKey = null;
            String customData = item.getCustomData();
            // customData is optional JSON. Malformed JSON is logged and ignored, and optString
            // returns "" for a missing CostKey, so costKey is added only when present and
            // non-empty. For example, {"CostKey":"abc"} adds costKey=abc.
            if (!StringUtil.isEmpty(customData)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(customData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    costKey = jsonObject.optString("CostKey");
                }
            }
            if (!StringUtil.isEmpty(costKey)) {
                helper.addParam("costKey", costKey);
            }
            helper.addParam("itemid", item.getItemId());

            helper.addParam("shopitemid", item.getShopItemId());
            // The id goes out as payconfigid. For a PayParameterPayItem whose payConfigId did not
            // parse, this is 0.
            helper.addParam("payconfigid", item.getId());
            helper.addParam("money", item.getMoney());
        }
        if (!StringUtil.isEmpty(pmID)) {
            helper.addParam("pmid", pmID);
        }
        // Only positive coupon ids are sent, so the 0 passed by the bonus, card and SVIP builders
        // adds nothing.
        if (couponId > 0)
            helper.addParam("couponid", couponId);

        // The code given by the caller is sent here, not item.getCode(), so the selected channel's
        // code reaches the page.
        helper.addParam("pay_code", paycode);

        url = helper.build();

        // The finished URL is wrapped in a toweb action carrying REQUEST_CODE_WEB, which the
        // caller runs through ActionExecutor.
        return new NdActionHelper.Builder("toweb")
                .append("url", url)
                .append("request_code", REQUEST_CODE_WEB).build();
    }

    @Deprecated
    public static String buildLegacyWebPayUrl(int paycode, String itemid, String shopItemId, int applicationID, int money, long couponId, String url, String pmID) {
        // Returns "" instead of null for a null URL.
        if (url == null) {
            return "";
        }

        // Unlike buildThirdPartyPayUrl, no action is built at all without the code-15 channel, and
        // the result is "". There is no http check or costKey here.
        PayConfigs.Channel payChannelItem = PayManager.getInstance().getPayChannelItemByPayCodeType(15, -1);
        if (payChannelItem != null) {
            UrlBuilder helper = new UrlBuilder();
            helper.setBaseUrl(url);
            helper.addParam("payid", payChannelItem.PayId);
            helper.addParam("itemid", itemid);

            helper.addParam("shopitemid", shopItemId);
            helper.addParam("payconfigid", applicationID);
            helper.addParam("paytype", payChannelItem.PayType);
            helper.addParam("money", money);
            if (!StringUtil.isEmpty(pmID)) {
                helper.addParam("pmid", pmID);
            }

            if (couponId > 0)
                helper.addParam("couponid", couponId);

            // Parameters are added in a fixed order ending with pay_code, the same way as the
            // newer builder.
            helper.addParam("pay_code", paycode);

            url = helper.build();

            return new NdActionHelper.Builder("toweb")
                    .append("url", url)
                    .append("request_code", REQUEST_CODE_WEB).build();
        }
        // Reached only when the pay channel lookup returned null.
        return "";
    }
}
