/*
 * Holds the numeric ids of server actions as public static int fields grouped by comment, plus a
 * nested class of protocol codes. Many numbers appear under more than one name: 9072 is held by
 * four fields, and 9070, 9085, 9086, 9002, 9007, 9009, 9014, 6002 and 200181 by two each. The
 * top-level fields are not final, so code may reassign one at run time, and its aliases then keep
 * the old value.
 */
package com.tormelin.commonlib.net;

public class NetCodes {

	// 书架
	public static int BOOKSHELF = 9070;
	/**
	 * Same 9070 as BOOKSHELF but a separate field; reassigning one does not change the other.
	 */
	public static int CODE_BOOKSHELF = 9070;
	// 加入书架 / 章节列表
	public static int ADD_TO_SHELF = 9072;
	public static int ADD_BOOK_TO_SHELF = 9072;
	public static int ACTION_ADD_SHELF = 9072;
	public static int CODE_CHAPTER = 9072;
	// 书架删除
	public static int DELETE_BOOKS = 9073;
	// 首页
	public static int INDEX = 9086;
	// 猜你喜欢
	public static int GUESS_LIKE = 9014;
	// 搜索 / 搜索提示
	public static int SEARCH = 9007;
	public static int SEARCH_TIPS = 9009;
	// 分类
	public static int codeClassify = 9002;
	// 排行 / 排行更多
	public static int rankAction = 6002;
	public static int rankMoreAction = 6003;
	// 回复列表
	public static int codeReplyList = 30005;
	// 订阅详情
	public static int SUBSCRIPTION_DETAIL = 200181;

	/**
	 * 首次激活
	 */
	public static int firstActivate = 200181;

	/**
	 * 修改个人资料
	 */
	public static int editProfile = 200182;

	/**
	 * 推荐页接口
	 */
	public static int recommendPage = 9086;
	/**
	 * 赠送道具(vip在月票，周票界面买)
	 */
	public static int giftProps = 9063;

	/**
	 * 分类接口 真·分类接口
	 */
	public static int category = 9002;

	/**
	 * 搜索接口
	 */
	public static int search = 9007;

    /**
	 * 长篇分类2.0
	 */
	public static int categoryV2 = 90081;

	/**
	 * 热词搜索
	 */
	public static int hotWordSearch = 9009;

	/**
	 * 配置版本获取(key-value形式的config)
	 */
	public static int configVersion = 9064;
	/**
	 * 登陆接口
	 */
	public static int login = 90177;
	
	/**
	 * 全部ID接口
	 */
	public static int allIds = 90178;

	/**
	 * 书城-精品2.0获取书籍列表数据
	 */
	public static int boutiqueBookList = 9014;

	/**
	 * 书城-标签列表2.0
	 */
	public static int tagList = 90144;

	/**
	 * 书城-专题详情2.0
	 */
	public static int topicDetail = 9012;

	/**
	 * 我的接口
	 */
	public static int mine = 9004;

	/**
	 * 读取书籍
	 */
	public static int readBook = 9005;
    /**
     * 等级特权
     */
	public static int levelPrivilege = 9026;

	/**
	 * 等级特权2.0
	 */
	public static int levelPrivilegeV2 = 90266;

	/**
	 * 每日更新-移动端
	 */
	public static int dailyUpdate = 1001;

	@Deprecated
	public static int arabicLegacy = 9083;

	/**
	 * 阿拉伯书籍接口
	 */
	public static int arabicBook = 9085;

	/**
	 * 章节评分与章末充值信息(Response9085)
	 */
	public static int codeU = 9085;

	/**
	 * 提交章节评分
	 */
	public static int codeV = 9087;

	/**
	 * 阿拉伯接口
	 */
	public static int arabic = 9084;

	/**
	 * 阿拉伯书城接口
	 */
	public static int arabicBookStore = 40046;

	/**
	 * 排行榜
	 */
	public static int rankList = 6002;

	/**
	 * 诗集分类排行榜
	 */
	public static int poetryRankList = 6001;
	/**
	 * 关于我们
	 */
	public static int aboutUs = 1300;


	public static int code30011 = 30011;

	/**
	 * Only taskItem and bookSignIn are final here; primaryCode and secondaryCode can be
	 * reassigned.
	 */
	public static class ProtocolCodes {

		/**
		 * Same value as the outer dailyUpdate field, 1001, but the two fields are independent.
		 */
		public static int primaryCode = 1001;
		public static int secondaryCode = 4002;

		// 任务活动中心的 任务项
		public static final int taskItem = 1004;

		// 图书签到的表
		public static final int bookSignIn = 41000;

	}

}
