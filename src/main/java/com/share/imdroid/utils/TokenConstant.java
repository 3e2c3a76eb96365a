package com.share.imdroid.utils;

/**
 * 
 * Define the logo of the sending and receiving agreement
 */
public class TokenConstant {
	/** Login, user name password*/
	public static final int TOKEN_USER_LOGIN =1000;
	/** Registered, user name password*/
	public static final int TOKEN_USER_REGISER=1001;
	/** Receive friends requests*/
	public static final int TOKEN_USER_ACCEPT=1002;
    /** Ignore friends requests*/
	public static final int TOKEN_USER_IGNORE=1003;
	/**Update Login Password*/
	public static final int TOKEN_USER_UPDATAPWD=1004;
	/** Receive group requests*/
	public static final int TOKEN_GROUP_ACCEPT=1005;
    /** Ignore group chat requests*/
	public static final int TOKEN_GROUP_IGNORE=1006;
	/** Query the relevant data of the members of the buddy list*/
	public static final int TOKEN_USER_DATA=1007;
	/** Modify the friend's information*/
	public static final int TOKEN_MESSAGE_STATE=1008;
	
	/** Query platform information*/
	public static final int TOKEN_QUERY_ABOUT=1068;
	
	/** Message feedback*/
	public static final int TOKEN_FEEDBACK=1069;
	
	/**Course sessions sign up*/
	public static final int TOKEN_PARTICIPATE=1070;
	
	/**The recommended course list*/
	public static final int TOKEN_RECOM_LIST=1071;
	
	/**Navigation query class*/
	public static final int TOKEN_CATEGORY_LIST=1072;
	
	/**bbs列表修改，添加，删除*/
	public static final int TOKEN_QUERY_BBS_ALL=1073;
	
	/**bbs我的列表查询*/
	public static final int TOKEN_QUERY_BBS_USER=1074;
	
	/**bbs评论修改，添加，删除*/
	public static final int TOKEN_QUERY_BBSCOMMENT_ALL=1075;
	
	/**bbs我的评论列表查询*/
	public static final int TOKEN_QUERY_BBSCOMMENT_USER=1076;
	
	/**bbs发贴*/
	public static final int TOKEN_INSERT_BBS=1077;
	
	/**bbs发表评论*/
	public static final int TOKEN_INSERT_COMMENT=1078;
	/**the tecommonded course*/
	public static final int TOKEN_QUERY_RECOM_INFO=1079;
	
	/**add order address*/
	public static final int TOKEN_ORDER_ADD_ADDRESS=1080;
	
	/** fetch order default address */
	public static final int TOKEN_QUERY_DETAIL_LIST = 1081;

	/** submit data **/
	public static final int TOKEN_SUBMIT_DETAIL = 1082;

	/** modify default address **/
	public static final int TOKEN_ORDER_UP_ADDRESS = 1083;

	/** delete current address **/
	public static final int TOKEN_ORDER_DEL_ADDRESS = 1084;

	/** query class hours **/
	public static final int TOKEN_QUERY_ROOM = 1085;

	/** query word detail info list **/
	public static final int TOKEN_DETAIL_INFO_LIST = 1086;

	/** query word info list **/
	public static final int TOKEN_QUERY_SEARCH_LIST = 1087;

	/** query online study video list **/
	public static final int TOKEN_QUERY_VIDEOS_LIST = 1088;
	/** query study download record list **/
	public static final int TOKEN_QUERY_STUDENT_LIST = 1089;
	/** query personal center download list **/
	public static final int TOKEN_QUERY_DOWNLOAD_LIST = 1090;
	/** query personal center download item list **/
	public static final int TOKEN_QUERY_DOWNLOAD_LIST_TYPE = 1091;

	/** query course list **/
	public static final int TOKEN_QUERY_COURSE_LIST = 1092;
	/** query the list of alumni of personnel */
	public static final int TOKEN_QUERY_ALUMNUS_LIST = 1093;
	/** query whether you are business */
	public static final int TOKEN_QUERY_BUSINESS_LIST = 1094;
	/** join in the business  */
	public static final int TOKEN_INSERT_BUSINESS = 1095;
	/** query home page list */
	public static final int TOKEN_QUERY_BUSINESS_HOME = 1096;
	/** query alum prod album image   */
	public static final int TOKEN_QUERY_PROD_ALBUM_IMAGE = 1097;
	/**get user data*/
	public static final int TOKEN_GET_USER_DATA=1098;
	/**get push data*/
	public static final int TOKEN_GET_PUSH_DATA=1099;
	
	/** Inquire building pictures **/
	public static final int TOKEN_QUERY_BUILDS_IMAGE = 1050;

	/** Inquiry campus profile **/
	public static final int TOKEN_QUERY_BUILDS_INFO = 1051;

	/** Inquiry Campus introduction to information **/
	public static final int TOKEN_QUERY_NEWS_INFO = 1052;

	/** Inquire about student discounts information, the theme bar **/
	public static final int TOKEN_QUERY_DISCOUNT = 1054;

	/** Inquiry student discounts information **/
	public static final int TOKEN_QUERY_DISCOUNT_INFO = 1055;

	/** Inquiry salons **/
	public static final int TOKEN_QUERY_CAREFUL_LIST = 1056;

	/** To participate in Salon **/
	public static final int TOKEN_SET_CAREFUL_OUT = 1057;
	/** Withdraw from Salon **/
	public static final int TOKEN_SET_CAREFUL_IN = 1058;

	/** Bookmarks **/
	public static final int TOKEN_QUERY_COLLECTION = 1059;
	/**news collection pop*/
	public static final int TOKEN_SET_NEWS_POP=1060;
	/**news collection pop info*/
	public static final int TOKEN_SET_NEWS_POP_INFO=1061;
	
	/*campus introduction query*/
	public static final int TOKEN_QUERY_INFO_DETAILED=1053;

	/*career manual list*/
	public static final int TOKEN_SET_MANUAL_LIST=1063;
	/*career manual pop*/
	public static final int TOKEN_SET_MAN_POP=1064;
	/*career manual pop info*/
	public static final int TOKEN_SET_MAN_POP_INFO=1065;
	/*query implementation program list*/
	public static final int TOKEN_SET_PRODUCT_LIST=1062;
    /**Product display*/
	public static final int TOKEN_SET_PROD_POP=1066;
	/*Product display collection information*/
	public static final int TOKEN_SET_PROD_POP_INFO=1067;
	
}
