/*
 * Builds a fixed set of content Uris, one per named operation, all under one authority taken from
 * the running app's package name. Every Uri is the literal content scheme, the authority, a slash
 * and a path constant that is also public on its own, so code can use either the whole Uri or just
 * its path text. All values are computed once, when the class is initialized, and nothing in the
 * class changes them afterwards. The class holds no instance state and does no work beyond string
 * concatenation and Uri.parse.
 */
package com.share.imdroid.provider;

import android.net.Uri;

import com.share.imdroid.AppClassInfoFactory;

/**
 * Holds only static members, so no instance is needed. Reading any Uri field runs the whole static
 * initializer once, in textual order. Reading CONTENT_H or a PATH_ string does not, since Java
 * treats them as constant expressions that need no class initialization.
 */
public class ShareUris {
	// content://
	private static final String CONTENT_H = "content://";
	private static String AUTHORITY = AppClassInfoFactory.getInstance()
			.getPackageName();
	// 消息状态
	public static final String PATH_MESSAGE_STATE = "message_state";
	public static final Uri MESSAGE_STATE_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_MESSAGE_STATE);
	// 消息推送
	public static final String PATH_QUERY_PUSH_LIST = "push_list";
	public static final Uri QUERY_PUSH_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_PUSH_LIST);
	// 用户登录
	public static final String PATH_USERS_LOGIN = "login";
	public static final Uri USERS_LOGIN_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_USERS_LOGIN);
	// 删除
	public static final String PATH_DELETE = "delete";
	public static final Uri DELETE_URI = Uri.parse(CONTENT_H + AUTHORITY + "/"
			+ PATH_DELETE);
	/**
	 * commentdelete is a single segment, not delete followed by comment, so this Uri does not sit
	 * under DELETE_URI and a segment comparison keeps the two apart.
	 */
	public static final String PATH_DELETE_COMMENT = "commentdelete";
	public static final Uri DELETE_COMMENT_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_DELETE_COMMENT);
	// 买卖
	public static final String PATH_BUSINESSLIST = "businesslist";
	public static final Uri BUSINESSLIST_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_BUSINESSLIST);
	/**
	 * Declared here but turned into a Uri only at PATH_CATEGORY_LIST_URI further down. Because it
	 * is a constant string, the gap has no effect on initialization.
	 */
	public static final String PATH_CATEGORY_LIST = "category";
	// 发送评论
	public static final String PATH_SEND_COMMENT = "sendbbscomment";
	public static final Uri SEND_COMMENT_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_SEND_COMMENT);

	/**
	 * Despite the PATH_ prefix, this field is a Uri rather than a path string; its path is
	 * category.
	 */
	public static final Uri PATH_CATEGORY_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_CATEGORY_LIST);
	// 反馈
	public static final String PATH_FEEDBACK = "feedback";
	public static final Uri FEEDBACK_URL = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_FEEDBACK);

	// 下载历史
	public static final String PATH_DOWNLOADLIST = "downloadlist";
	public static final Uri DOWNLOADLIST_URL = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_DOWNLOADLIST);
	// 更新密码
	public static final String PATH_USERS_UPDATAPWD = "updatapwd";
	public static final Uri USERS_UPDATAPWD_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_USERS_UPDATAPWD);
	// 群邀请
	public static final String PATH_GROUP_IGNORE = "groupignore";
	/**
	 * The ignore path is declared first but turned into a Uri after the accept one. Each Uri
	 * depends only on constants and AUTHORITY, so the order between them does not matter.
	 */
	public static final String PATH_GROUP_ACCEPT = "groupaccept";
	public static final Uri GROUP_ACCEPT_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_GROUP_ACCEPT);
	public static final Uri GROUP_IGNORE_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_GROUP_IGNORE);

	// 请求好友
	public static final String PATH_USERS_ACCEPT = "accept";
	/**
	 * Uses the bare segment accept, distinct from groupaccept above, so friend and group
	 * acceptances never share a Uri.
	 */
	public static final Uri USERS_ACCEPT_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_USERS_ACCEPT);
	public static final String PATH_USERS_IGNORE = "ignore";
	public static final Uri USERS_IGNORE_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_USERS_IGNORE);

	// 注册
	public static final String PATH_USERS_REGISER = "regiser";
	public static final Uri USERS_REGISER_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_USERS_REGISER);
	// 发表帖子
	public static final String PATH_SENDBBS = "sendbbs";
	public static final Uri SENDBBS_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_SENDBBS);
	//获取群成员
	public static final String PATH_GET_ROOMLIST = "roomlist";
	public static final Uri ROOM_LIST = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_GET_ROOMLIST);
	// 查询新闻评论
	public static final String PATH_QUERY_BBS_Comment_LIST_ALL = "bbs_listcommentall";
	/**
	 * Pairs with QUERY_QUERY_BBS_Comment_LIST_USER_URI. The two paths differ only in the all
	 * versus user ending, so a lookup must compare the full segment.
	 */
	public static final Uri QUERY_QUERY_BBS_Comment_LIST_ALL_URI = Uri.parse(
			CONTENT_H + AUTHORITY + "/" + PATH_QUERY_BBS_Comment_LIST_ALL);
	// 里面个人评论
	public static final String PATH_QUERY_BBS_Comment_LIST_USER = "bbs_listcommentuser";
	public static final Uri QUERY_QUERY_BBS_Comment_LIST_USER_URI = Uri.parse(
			CONTENT_H + AUTHORITY + "/" + PATH_QUERY_BBS_Comment_LIST_USER);

	// 论坛
	public static final String PATH_QUERY_BBS_LIST_ALL = "bbs_listall";
	public static final Uri QUERY_QUERY_BBS_LIST_ALL_URI = Uri.parse(
			CONTENT_H + AUTHORITY + "/" + PATH_QUERY_BBS_LIST_ALL);
	// 论坛
	public static final String PATH_QUERY_BBS_LIST_USER = "bbs_listuser";
	public static final Uri QUERY_QUERY_BBS_LIST_USER_URI = Uri.parse(
			CONTENT_H + AUTHORITY + "/" + PATH_QUERY_BBS_LIST_USER);

	// 查询当地专家团队
	public static final String PATH_QUERY_BUILDS_IMAGE = "builds_image";
	public static final Uri QUERY_BUILDS_IMAGE_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_BUILDS_IMAGE);
	// 查询当地专家团队
	public static final String PATH_QUERY_PROD_ALBUM_IMAGE = "prod_album_image";
	/**
	 * Shares its label with the Uri above but addresses a different path, prod_album_image, so the
	 * two are not interchangeable.
	 */
	public static final Uri QUERY_PROD_ALBUM_IMAGE_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_PROD_ALBUM_IMAGE);

	// 发布公司
	public static final String PATH_POST_BUSINESS = "postbusiness";
	public static final Uri INSERT_POST_BUSINESS = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_POST_BUSINESS);

	// 查询30岁聚会信息
	public static final String PATH_QUERY_BUILDS_INFO = "builds_info";
	public static final Uri QUERY_BUILDS_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_BUILDS_INFO);
	// 查询收藏
	public static final String PATH_QUERY_COLLECTION = "collection";
	/**
	 * A Uri despite the PATH_ prefix; its path is collection.
	 */
	public static final Uri PATH_QUERY_COLLECTION_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_COLLECTION);
	// 查询新闻
	public static final String PATH_QUERY_NEWS_INFO = "news_info";
	public static final Uri QUERY_NEWS_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_NEWS_INFO);
	// 查询最新新闻
	public static final String PATH_NEW_QUERY_NEWS_INFO = "new_news_info";
	/**
	 * news_info is a suffix of new_news_info. An exact segment match tells this Uri from
	 * QUERY_NEWS_INFO_URI, but a check like endsWith("news_info") would accept both.
	 */
	public static final Uri QUERY_NEW_NEWS_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_NEW_QUERY_NEWS_INFO);

	// 查询30岁聚会详情
	public static final String PATH_QUERY_INFO_DETAILED = "info_detailed";
	public static final Uri QUERY_INFO_DETAILED_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_INFO_DETAILED);

	// 掌中财经
	public static final String PATH_CAREFUL_IN = "careful_in";
	/**
	 * careful_in and careful_out, further down, share a label but are separate segments and
	 * separate Uris.
	 */
	public static final Uri QUERY_CAREFUL_IN = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_CAREFUL_IN);

	// 查询最新优惠信息
	public static final String PATH_QUERY_DISCOUNT = "discount";
	public static final Uri QUERY_QUERY_DISCOUNT_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_DISCOUNT);

	// 查询优惠详情
	public static final String PATH_QUERY_INFO_DISCOUNT = "info_discount";
	public static final Uri QUERY_QUERY_INFO_DISCOUNT_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_INFO_DISCOUNT);

	// 查询频道相关知识
	public static final String PATH_QUERY_PARTICIPATE = "participate";
	public static final Uri QUERY_QUERY_PARTICIPATE_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_PARTICIPATE);
	// 查询热点焦点
	public static final String PATH_QUERY_NEWSPOP = "newspop";
	public static final Uri QUERY_QUERY_NEWSPOP_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_NEWSPOP);
	/**
	 * new_newspop ends with newspop, the path just above, so only a whole-segment comparison keeps
	 * these two Uris distinct.
	 */
	public static final String PATH_QUERY_NEW_NEWSPOP = "new_newspop";
	public static final Uri QUERY_QUERY_NEW_NEWSPOP_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_NEW_NEWSPOP);
	// 查询热点焦点信息
	public static final String PATH_QUERY_NEWSPOP_INFO = "info_newspop";
	public static final Uri QUERY_QUERY_NEWSPOP_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_NEWSPOP_INFO);

	// 查询公司人物
	public static final String PATH_QUERY_MAN_POP = "manpop";
	/**
	 * The next four fields also carry the PATH_ prefix but hold Uris built from manpop,
	 * manpop_info, prodpop and prodpop_info.
	 */
	public static final Uri PATH_QUERY_MAN_POP_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_MAN_POP);
	// 查询公司人物信息
	public static final String PATH_QUERY_MANPOP_INFO = "manpop_info";
	public static final Uri PATH_QUERY_MANPOP_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_MANPOP_INFO);

	// 查询公司产品
	public static final String PATH_QUERY_PRODPOP = "prodpop";
	public static final Uri PATH_QUERY_PRODPOP_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_PRODPOP);
	// 查询公司产品详细
	public static final String PATH_QUERY_PRODINFO_POP_INFO = "prodpop_info";
	/**
	 * The field name says PRODINFO_INFO while the path constant says PRODINFO_POP_INFO; both refer
	 * to the segment prodpop_info.
	 */
	public static final Uri PATH_QUERY_PRODINFO_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_PRODINFO_POP_INFO);

	// 掌中财经
	public static final String PATH_CAREFUL_OUT = "careful_out";
	public static final Uri QUERY_CAREFUL_OUT = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_CAREFUL_OUT);

	// 掌中财经列表
	public static final String PATH_CAREFUL_LIST = "careful_list";
	public static final Uri QUERY_CAREFUL_LIST_URL = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_CAREFUL_LIST);
	// 精品推荐列表
	public static final String PATH_PRODUCT_LIST = "product_list";
	public static final Uri QUERY_PRODUCT_LIST_URL = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_PRODUCT_LIST);
	// 教学手册列表
	public static final String PATH_MANUAL_LIST = "manual_list";
	public static final Uri QUERY_MANUAL_LIST_URL = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_MANUAL_LIST);

	// 查询同学录
	public static final String PATH_STUDENT_LIST = "student_list";
	public static final Uri QUERY_STUDENT_LIST_URL = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_STUDENT_LIST);
	// 查询校友录
	public static final String PATH_ALUMNUS_LIST = "alumnus_list";
	public static final Uri QUERY_ALUMNUS_LIST_URL = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_ALUMNUS_LIST);
	// 查询校友录
	public static final String PATH_ALUMNUS_SEARCH = "alumnus_search";
	public static final Uri QUERY_ALUMNUS_SEARCH = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_ALUMNUS_SEARCH);
	// 查询关于
	public static final String PATH_QUERY_ABOUT = "about";
	public static final Uri QUERY_INFO_ABOUT_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_ABOUT);

	// 查询广告首页
	public static final String PATH_QUERY_RECOM_INFO = "recom_info";
	public static final Uri QUERY_RECOM_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_RECOM_INFO);

	/**
	 * Path new_product_list, not product_list, so this Uri differs from QUERY_PRODUCT_LIST_URL.
	 */
	public static final String PATH_RECOM_LIST = "new_product_list";
	public static final Uri QUERY_RECOM_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_RECOM_LIST);

	// 添加地址insert_order_add_address
	public static final String PATH_INSERT_ORDER_ADD_ADDRESS = "order_add_address";
	/**
	 * Together with order_address_query, order_up_address and order_del_address below, forms a set
	 * of four address Uris that differ only in path.
	 */
	public static final Uri INSERT_ORDER_ADD_ADDRESS_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_INSERT_ORDER_ADD_ADDRESS);
	// 查询产品详情详情
	public static final String PATH_QUERY_DETAIL = "details";
	public static final Uri QUERY_QUERY_DETAIL_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_DETAIL);
	// 查询地址详情
	public static final String PATH_QUERY_ORDER_ADDRESS = "order_address_query";
	public static final Uri QUERY_ORDER_ADDRESS_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_ORDER_ADDRESS);
	// 提交订单
	public static final String PATH_SUBMIT_DETAIL = "submit_detail";
	public static final Uri QUERY_SUBMIT_DETAIL_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_SUBMIT_DETAIL);
	// 修改地址
	public static final String PATH_INSERT_ORDER_UP_ADDRESS = "order_up_address";
	public static final Uri INSERT_ORDER_UP_ADDRESS_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_INSERT_ORDER_UP_ADDRESS);
	// 删除地址
	public static final String PATH_INSERT_ORDER_DEL_ADDRESS = "order_del_address";
	public static final Uri INSERT_ORDER_DEL_ADDRESS_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_INSERT_ORDER_DEL_ADDRESS);
	// 查询选择收货地址详情
	public static final String PATH_INSERT_DETAIL_INFO_LIST = "detail_info_list";
	public static final Uri INSERT_DETAIL_INFO_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_INSERT_DETAIL_INFO_LIST);
	// 查询搜索列表
	public static final String PATH_QUERY_SEARCH_LIST = "search_list";
	public static final Uri QUERY_SEARCH_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_SEARCH_LIST);
	// 查询视频列表
	public static final String PATH_QUERY_VIDEOS_LIST = "videos_list";
	public static final Uri QUERY_VIDEOS_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_VIDEOS_LIST);
	// 查询好友列表
	public static final String PATH_QUERY_FRIEND_LIST = "roster_friend_list";
	public static final Uri QUERY_FRIEND_LIST_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_FRIEND_LIST);

	// 查询个人信息
	public static final String PATH_QUERY_USERINFO = "user_info";
	public static final Uri QUERY_USERINFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_QUERY_USERINFO);

	// 修改个人信息
	public static final String PATH_UPDATE_USERINFO = "user_info/update";
	public static final Uri UPDATE_USERINFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_UPDATE_USERINFO);

	/**
	 * The next two paths carry no label. Each follows the same single-segment pattern:
	 * downloadtype and courselist.
	 */
	public static final String PATH_DOWNLOAD_TYPE = "downloadtype";
	public static final Uri QUERY_DOWNLOAD_TYPE_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_DOWNLOAD_TYPE);
	public static final String PATH_COURSE_LIST = "courselist";
	public static final Uri QUERY_COURSE_LIST = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_COURSE_LIST);

	// 查询买卖家首页
	public static final String PATH_BUSINESS_HOME = "businesshome";
	public static final Uri QUERY_BUSINESS_HOME = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_BUSINESS_HOME);
	// 通知详情
	public static final String PATH_NOTIFY_DETAILS = "notifydetails";
	/**
	 * notifydetails and notifyjoin below differ only after the shared notify prefix, so matching
	 * must use the full segment.
	 */
	public static final Uri QUERY_NOTIFY_DETAILS = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_NOTIFY_DETAILS);
	//加入通知
	public static final String PATH_NOTIFY_JOIN = "notifyjoin";
	public static final Uri QUERY_NOTIFY_JOIN = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_NOTIFY_JOIN);
	/**
	 * Path emba_ad, built like the rest with one segment under the shared authority.
	 */
	public static final String PATH_EMBA_AD = "emba_ad";
	public static final Uri QUERY_EMBA_AD = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_EMBA_AD);

	// PATH_GET_USERS_DATA
	public static final String PATH_GET_USERS_DATA = "get_login_data";
	/**
	 * get_login_data ends with login_data, and both differ from the login path of USERS_LOGIN_URI.
	 * All three are separate Uris.
	 */
	public static final String PATH_USERS_DATA = "login_data";
	public static final Uri USERS_DATA_URI = Uri.parse(CONTENT_H + AUTHORITY
			+ "/" + PATH_USERS_DATA);
	/**
	 * Built after USERS_DATA_URI even though its path constant is declared first. Both read only
	 * constants and AUTHORITY, so the order is harmless.
	 */
	public static final Uri GET_USERS_DATA_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_GET_USERS_DATA);
	// 查询下载信息
	public static final String PATH_DOWNLOAD_INFO = "download_info";
	/**
	 * As with every Uri here, Uri.parse does not reject a malformed string, so a mistyped path
	 * yields a Uri that nothing recognizes rather than an exception at load time.
	 */
	public static final Uri QUERY_DOWNLOAD_INFO_URI = Uri.parse(CONTENT_H
			+ AUTHORITY + "/" + PATH_DOWNLOAD_INFO);

}
