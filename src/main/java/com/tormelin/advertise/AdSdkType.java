package com.tormelin.advertise;

/**
 * Ordinals cross the IPC boundary as ints and are decoded with values()[index], so new entries
 * must only be appended.
 */
public enum AdSdkType {
	NONE,// 无
	TENCENT,//腾讯广告联盟,
	BAIDU, // 百度联盟渠道
	ADMOB,// google admob
	FACEBOOK,// facebook ad
	TOUTIAO,// 头条
	SENSETIME,// 商汤广告平台
	IFLY,// 讯飞
	SELF, // 自家广告
	TUIA, // 推啊
	TOP_ON,
	HUAWEI, // 华为广告联盟
	APPSFLYER,
	ADJUST, // Adjust广告平台
	KOCHAVA, // 考恰瓦广告平台
	GOOGLE,//谷歌第一方广告
	
	CLIPBOARD, // 复制粘贴类型的广告

	TRAD_PLUS,
	CHANGDU, //常读媒体广告平台
	SDK_101,//广告联盟预留位置
	SDK_102,//广告联盟预留位置
	SDK_103,//广告联盟预留位置
	SDK_104,//广告联盟预留位置
	UMENG, //友盟+

}
