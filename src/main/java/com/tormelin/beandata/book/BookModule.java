/*
 * Collects everything shown for one book: details, subscription, VIP price, rewards, team info,
 * buy-out price, ads, comments, and local flags for collection and reading history.
 */
package com.tormelin.beandata.book;

import com.tormelin.beandata.comment.CommentData;
import com.tormelin.beandata.readend.Response_40026_AdInfo;
import com.tormelin.beandata.readend.Response_40026_Banner;

import java.util.ArrayList;
import java.util.List;

public class BookModule {
    //书籍信息
    public BookDetailData book;
    public String name;
    public boolean isSubscribe;//是否订阅
    //书籍VIP价格
    public VipBanner vipBanner;
    //书籍奖励
    public BookReward bookReward;
    //theme团队信息
    public TeamAddMore teamAddMores;

    //买断价格
    public BuyOutPriceInfo buyOutPriceInfo;

    public Response_40026_Banner adsbanner;
    public ArrayList<Response_40026_AdInfo> advlist;

    public String trackPosition;

    // 评论
    public List<CommentData> commentList;

    // 书籍评论数量
    public int commentCount;

    public boolean hasCollect;// 是否收藏此书

    public boolean hasHistory;// 是否有本地阅读记录

    public FansBar fansBar;
}
