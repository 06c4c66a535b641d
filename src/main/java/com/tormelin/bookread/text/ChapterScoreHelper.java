/*
 * Fetches per-chapter charge information and uploads chapter scores. Each request turns an action
 * code into a URL through CommonInterfaceManager. fetchChapterCharge builds the request map,
 * resolves the URL and drops calls that ClickUtils.checkInterval rejects. It then sends the
 * request with a cache file named by buildCacheKey, and on success passes the first response
 * object to a ChargeCallback. loadCachedChapterInfo reads that same cache file synchronously and
 * returns it only when the timestamp and file-age checks pass. The static flag useLocalChargeMock
 * makes the response callback fill fixed charge, card, subscription and pay-channel data into the
 * parsed response. Two helpers turn score-chapter lists or raw maps into maps keyed by score
 * string.
 */
package com.tormelin.bookread.text;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.scorechapter.Response9085Data;
import com.tormelin.bookread.text.scorechapter.ScoreChapterData;
import com.tormelin.bookread.text.scorechapter.TagChargeInfoDto;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.commonInterface.CommonInterfaceParams;
import com.tormelin.commonlib.common.DateFormatter;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.content.response.Response9085;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterScoreHelper {

    /**
     * 是否使用本地模拟的充值数据
     */
    static boolean useLocalChargeMock = false;

    /**
     * Mutates the response in place and returns nothing. It does nothing unless the mock flag is
     * set and the response holds a data object.
     */
    private static void fillLocalChargeInfo(Response9085 response) {
        if (!useLocalChargeMock) {
            return;
        }
        if (response == null) {
            return;
        }
        Response9085Data responseData = response.get();
        if (responseData == null) {
            return;
        }
        // A missing charge DTO is created so the fields below always have a target.
        if (responseData.tagChargeInfo == null) {
            responseData.tagChargeInfo = new TagChargeInfoDto();
        }
        TagChargeInfoDto tagChargeInfoDto = responseData.tagChargeInfo;
        // The timestamp is in seconds, six seconds ahead of now; for example, a clock reading of
        // 10,000 ms gives 10 + 6 = 16.
        long utcTimeStamp = System.currentTimeMillis() / 1000 + 6;
        tagChargeInfoDto.utcDateTimeStamp = utcTimeStamp;
        String localRechargeItemJson = "{\n          \"Id\": 3466,\n          \"Title\": \"US$4.99\",\n          \"Detail\": \"200 Coins\",\n          \"TipStr\": \"+10%\",\n          \"ExtStr\": \"+20 Free Coins\",\n          \"ShopItemId\": 0,\n          \"ItemId\": \"en_core2_android_google_5\",\n          \"ShopItemType\": 0,\n          \"Price\": 5.0,\n          \"IsDfault\": false,\n          \"ShopPayType\": 2,\n          \"CanUseCoupon\": true,\n          \"IsFirstCharge\": false,\n          \"SumCoin\": 200,\n          \"PriceMoney\": 200,\n          \"AllItemIdList\": [\n            {\n              \"Id\": 3466,\n              \"Code\": 12,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \" \",\n              \"Percentage\": \"\",\n              \"TipStr\": \"+10%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 25,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 282635,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 292639,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 282636,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 272638,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            },\n            {\n              \"Id\": 3466,\n              \"Code\": 23,\n              \"ItemId\": \"en_core2_android_google_5\",\n              \"ShopPayType\": 2,\n              \"ExtStr\": \"+60 Free Coins\",\n              \"TipStr\": \"+30%\"\n            }\n          ],\n          \"Code\": 12,\n          \"CouponRemark\": \"\",\n          \"CouponId\": 0,\n          \"CouponExtIcon\": \"https://img.example/resourceEn/C3ShopNewShopGift.png\",\n          \"ExtIcon\": \"https://img.example/resourceEn/C3ShopNewShopGift.png\",\n          \"TrackPosition\": \"{\\\"position\\\":40020400,\\\"index\\\":0,\\\"moduleid\\\":\\\"UserCenterRechargeShopItem\\\",\\\"modulename\\\":\\\"UserCenterRechargeShopItem\\\",\\\"type\\\":4,\\\"serial\\\":5,\\\"sendid\\\":\\\"\\\",\\\"style\\\":\\\"\\\",\\\"bookname\\\":\\\"\\\",\\\"bookid\\\":0,\\\"chapterid\\\":0,\\\"itemcount\\\":0,\\\"source\\\":\\\"\\\"}\",\n          \"CouponExtBlackIcon\": \"https://img.example/resourceEn/C3ShopNewShopGiftBlack.png\",\n          \"ExtBlackIcon\": \"https://img.example/resourceEn/C3ShopNewShopGiftBlack.png\",\n          \"IsBanned\": 0,\n          \"ActLeftTime\": 1000000,\n          \"NeedExpose\": false,\n          \"CostKey\": \"30007_60032\"\n        }";
        // Unlike the card and subscription items below, the charge item is always replaced by the
        // fixed JSON, even if the server sent one. updateLocal then runs on the parsed object.
        tagChargeInfoDto.chargeItem = null;
        tagChargeInfoDto.chargeItem = JSON.parseObject(localRechargeItemJson, ChargeItem_3707.class);
        tagChargeInfoDto.chargeItem.updateLocal();

        // The card and subscription entries are filled only when absent, so server values take
        // precedence for these two.
        if (tagChargeInfoDto.cardInfo == null) {
            String localCardJson = "{\n          \"CardId\": 0,\n          \"Title\": \"US$29.99/month\",\n          \"ShopItemId\": 840,\n          \"ItemId\": \"en_core2_android_google_30\",\n          \"Total\": 4200,\n          \"TotalOrgin\": 4200,\n          \"AtOnceGetMoney\": 3000,\n          \"AtOnceGetGift\": 300,\n          \"AtOnceGetGiftOrgin\": 300,\n          \"ExtPercent\": \"+40%\",\n          \"FinalMonthGetGift\": 900,\n          \"FinalMonthGetGiftOrgin\": 900,\n          \"HasBuy\": false,\n          \"ColorStyle\": 2,\n          \"CanSignDays\": 30,\n          \"ActLeftTime\": 1000000,\n          \"ExtCardRewards\": [\n            {\n              \"Name\": \"Reading Background\",\n              \"ImgUrl\": \"https://cdn.example/hkimgrescenter/e8f1f2a0-592d-4a6c-8ada-dded906f2295.jpg?size=197|197\"\n            }\n          ],\n          \"IsTla\": false,\n          \"AllItemIdList\": [\n            {\n              \"Id\": 0,\n              \"Code\": 12,\n              \"ItemId\": \"en_core2_android_google_30\",\n              \"ShopPayType\": 0\n            }\n          ],\n          \"Code\": 12,\n          \"TrackPosition\": \"{\\\"user_group\\\":\\\"\\\",\\\"recharge_amount\\\":30,\\\"base_coin\\\":3000,\\\"present_gift\\\":1200,\\\"content_index\\\":4,\\\"send_id\\\":\\\"\\\"}\",\n          \"Price\": 30,\n          \"Remark\": \"1. You'll receive 3000 Coins and 300 Free Coins immediately after purchase; \\n2. You'll receive 900 Free Coins after 30 days of check-in, i.e. 30 Free Coins per day; \\n3. You can check the extra rewards in your Wallet after purchase.\",\n          \"TotalStr\": \"4200\",\n          \"TotalOrginStr\": \"4200\",\n          \"AtOnceGetMoneyStr\": \"3000\",\n          \"AtOnceGetGiftStr\": \"300\",\n          \"AtOnceGetGiftOrginStr\": \"300\",\n          \"FinalMonthGetGiftStr\": \"900\",\n          \"FinalMonthGetGiftOrginStr\": \"900\",\n          \"NeedExpose\": false,\n          \"CostKey\": \"3_15\"\n        }";
            tagChargeInfoDto.cardInfo = JSON.parseObject(localCardJson, Response_3708.CardInfo.class);
            tagChargeInfoDto.cardInfo.updateLocal();
        }

        if (tagChargeInfoDto.svipItem == null) {
            String svipJson = " {\n          \"Id\": 0,\n          \"Title\": \"Free Reading Admission\",\n          \"CornerMark\": \"\",\n          \"ActLeftTime\": 300000,\n          \"NeedExpose\": false,\n          \"CostKey\": \"30011_60048\",\n          \"RuleText\": \"1. Read all books for free;\\n2. Enjoy discounts on the sneak preview of unreleased chapters;\\n3. Receive an exclusive avatar frame.\",\n          \"ItemId\": \"en_core2_android_google\",\n          \"ShopItem\": \"810\",\n          \"Code\": 12,\n          \"Price\": 18,\n          \"BtnText\": \"Subscribe\",\n          \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n          \"AllItemIdList\": [\n            {\n              \"Code\": 12,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 25,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial,  \",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 282635,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day tria .99\",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 292639,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 282636,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 272638,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n              \"SvipType\": 0\n            },\n            {\n              \"Code\": 23,\n              \"ItemId\": \"en_core2_android_google\",\n              \"BtnText\": \"Subscribe\",\n              \"SubTitle\": \"After the [2]-day trial, it'll auto-renew every month with a price of US$17.99\",\n              \"SvipType\": 0\n            }\n          ],\n          \"TrackPosition\": \"{\\\"position\\\":40170400,\\\"index\\\":0,\\\"moduleid\\\":\\\"ShopSvip\\\",\\\"modulename\\\":\\\"ShopSvip\\\",\\\"type\\\":-1,\\\"serial\\\":18,\\\"sendid\\\":\\\"\\\",\\\"bookid\\\":0,\\\"chapterid\\\":0,\\\"itemcount\\\":0,\\\"schemeid\\\":0}\",\n          \"SvipType\": 0\n        }";
            tagChargeInfoDto.svipItem = JSON.parseObject(svipJson, StoreSvipDto.class);
            tagChargeInfoDto.svipItem.updateLocal();
        }

        // 填充三方数据
        List<ThirdPayInfo> payInfoList = tagChargeInfoDto.payInfoList;
        // The pay list is treated as missing when it is null or empty. A fresh list replaces it
        // before the parsed entries are added.
        if (payInfoList == null || payInfoList.size() == 0) {
            tagChargeInfoDto.payInfoList = new ArrayList<>();
            String payJson = "[\n        {\n          \"ImgUrl\": \"https://img.example/resourceEn/ThirdPayIcon/GooglePay.png\",\n          \"Code\": 12,\n          \"MinMoney\": 0.0\n        },\n        {\n          \"ImgUrl\": \"https://img.example/resourceEn/ThirdPayIcon/paypal.png\",\n          \"PmId\": \"PAYPAL\",\n          \"Code\": 25,\n          \"MinMoney\": 1.0,\n          \"Tip\": \"Bonus\",\n          \"ThirdPaymentUrl\": \"https://pay-test.example/en/thirdPay.html\",\n          \"Country\": \"SG\",\n          \"Payment_Channel\": \"PAYPAL\"\n        },\n        {\n          \"ImgUrl\": \"https://img.example/resourceEn/ThirdPaymentIcon/payermax/PAYERMAX_A39.png\",\n          \"PmId\": \"GrabPay\",\n          \"Code\": 282635,\n          \"MinMoney\": 1.0,\n          \"Tip\": \"Bonus\",\n          \"ThirdPaymentUrl\": \"https://pay-test.example/en/thirdPay.html\",\n          \"Country\": \"SG\",\n          \"Payment_Channel\": \"PAYERMAX\"\n        },\n        {\n          \"ImgUrl\": \"https://img.example/resourceEn/ThirdPaymentIcon/payermax/PAYERMAX_Paynow.png\",\n          \"PmId\": \"Paynow\",\n          \"Code\": 282636,\n          \"MinMoney\": 1.0,\n          \"Tip\": \"Bonus\",\n          \"ThirdPaymentUrl\": \"https://pay-test.example/en/thirdPay.html\",\n          \"Country\": \"SG\",\n          \"Payment_Channel\": \"PAYERMAX\"\n        },\n        {\n          \"ImgUrl\": \"https://img.example/resourceEn/ThirdPaymentIcon/molpoints.png\",\n          \"PmId\": \"molpoints\",\n          \"Code\": 272638,\n          \"MinMoney\": 1.0,\n          \"Tip\": \"Bonus\",\n          \"ThirdPaymentUrl\": \"https://pay-test.example/en/thirdPay.html\",\n          \"Country\": \"SG\",\n          \"Payment_Channel\": \"PAYSSION\"\n        },\n        {\n          \"ImgUrl\": \"https://cdn.example/hkimgrescenter/d3a81f30-8fba-4610-bb4e-fb8552e50059.png?size=326|155\",\n          \"PmId\": \"Stripe\",\n          \"Code\": 23,\n          \"MinMoney\": 0.0,\n          \"Tip\": \"Bonus\",\n          \"ThirdPaymentUrl\": \"https://pay-test.example/en/thirdPay.html\",\n          \"Country\": \"SG\",\n          \"Payment_Channel\": \"Stripe\"\n        }\n      ]";
            tagChargeInfoDto.payInfoList.addAll(JSON.parseArray(payJson, ThirdPayInfo.class));
        }
    }

    /**
     * Each entry's Score becomes its key, so a repeated score keeps only the last entry in list
     * order. A null list gives an empty map rather than null.
     */
    public static Map<String, ScoreChapterData> indexChaptersByScore(List<ScoreChapterData> scoreChapters) {
        Map<String, ScoreChapterData> scoreChapterMap = new HashMap<>();
        if (scoreChapters == null) {
            return scoreChapterMap;
        }
        for (ScoreChapterData scoreChapterData : scoreChapters) {
            scoreChapterMap.put(scoreChapterData.Score, scoreChapterData);
        }
        return scoreChapterMap;
    }

    /**
     * Converts a loosely typed map, such as one produced by generic JSON parsing, into typed
     * entries.
     */
    public static Map<String, ScoreChapterData> parseScoreChapterMap(Map<?, ?> rawMap) {
        Map<String, ScoreChapterData> scoreChapterMap = new HashMap<>();
        if (rawMap == null) {
            return scoreChapterMap;
        }
        for (Map.Entry<?, ?> entry : rawMap.entrySet()) {
            // Non-String keys become "" and are then dropped by the emptiness check below.
            String key = entry.getKey() instanceof String ? (String) entry.getKey() : "";
            // Each value is serialized back to JSON text and parsed as ScoreChapterData, which
            // turns nested maps into the typed class.
            ScoreChapterData chapterData = JSON.parseObject(JSON.toJSONString(entry.getValue()), ScoreChapterData.class);
            if (!TextUtils.isEmpty(key) && chapterData != null) {
                scoreChapterMap.put(key, chapterData);
            }
        }
        return scoreChapterMap;
    }

    /**
     * 加载缓存章节信息
     */
    @Deprecated
    public static Response9085Data loadCachedChapterInfo(String bookId, String chapterId) {
        // Uses the same "/temp/<key>.dat" layout as fetchChapterCharge, so it reads the file that
        // request was given as its cache path.
        String cachePath = StorageUtil.getAbsolutePath(StringUtil.format("/temp/%1$s.dat", buildCacheKey(bookId, chapterId)));
        File file = new File(cachePath);
        if (!file.exists()) {
            return null;
        }
        // The modification time is read before parsing, and serves both the age check and
        // updateActivityLocalTime below.
        long lastModified = file.lastModified();

        // setSyncRead(true) makes getCacheData return the parsed object directly instead of
        // through a callback.
        Response9085 cachedRsp = (Response9085) HttpCacheHelper.INSTANCE.newBuilder()
                .setDataClass(Response9085.class).setResolver(JsonResolver.class).setSyncRead(true)
                .setFilePath(cachePath).getCacheData();
        // Returns null for a missing response, a non-success status, or a null or empty
        // ResponseObject list.
        if (cachedRsp == null || cachedRsp.StatusCode != BaseData.SUCCESS_CODE || cachedRsp.ResponseObject == null || cachedRsp.ResponseObject == null || cachedRsp.ResponseObject.size() <= 0) {
            return null;
        }
        // Only the first response object is used, matching what fetchChapterCharge delivers.
        Response9085Data responseData = cachedRsp.ResponseObject.get(0);
        TagChargeInfoDto chargeInfoDto = responseData.tagChargeInfo;
        if (chargeInfoDto != null) {
            // Processing continues only when DateFormatter.isInvalidTimeStamp reports true for the
            // stored timestamp; otherwise the cache is discarded.
            if (!DateFormatter.isInvalidTimeStamp(chargeInfoDto.utcDateTimeStamp)) {
                return null;
            }
            // When any offer (card, charge item or subscription) is present, a file older than
            // BookTextUtils.getCacheValidTime is rejected. For example, lastModified 500 against a
            // valid time of 800 returns null.
            if (
                    (chargeInfoDto.cardInfo != null || chargeInfoDto.chargeItem != null || chargeInfoDto.svipItem != null)
                            && lastModified < BookTextUtils.getCacheValidTime()) {
                return null;
            }
            // Activity times are rebased on the file's modification time rather than on now,
            // because the data was saved then.
            chargeInfoDto.updateActivityLocalTime(lastModified);
        }
        return responseData;
    }

    /**
     * Sends the request and returns at once; results arrive only through chargeCallback. A null
     * chapter, a rejected interval check, a non-success status or a network error all end without
     * calling it.
     */
    public static void fetchChapterCharge(BookChapterInfo chapterInfo, int chapterIdx, ChargeCallback chargeCallback) {
        if (chapterInfo == null) {
            return;
        }
        // 基于章节绑定的网络请求
        String bookId = chapterInfo.bookId;
        String chapterId = chapterInfo.getChapterId();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("bookid", bookId);
        requestData.put("chapterid", chapterId);
        // StartReadingChapterIndex comes from the caller's chapterIdx, while CurrentChapterIndex
        // comes from the chapter object itself, so the two can differ.
        requestData.put("StartReadingChapterIndex", chapterIdx);
        requestData.put("CurrentChapterIndex", chapterInfo.chapterIndex);
        CommonInterfaceParams commonInterfaceRequest = new CommonInterfaceParams();
        commonInterfaceRequest.arg = requestData;
        commonInterfaceRequest.extra = NetCodes.codeU;
        // The call is expected to turn extra into a URL. If extra is not a String afterwards, no
        // request is sent.
        CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10002, commonInterfaceRequest);
        if (commonInterfaceRequest.extra instanceof String) {
            final String netUrl = (String) commonInterfaceRequest.extra;
            // If checkInterval rejects this URL with the 1000 interval, the call returns silently
            // and no callback fires.
            if (!ClickUtils.checkInterval(netUrl, 1000)) {
                return;
            }
            // The file name is the same hashed key that loadCachedChapterInfo reads, so both use
            // one cache file per bookId and chapterId pair.
            final String cacheFile = StorageUtil.getAbsolutePath(String.format("/temp/%1$s.dat", buildCacheKey(bookId, chapterId)));
            HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response9085.class).setUrl(netUrl)
                    .setResolver(JsonResolver.class).setTag(NetCodes.codeU)
                    .setFilePath(cacheFile)
                    .setCallback(new HttpCallback<Response9085>() {
                        @Override
                        public void onPulled(@Nullable Response9085 ndData) {
                            // The mock fill runs before the timestamp update, so mocked offers
                            // also get their local activity times set.
                            if (useLocalChargeMock) {
                                fillLocalChargeInfo(ndData);
                            }
                            // Each level is null-checked so a null response or empty body skips
                            // the time update instead of throwing.
                            TagChargeInfoDto chargeInfoDto = ndData != null && ndData.get() != null ? ndData.get().tagChargeInfo : null;
                            if (chargeInfoDto != null) {
                                // Activity times are stamped from the moment the response is
                                // received.
                                chargeInfoDto.updateActivityLocalTime();
                            }
                            // Only a success status with a non-null callback delivers data, and
                            // only element 0 of ResponseObject is passed on.
                            if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE && chargeCallback != null) {
                                Response9085Data data = ndData.ResponseObject.get(0);
                                chargeCallback.onChargeInfoReady(data);
                            }
                        }

                        @Override
                        public void onError(int errorCode, @Nullable Throwable t) {
                        }
                    }).get();
        }
    }

    /**
     * Uploads a score using the codeV action code, with no cache file. The result goes to
     * resultCallback. As with the charge request, nothing is sent if extra does not come back as
     * a String.
     */
    public static void submitChapterScore(final String bookId, final String chapterId, final int score, final int TagId, HttpCallback<BaseData<Void>> resultCallback) {
        // Unlike the charge request, this one has no interval throttle, cache file or resolver
        // set.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("bookid", bookId);
        requestData.put("chapterid", chapterId);
        requestData.put("Score", score);
        // TagId is sent only when positive; zero or a negative value leaves the key out of the
        // request.
        if (TagId > 0) {
            requestData.put("TagId", TagId);
        }
        CommonInterfaceParams commonInterfaceRequest = new CommonInterfaceParams();
        commonInterfaceRequest.arg = requestData;
        commonInterfaceRequest.extra = NetCodes.codeV;
        CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10002, commonInterfaceRequest);
        if (commonInterfaceRequest.extra instanceof String) {
            final String netUrl = (String) commonInterfaceRequest.extra;
            HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class).setUrl(netUrl)
                    .setCallback(resultCallback).get();
        }
    }

    /**
     * The key joins the action code, bookId and chapterId with underscores and keeps only the
     * String hash. The result can be negative, such as "-123", and different id pairs can map to
     * the same file name.
     */
    public static String buildCacheKey(String bookId, String chapterId) {
        String key = NetCodes.codeU + "_" + bookId + "_" + chapterId;
        return String.valueOf(key.hashCode());
    }

    /**
     * Called at most once per fetchChapterCharge call, and only on a successful response.
     */
    public interface ChargeCallback {
        public void onChargeInfoReady(Response9085Data data);
    }
}
