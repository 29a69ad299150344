/*
 * Gathers the app's server endpoints, download and share pages, and share texts as string
 * constants in one class with no methods. Request URLs are built once, at class load, by joining
 * game_host and a path, so editing the host moves them all together. Paths under Circle/ serve the
 * feed, topics, votes, praise and comments, and paths under Web_QuanEr/ serve friends, chat, the
 * user page, the store, invitations and sign-in rewards. SEND_VOTE, SEND_DONGTAI and SEND_SHOUT
 * resolve to the same save endpoint, and SHARE_URL ends with an empty index parameter for the
 * caller to fill.
 */
package com.obsalor.app.urlUtils;

/**
 * 
 * @Description 管理所有网络请求接口
 */
public class UrlManager {
	/**
	 * Must end with a slash, because every prefixed constant appends a path with no leading slash;
	 * GET_DYNAMIC_LIST, for example, is this host followed by Circle/dynamic/list. LOGIN and SHOUT
	 * are bare paths that need a host joined on by whoever uses them.
	 */
	public static final String game_host = "http://203.0.113.10:88/";
	/**
	 * An alias of game_host, so the two always name the same server.
	 */
	public static final String quan_host = game_host;
	/**
	 * No constant in this class is built on this host, so changing it leaves every request URL
	 * here untouched.
	 */
	public static final String html_host = "http://192.168.1.217:8080/";

	/** 用户 */
	public static final String LOGIN = "Web_QuanEr/login";

	// 分享摇的URL
	public static final String SHOUT = "Circle/dynamic/save";

	// 分享投票的URL
	public static final String SEND_VOTE = game_host + "Circle/dynamic/save";

	// 分享发的动态URL
	public static final String SEND_DONGTAI = game_host + "Circle/dynamic/save";
	// 带附件发送动态
	public static final String SEND_WITH_FILE = game_host
			+ "Circle/dynamic/picSave";

	// 分享摇的信息
	public static final String SEND_SHOUT = game_host + "Circle/dynamic/save";

	// 下载
	public static final String DOWNLOAD_URL = "http://m.app.example/web/download.html?version=1";

	// 分享的URL
	public static final String SHARE_URL = "http://m.app.example/web/share.html?version=1&index=";

	// 分享动态的文字
	public static final String DYNAMIC_SHARE_STR = "我在中玩圈发现了一个有趣的动态,值得分享";

	// 分享投票的文字
	public static final String VOTE_SHARE_STR = "我在中玩圈发现了一个有趣的投票,值得分享";

	// ----------------------圈儿--------------------------------------------

	// 获取动态信息
	public static final String GET_DYNAMIC_LIST = game_host
			+ "Circle/dynamic/list";

	// 获取话题列表
	public static final String GET_TOPIC_LIST = game_host
			+ "Circle/dynamic/titleList";

	// 获取摇一摇列表
	public static final String GET_SHOUT_LIST = game_host
			+ "Circle/dynamic/shoutList";

	// 投票
	public static final String DYNAMIC_VOTE = game_host + "Circle/vote/save";

	// 获取我的动态的列表
	public static final String GET_MY_DYNAMIC = game_host
			+ "Circle/dynamic/selfList";

	// 获取评论列表
	public static final String GET_COMMENT_LIST = game_host
			+ "Circle/comment/list";

	// 点赞
	public static final String DYNAMIC_PRAISE = game_host
			+ "Circle/praise/save";

	// 发评论
	public static final String SEND_COMMENT = game_host + "Circle/comment/save";

	// 删除评论
	public static final String DELETE_COMMENT = game_host
			+ "Circle/comment/delete";

	// 删除动态
	public static final String DELETE_DYNAMIC = game_host
			+ "Circle/dynamic/delete";

	// -----------------------聊天-----------------------------------------

	// 添加或删除好友或黑名单
	public static final String ADD_OR_DELETE_FRIEND = game_host
			+ "Web_QuanEr/friend/AD";

	// 获取好友列表
	public static final String GET_FRIENDS_LIST = game_host
			+ "Web_QuanEr/friend/list";

	// 好友信箱
	public static final String FRIEND_MESSAGE_LIST = game_host
			+ "Web_QuanEr/friend/receive";

	// 搜索好友
	public static final String SEARCH_FRIEND = game_host
			+ "Web_QuanEr/friend/query";

	// 发送文字聊天消息
	public static final String SEND_TEXT_FRIEND = game_host
			+ "Web_QuanEr/friend/send";

	// 获取未读消息
	public static final String UNREAD_MESSAGE_NUM = game_host
			+ "Web_QuanEr/friend/total";

	// 发送语音聊天
	public static final String SEND_VOICE_FRIEND = game_host
			+ "Web_QuanEr/friend/voice";

	// 获取与某好友聊天信息
	public static final String RECEIVE_FRIEND_MESSAGE = game_host
			+ "Web_QuanEr/friend/chat";

	// 添加-设置备注
	public static final String SET_FRIENDS_REMARK = game_host
			+ "Web_QuanEr/friend/modify";

	// ----------------------我---------------------------

	// 获取用户首页信息
	public static final String GET_USER_HOME_PAGE = game_host
			+ "Web_QuanEr/friend/homepage";

	// 获取游戏信息
	public static final String GET_GAME_INFO = game_host
			+ "Web_QuanEr/user/share";

	// ------------------------手游商城---------------------------------------

	// 显示动态钻石列表
	public static final String GET_DIAMOND = game_host
			+ "Web_QuanEr/alipay/query";

	// 查看财富值
	public static final String SHOW_PROPERTY_STORE = game_host
			+ "Web_QuanEr/mall/show";

	// 查看当前金币
	public static final String SHOW_SURPLUS_GOLD = game_host
			+ "Web_QuanEr/user/gold";

	// 钻石兑换
	public static final String DIAMOND_TO_GOLD = game_host
			+ "Web_QuanEr/exchangeGold/exchange";

	// 显示金币兑换
	public static final String SHOW_GOLD_STORE = game_host
			+ "Web_QuanEr/exchangeGold/show";

	// 兑换金币
	public static final String FLOWER_TO_GOLD = game_host
			+ "Web_QuanEr/exchangeGold/flower";

	// 邀请好友
	public static final String SEND_FRIENDS_INVITE = game_host
			+ "Web_QuanEr/invitation/send";

	// 签到列表
	public static final String GET_SIGN_LIST = game_host
			+ "Web_QuanEr/sign/show";

	// 签到奖励
	public static final String GET_SIGN_REWARD = game_host
			+ "Web_QuanEr/sign/reward";

	// 完成签到
	public static final String SIGN_COMPLETE = game_host
			+ "Web_QuanEr/sign/complete";

	// 获取附近的用户
	public static final String GET_NEARBY_USERS = game_host
			+ "Web_QuanEr/friend/nearbySearch";

}
