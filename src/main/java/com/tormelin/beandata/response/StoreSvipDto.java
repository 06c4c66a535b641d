/*
 * One SVIP offer: id, code, price, itemId and shopItem, display texts, other items as
 * SvipChargeInfoDto, customData and trackPosition. Extending ActiveData, it gains updateLocal,
 * which stamps localReceiveTime with the given or current time.
 */
package com.tormelin.beandata.response;

import java.util.List;

public class StoreSvipDto extends ActiveData {
    public java.util.List<SvipChargeInfoDto> allItemIdList;
    public String btnText;
    public int code;
    public String cornerMark;
    public String customData;
    public int id;
    public String itemId;
    public String originalTitle;
    public int price;
    public String ruleText;
    public String shopItem;
    public String subTitle;
    public String title;
    public String trackPosition;
}
