/*
 * Exposes the app's server-backed features as an Android content provider that dispatches each
 * request by URI path. When the provider is created, onCreate reads the authority from a string
 * resource and then registers every path against an integer code in one shared static UriMatcher.
 * insert handles writes such as login, registration, friend and group replies, posts, address
 * edits and password changes, and returns whatever Uri the user or order processor produces. query
 * handles reads and a few actions through the news, user and order processor singletons, and
 * passes along the caller's selection, selectionArgs or sortOrder as each handler needs.
 */
package com.share.imdroid.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;

/**
 * Holds no data of its own: every operation is forwarded to a processor singleton, and the routing
 * is shared through the static authority and matcher fields.
 */
public class ShareProvider extends ContentProvider {
    /**
     * Static and null until onCreate assigns it. initMatcher reads it for every registration, so
     * it must be set before initMatcher runs.
     */
    protected static String SHARE_AUTHORITY;

    /**
     * Static and final, so every instance of this provider and of its subclasses shares one
     * matcher. Only initMatcher adds entries to it.
     */
    protected static final UriMatcher mUriMatcher;
    /**
     * Set from getContext() in onCreate. It is protected so subclasses can reach it.
     */
    protected Context mContext;

    /**
     * Route codes are arbitrary ints; only their uniqueness matters, and their numeric order means
     * nothing (147 sits among the 16x codes, for example). A new code needs an addURI entry in
     * initMatcher and a case in insert or query, or it never matches or falls to the default.
     */
    private static final int CODE_USERS_LOGIN = 100;
    private static final int CODE_USERS_REGISTER = 101;
    private static final int CODE_USERS_ACCEPT = 102;
    private static final int CODE_USERS_IGNORE = 103;
    /**
     * Handled in insert, which forwards the ContentValues to updatapwd.
     */
    private static final int CODE_USERS_UPDATAPWD = 119; // 修改密码

    /**
     * Group replies go through insert like the friend accept and ignore codes, each with its own
     * processor method.
     */
    private static final int CODE_GROUP_ACCEPT = 120;
    private static final int CODE_GROUP_IGNORE = 121;

    /**
     * Codes from here onward are read routes served by query and answered with a Cursor.
     */
    private static final int CODE_QUERY_BUILDS_IMAGE = 104;
    private static final int CODE_QUERY_BUILDS_INFO = 105;
    private static final int CODE_QUERY_NEWS_INFO = 106;

    private static final int CODE_QUERY_INFO_BUILD = 107; // 楼盘详细
    private static final int CODE_QUERY_DISCOUNT = 108; // 楼盘特价
    private static final int CODE_QUERY_DISCOUNT_INFO = 109; // 特价信息
    /**
     * Following or unfollowing runs through query rather than insert, and the current user uid
     * from ShareCookie is added to the selection.
     */
    private static final int CODE_SET_CAREFUL_IN = 110; // 设为关注
    private static final int CODE_SET_CAREFUL_OUT = 111; // 取消关注

    private static final int CODE_SET_COLLECTION = 112; // 收藏

    private static final int CODE_SET_NEWS_POP = 113; // 热销咨询
    private static final int CODE_SET_NEWS_POP_INFO = 114; // 热销咨询信息

    private static final int CODE_SET_MAN_POP = 115; // 经理人
    private static final int CODE_SET_MAN_POP_INFO = 116; // 经理人信息

    private static final int CODE_SET_PROD_POP = 117; // 新品上市
    private static final int CODE_SET_PROD_POP_INFO = 118; // 新品上市信息

    /**
     * new_news_info takes its input from three selectionArgs entries, not from selection.
     */
    private static final int CODE_NEW_QUERY_NEWS_INFO = 125; // 最新咨询
    private static final int CODE_NEW_QUERY_NEWS_INFO_POP = 126; // 最新咨询单条记录

    /**
     * The user-list and both comment-list routes read selectionArgs[0] and selectionArgs[1]. The
     * all-posts route reads only selection.
     */
    private static final int CODE_BBS_ALLLIST = 150; // 全部帖子列表
    private static final int CODE_BBS_USERLIST = 151; // 用户帖子列表
    private static final int CODE_BBSCONNMENT_ALLLIST = 152; // 全部评论列表
    private static final int CODE_BBSCONNMENT_USERLIST = 153; // 用户评论列表

    private static final int CODE_PRODUCT_LIST = 123; // Product List查询
    private static final int CODE_MANUAL_LIST = 124; // 手册列表查询

    private static final int CODE_PROD_ALBUM_IMAGE = 127; // Product子相册的查询
    private static final int CODE_ABOUT_VALUE = 128; // 关于

    private static final int CODE_FEEDBACK = 129; // 意见反馈

    private static final int CODE_PARTICIPATE = 130; // 参与

    private static final int CODE_RECOM_LIST = 131;
    private static final int CODE_CATEGORY_LIST = 132; // Category
    private static final int CODE_RECOM_INFO = 133;
    /**
     * Sending a post or a comment is an insert route.
     */
    private static final int CODE_SENDBBS = 155; // 发帖
    private static final int CODE_SENDCOMMENT = 156; // 发表评论

    private static final int CODE_DOWNLOADLIST = 158; // 下载列表
    private static final int CODE_DOWNLAODTYPE = 159; // 下载类型
    private static final int CODE_COURSE_LIST = 160; // 课程列表
    private static final int CODE_NOTIFY_DETAILS = 161; // 通知详情
    private static final int CODE_NOTIFY_JOIN = 162; // 参与过的人
    private static final int CODE_EMBA_AD = 147; // EMBA信息

    /**
     * login_data is written through insert. Its read counterpart is CODE_GET_USERS_DATA on
     * get_login_data through query.
     */
    private static final int CODE_USERS_DATA = 148; // 本地用户资料
    private static final int CODE_ALUMNUS_LIST = 163; // 校友
    private static final int CODE_BUINESS_LIST = 164; // 社交
    private static final int CODE_POST_BUINESS = 165; // 发布动态
    private static final int CODE_BUSINESS_HOME = 166; // 社交自己首页显示

    private static final int CODE_GET_USERS_DATA = 167; // 获取用户数据

    /**
     * Both delete codes are served from query and leave the cursor unassigned, so the caller gets
     * null back.
     */
    private static final int CODE_DELETE = 168; // 删除message
    private static final int CODE_DELETE_COMMENT = 169; // 删除评论
    /**
     * Served from query, but the processor result is not kept, so query returns null.
     */
    private static final int CODE_DOWNLOAD_INFO = 170; // 下载信息

    /**
     * The push list is read through query. Read state is written through insert.
     */
    private static final int CODE_MESSAGES_LIST = 171; // 获取push列表
    private static final int CODE_MESSAGE_STATE = 172; // Push Read State

    // 楼盘订单相关----------------------------------------------------------------------
    private static final int CODE_ORDER_QUERY_ADDRESS = 135; // 楼盘订单地址查询
    /**
     * Adding, changing and removing addresses all go through insert. Reading addresses uses
     * CODE_ORDER_QUERY_ADDRESS in query.
     */
    private static final int CODE_ORDER_ADD_ADDRESS = 134; // 楼盘增加地址
    private static final int CODE_ORDER_UP_ADDRESS = 136; // 楼盘修改地址
    private static final int CODE_ORDER_DEL_ADDRESS = 137; // 楼盘删除地址
    private static final int CODE_DETAILS = 138; // 楼盘订单详细描述查询
    private static final int CODE_SUBMIT_DETAIL = 139; // 楼盘订单提交订单
    private static final int CODE_DETAIL_INFI_LIST = 140; // 楼盘详细描述LIST
    private static final int CODE_SEARCH_LIST = 141; // 楼盘订单模糊查询
    /**
     * roomlist needs selectionArgs with at least one element, because index 0 is read without a
     * check.
     */
    private static final int CODE_ROOMLIST = 157; // 楼盘订单房间查询

    private static final int CODE_VIDEOS_LIST = 142; // 视頻查詢LIST

    // 用户相关
    private static final int CODE_FRIEND_LIST = 143; // 互动讯联系人列表
    private static final int CODE_STUDENT_LIST = 144; // 校牛
    /**
     * user_info and user_info/update are separate paths. The update is served from query and
     * receives the whole selectionArgs array.
     */
    private static final int CODE_USER_INFO = 145; // 用户信息获取
    private static final int CODE_USER_UPDATE = 146; // 用户更新
    private static final int CODE_ALUMNUS_SEARCH = 149; // 搜索

    // 创建匹配器，URI在initMatcher中注册
    static {
        // Builds the root with NO_MATCH, so match() returns that value (-1) for any URI not
        // registered below.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Registers each exact path under SHARE_AUTHORITY. Matching is by whole segments, so a URI
     * matches only when its authority and path equal a registered pair. Protected so subclasses
     * can change or extend the routes, but it still depends on onCreate having set SHARE_AUTHORITY
     * first.
     */
    protected void initMatcher() {
        mUriMatcher.addURI(SHARE_AUTHORITY, "about", CODE_ABOUT_VALUE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "commentdelete", CODE_DELETE_COMMENT);
        mUriMatcher.addURI(SHARE_AUTHORITY, "product_list", CODE_PRODUCT_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "manual_list", CODE_MANUAL_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "downloadlist", CODE_DOWNLOADLIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "login", CODE_USERS_LOGIN);
        mUriMatcher.addURI(SHARE_AUTHORITY, "message_state", CODE_MESSAGE_STATE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "sendbbscomment", CODE_SENDCOMMENT);
        mUriMatcher.addURI(SHARE_AUTHORITY, "courselist", CODE_COURSE_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "notifydetails", CODE_NOTIFY_DETAILS);
        mUriMatcher.addURI(SHARE_AUTHORITY, "notifyjoin", CODE_NOTIFY_JOIN);
        mUriMatcher.addURI(SHARE_AUTHORITY, "businesslist", CODE_BUINESS_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "builds_image", CODE_QUERY_BUILDS_IMAGE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "prod_album_image", CODE_PROD_ALBUM_IMAGE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "roomlist", CODE_ROOMLIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "builds_info", CODE_QUERY_BUILDS_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "push_list", CODE_MESSAGES_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "news_info", CODE_QUERY_NEWS_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "info_detailed", CODE_QUERY_INFO_BUILD);
        mUriMatcher.addURI(SHARE_AUTHORITY, "collection", CODE_SET_COLLECTION);
        mUriMatcher.addURI(SHARE_AUTHORITY, "sendbbs", CODE_SENDBBS);
        // The registered path string is "regiser"; a URI spelled any other way resolves to
        // NO_MATCH.
        mUriMatcher.addURI(SHARE_AUTHORITY, "regiser", CODE_USERS_REGISTER);
        mUriMatcher.addURI(SHARE_AUTHORITY, "feedback", CODE_FEEDBACK);
        mUriMatcher.addURI(SHARE_AUTHORITY, "participate", CODE_PARTICIPATE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "downloadtype", CODE_DOWNLAODTYPE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "updatapwd", CODE_USERS_UPDATAPWD);
        mUriMatcher.addURI(SHARE_AUTHORITY, "discount", CODE_QUERY_DISCOUNT);
        mUriMatcher.addURI(SHARE_AUTHORITY, "info_discount", CODE_QUERY_DISCOUNT_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "postbusiness", CODE_POST_BUINESS);
        mUriMatcher.addURI(SHARE_AUTHORITY, "newspop", CODE_SET_NEWS_POP);
        // new_newspop and newspop are distinct paths with different codes and argument shapes:
        // new_newspop reads two selectionArgs, newspop reads selection.
        mUriMatcher.addURI(SHARE_AUTHORITY, "new_newspop", CODE_NEW_QUERY_NEWS_INFO_POP);
        mUriMatcher.addURI(SHARE_AUTHORITY, "info_newspop", CODE_SET_NEWS_POP_INFO);

        // Registered as a plain path. Even so, the removal runs when a client calls query on it,
        // with selectionArgs[0] and [1].
        mUriMatcher.addURI(SHARE_AUTHORITY, "delete", CODE_DELETE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "businesshome", CODE_BUSINESS_HOME);

        mUriMatcher.addURI(SHARE_AUTHORITY, "manpop", CODE_SET_MAN_POP);
        mUriMatcher.addURI(SHARE_AUTHORITY, "manpop_info", CODE_SET_MAN_POP_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "prodpop", CODE_SET_PROD_POP);
        mUriMatcher.addURI(SHARE_AUTHORITY, "prodpop_info", CODE_SET_PROD_POP_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "careful_in", CODE_SET_CAREFUL_IN);
        mUriMatcher.addURI(SHARE_AUTHORITY, "careful_out", CODE_SET_CAREFUL_OUT);
        // A caller must supply three selectionArgs, for example {a, b, c}, which map to index 0, 1
        // and 2 in query.
        mUriMatcher.addURI(SHARE_AUTHORITY, "new_news_info", CODE_NEW_QUERY_NEWS_INFO);

        mUriMatcher.addURI(SHARE_AUTHORITY, "accept", CODE_USERS_ACCEPT);
        mUriMatcher.addURI(SHARE_AUTHORITY, "ignore", CODE_USERS_IGNORE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "groupaccept", CODE_GROUP_ACCEPT);
        mUriMatcher.addURI(SHARE_AUTHORITY, "groupignore", CODE_GROUP_IGNORE);
        mUriMatcher.addURI(SHARE_AUTHORITY, "new_product_list", CODE_RECOM_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "category", CODE_CATEGORY_LIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "bbs_listall", CODE_BBS_ALLLIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "bbs_listuser", CODE_BBS_USERLIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "bbs_listcommentall", CODE_BBSCONNMENT_ALLLIST);
        mUriMatcher.addURI(SHARE_AUTHORITY, "bbs_listcommentuser", CODE_BBSCONNMENT_USERLIST);

        mUriMatcher.addURI(SHARE_AUTHORITY, "recom_info", CODE_RECOM_INFO);
        mUriMatcher.addURI(SHARE_AUTHORITY, "order_add_address", CODE_ORDER_ADD_ADDRESS);// 楼盘订单地址增加
        mUriMatcher.addURI(SHARE_AUTHORITY, "order_address_query", CODE_ORDER_QUERY_ADDRESS);// 楼盘订单地址查询
        mUriMatcher.addURI(SHARE_AUTHORITY, "details", CODE_DETAILS);// 楼盘订单商品详细查询
        mUriMatcher.addURI(SHARE_AUTHORITY, "submit_detail", CODE_SUBMIT_DETAIL);// 楼盘订单增加订单
        mUriMatcher.addURI(SHARE_AUTHORITY, "order_up_address", CODE_ORDER_UP_ADDRESS);// 楼盘订单更新地址
        mUriMatcher.addURI(SHARE_AUTHORITY, "order_del_address", CODE_ORDER_DEL_ADDRESS);// 楼盘订单删除地址
        mUriMatcher.addURI(SHARE_AUTHORITY, "detail_info_list", CODE_DETAIL_INFI_LIST);// 楼盘详细描述LIST
        mUriMatcher.addURI(SHARE_AUTHORITY, "search_list", CODE_SEARCH_LIST);// 楼盘搜索描述LIST

        mUriMatcher.addURI(SHARE_AUTHORITY, "videos_list", CODE_VIDEOS_LIST);// 视频LIST

        mUriMatcher.addURI(SHARE_AUTHORITY, "roster_friend_list", CODE_FRIEND_LIST);// 互动讯list
        mUriMatcher.addURI(SHARE_AUTHORITY, "student_list", CODE_STUDENT_LIST);// 校牛LIST
        mUriMatcher.addURI(SHARE_AUTHORITY, "user_info", CODE_USER_INFO);// 用户信息
        mUriMatcher.addURI(SHARE_AUTHORITY, "user_info/update", CODE_USER_UPDATE);// 用户信息更新
        mUriMatcher.addURI(SHARE_AUTHORITY, "alumnus_list", CODE_ALUMNUS_LIST);// 校友LIST

        mUriMatcher.addURI(SHARE_AUTHORITY, "emba_ad", CODE_EMBA_AD);
        mUriMatcher.addURI(SHARE_AUTHORITY, "alumnus_search", CODE_ALUMNUS_SEARCH);// 搜索
        // Insert route. The read route is get_login_data.
        mUriMatcher.addURI(SHARE_AUTHORITY, "login_data", CODE_USERS_DATA);// 用户信息插入

        mUriMatcher.addURI(SHARE_AUTHORITY, "get_login_data", CODE_GET_USERS_DATA);
        mUriMatcher.addURI(SHARE_AUTHORITY, "download_info", CODE_DOWNLOAD_INFO);
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        // The authority comes from the package_name string resource, so a client URI must carry
        // exactly that authority to resolve to anything but NO_MATCH.
        SHARE_AUTHORITY = getContext().getString(R.string.package_name);

        // Must come after the authority is assigned, because every addURI call reads
        // SHARE_AUTHORITY.
        initMatcher();
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stays null when the code has no case below, including NO_MATCH, so unknown insert URIs
        // return null instead of throwing as query does.
        Uri tUri = null;
        switch (mUriMatcher.match(uri)) {
            case CODE_USERS_LOGIN:
                tUri = ShareUserProcessor.getInstance().login(values);
                break;
            case CODE_USERS_REGISTER:
                // Registration has two variants chosen by the enterprise id from
                // AppClassInfoFactory.
                String EnterpriseId = AppClassInfoFactory.getInstance().getEnterpriseId();
                // The literal is on the left, so a null enterprise id simply selects register
                // instead of throwing.
                if ("16".equals(EnterpriseId))
                    tUri = ShareUserProcessor.getInstance().registerEMBA(values);
                else
                    tUri = ShareUserProcessor.getInstance().register(values);
                break;
            case CODE_USERS_ACCEPT:
                tUri = ShareUserProcessor.getInstance().friendAccept(values);
                break;
            case CODE_USERS_IGNORE:
                tUri = ShareUserProcessor.getInstance().friendIgnore(values);
                break;
            case CODE_GROUP_ACCEPT:
                tUri = ShareUserProcessor.getInstance().groupAccept(values);
                break;
            case CODE_GROUP_IGNORE:
                tUri = ShareUserProcessor.getInstance().groupIgnore(values);
                break;
            case CODE_FEEDBACK:
                tUri = ShareUserProcessor.getInstance().feedback(values);
                break;

            case CODE_ORDER_ADD_ADDRESS:// 楼盘订单地址增加
                tUri = ShareOrderProcessor.getInstance().orderAddAddressInsert(values);
                break;
            case CODE_ORDER_UP_ADDRESS:// 楼盘订单地址修改
                tUri = ShareOrderProcessor.getInstance().orderUpAddressInsert(values);
                break;
            case CODE_ORDER_DEL_ADDRESS:// 楼盘订单地址删除
                tUri = ShareOrderProcessor.getInstance().orderDelAddressInsert(values);
                break;
            case CODE_SUBMIT_DETAIL:// 楼盘订单提交订单
                tUri = ShareOrderProcessor.getInstance().submitDetailInsert(values);
                break;
            case CODE_USERS_DATA:
                // Whatever Uri the processor returns becomes the insert result unchanged.
                tUri = ShareUserProcessor.getInstance().setUserData(values); // 插入本地用户资料
                break;
            case CODE_SENDBBS:
                tUri = ShareUserProcessor.getInstance().sendBBS(values);
                break;

            case CODE_SENDCOMMENT:
                tUri = ShareUserProcessor.getInstance().sendBBSComment(values);
                break;
            case CODE_NOTIFY_JOIN:
                tUri = ShareUserProcessor.getInstance().sendEmbaNotifyJoin(values);
                break;
            case CODE_POST_BUINESS:
                tUri = ShareUserProcessor.getInstance().postBusiness(values);
                break;
            case CODE_USERS_UPDATAPWD:
                tUri = ShareUserProcessor.getInstance().updatapwd(values);
                break;
            case CODE_MESSAGE_STATE:

                // Forwards the ContentValues to msgState, and its returned Uri becomes the insert
                // result.
                tUri = ShareUserProcessor.getInstance().msgState(values);

                break;
        }

        // Null whenever the matched processor returned null or no case matched.
        return tUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always reports zero rows. Message and comment removal is reached through the delete and
        // commentdelete paths in query.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Always reports zero rows. The user-info update is served from query on user_info/update.
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null for the cases that call a processor without assigning the result, such as
        // delete, commentdelete and download_info.
        Cursor cursor = null;
        switch (mUriMatcher.match(uri)) {
            case CODE_QUERY_BUILDS_IMAGE:
                // Projection, selection, selectionArgs and sortOrder are all ignored here, and the
                // constant 1 is passed.
                cursor = ShareNewsProcessor.getInstance().getNewsImage(1);
                break;
            case CODE_BUINESS_LIST:
                cursor = ShareNewsProcessor.getInstance().getBusinessList(selection, sortOrder);
                break;
            case CODE_ALUMNUS_LIST:
                cursor = ShareNewsProcessor.getInstance().getAlumnusList(selection);
                break;
            case CODE_ROOMLIST:
                // A null or empty selectionArgs throws here, because index 0 is read directly.
                cursor = ShareOrderProcessor.getInstance().getRoomList(selectionArgs[0]);
                break;
            case CODE_QUERY_BUILDS_INFO:
                cursor = ShareNewsProcessor.getInstance().getBuildsInfo(selection);
                break;
            case CODE_QUERY_NEWS_INFO:
                cursor = ShareNewsProcessor.getInstance().getNewsList(selection);
                break;
            case CODE_QUERY_INFO_BUILD:
                // The second argument is the user uid taken from ShareCookie at call time, not
                // from the caller's arguments.
                cursor = ShareNewsProcessor.getInstance().getInfoOfBuilds(selection,
                        ShareCookie.getServierUserUid());
                break;
            case CODE_QUERY_DISCOUNT:
                cursor = ShareNewsProcessor.getInstance().getDiscountList(selection);
                break;
            case CODE_QUERY_DISCOUNT_INFO:
                cursor = ShareNewsProcessor.getInstance().getDiscountInfo(selection);
                break;
            case CODE_SET_CAREFUL_IN:
                cursor = ShareNewsProcessor.getInstance().setCarefulIn(selection,
                        ShareCookie.getServierUserUid());
                break;
            case CODE_SET_CAREFUL_OUT:
                cursor = ShareNewsProcessor.getInstance().setCarefulOut(selection,
                        ShareCookie.getServierUserUid());
                break;
            case CODE_SET_COLLECTION:
                // Selection and sortOrder are both forwarded as positional parameters, so their
                // meaning is whatever getCollectionList gives them.
                cursor = ShareNewsProcessor.getInstance().getCollectionList(selection, sortOrder);
                break;
            case CODE_SET_NEWS_POP:
                cursor = ShareNewsProcessor.getInstance().getNewsPopList(selection);
                break;
            case CODE_SET_NEWS_POP_INFO:
                cursor = ShareNewsProcessor.getInstance().getNewsPopInfo(selection, sortOrder);
                break;
            case CODE_SET_MAN_POP:
                cursor = ShareNewsProcessor.getInstance().getManPopList(selection);
                break;
            case CODE_SET_MAN_POP_INFO:
                cursor = ShareNewsProcessor.getInstance().getManPopInfo(selection, sortOrder);
                break;
            case CODE_SET_PROD_POP:
                cursor = ShareNewsProcessor.getInstance().getProdPopList(selection);
                break;
            case CODE_SET_PROD_POP_INFO:
                cursor = ShareNewsProcessor.getInstance().getProdPopInfo(selection, sortOrder);
                break;
            case CODE_PRODUCT_LIST:// 产品数据提取
                cursor = ShareNewsProcessor.getInstance().getProductList(selection);
                break;
            case CODE_MANUAL_LIST:// 手册数据提取
                cursor = ShareNewsProcessor.getInstance().getManualList(selection, sortOrder);
                break;
            case CODE_NEW_QUERY_NEWS_INFO:
                // Reads three positions; an array shorter than three throws
                // ArrayIndexOutOfBoundsException before the processor runs.
                cursor = ShareNewsProcessor.getInstance().getNewsList(selectionArgs[0],
                        selectionArgs[1], selectionArgs[2]);
                break;
            case CODE_NEW_QUERY_NEWS_INFO_POP:
                // Reads two positions, so selectionArgs needs a length of at least 2.
                cursor = ShareNewsProcessor.getInstance().getNew_NewsPopInfo(selectionArgs[0],
                        selectionArgs[1]);
                break;
            case CODE_PROD_ALBUM_IMAGE:
                cursor = ShareNewsProcessor.getInstance().getProdAlbumImage(selection);
                break;
            case CODE_ABOUT_VALUE:
                // Takes no caller input; all of the query arguments are ignored.
                cursor = ShareNewsProcessor.getInstance().getAbout();
                break;
            case CODE_PARTICIPATE:
                cursor = ShareNewsProcessor.getInstance().participate(selection);
                break;
            case CODE_RECOM_LIST:
                cursor = ShareNewsProcessor.getInstance().getRecomList(selection, sortOrder);
                break;
            case CODE_CATEGORY_LIST:
                cursor = ShareNewsProcessor.getInstance().getCateGoryList(selection, sortOrder);
                break;
            case CODE_RECOM_INFO:
                cursor = ShareNewsProcessor.getInstance().getRecomInfo(selection);
                break;

            case CODE_ORDER_QUERY_ADDRESS:// 楼盘订单地址查询
                // sortOrder is the only value forwarded, so callers pass their input there and not
                // in selection.
                cursor = ShareOrderProcessor.getInstance().orderAddressQuery(sortOrder);
                break;
            case CODE_DETAILS:// 楼盘订单商品详细查询
                cursor = ShareNewsProcessor.getInstance().getDetailsList(selection, sortOrder);
                break;
            case CODE_BBS_ALLLIST:// 互讯讯
                cursor = ShareNewsProcessor.getInstance().getBBSALLList(selection);
                break;
            case CODE_BBS_USERLIST:// 互讯讯
                // Both entries are required; this route ignores selection.
                cursor = ShareNewsProcessor.getInstance().getBBSUserList(selectionArgs[0],
                        selectionArgs[1]);
                break;
            case CODE_BBSCONNMENT_ALLLIST:// 互讯讯评论列表
                cursor = ShareNewsProcessor.getInstance().getBBSALLCommentList(selectionArgs[0],
                        selectionArgs[1]);
                break;
            case CODE_BBSCONNMENT_USERLIST:// 互讯讯
                cursor = ShareNewsProcessor.getInstance().getBBSUserCommentList(selectionArgs[0],
                        selectionArgs[1]);
                break;
            case CODE_DETAIL_INFI_LIST:// 楼盘详细描述LIST
                cursor = ShareNewsProcessor.getInstance().getDetailInfoList(selection, sortOrder);
                break;
            case CODE_SEARCH_LIST:// 楼盘搜索描述LIST
                cursor = ShareNewsProcessor.getInstance().getSearchList(selection, sortOrder);
                break;
            case CODE_DOWNLOADLIST:
                cursor = ShareNewsProcessor.getInstance().getDownloadList(selectionArgs[0],
                        selectionArgs[1]);
                break;
            case CODE_DOWNLAODTYPE:
                // Like the address, notify-details, user-info and user-data routes, this one
                // forwards only sortOrder.
                cursor = ShareNewsProcessor.getInstance().getDownloadListType(sortOrder);
                break;
            case CODE_VIDEOS_LIST:
                cursor = ShareNewsProcessor.getInstance().getVideosList(selection);
                break;
            case CODE_COURSE_LIST:
                cursor = ShareNewsProcessor.getInstance().getCourseList(selection, sortOrder);
                break;
            case CODE_NOTIFY_DETAILS:
                cursor = ShareNewsProcessor.getInstance().getNotifyDetails(sortOrder);
                break;
            case CODE_DELETE:
                // The processor call's result is discarded and the cursor stays null, so callers
                // must not expect rows back.
                ShareNewsProcessor.getInstance().delete(selectionArgs[0], selectionArgs[1]);
                break;
            case CODE_DELETE_COMMENT:
                ShareNewsProcessor.getInstance().deleteComment(selectionArgs[0], selectionArgs[1]);
                break;
            case CODE_BUSINESS_HOME:
                cursor = ShareNewsProcessor.getInstance().getBusinessHome();
                break;
            case CODE_ALUMNUS_SEARCH:
                cursor = ShareNewsProcessor.getInstance().getAlumnusSearch(selection, sortOrder);
                break;
            // 用户相关
            case CODE_FRIEND_LIST: // 互动讯list列表
                // Roster list comes from the user processor, while the neighbouring student list
                // comes from the news processor.
                cursor = ShareUserProcessor.getInstance().getRosterList(sortOrder);
                break;
            case CODE_STUDENT_LIST: // 校牛
                cursor = ShareNewsProcessor.getInstance().getStudentList(selection, sortOrder);
                break;
            case CODE_USER_INFO: // 获取用户信息
                cursor = ShareUserProcessor.getInstance().getUserInfo(sortOrder);
                break;
            case CODE_USER_UPDATE: // 更新用户信息
                // The whole selectionArgs array is forwarded unchecked, and the cursor returned by
                // the processor becomes the query result.
                cursor = ShareUserProcessor.getInstance().setUserInfo(selectionArgs);
                break;
            case CODE_EMBA_AD:
                cursor = ShareNewsProcessor.getInstance().getEmbaAd();
                break;
            case CODE_GET_USERS_DATA:
                cursor = ShareUserProcessor.getInstance().getUserData(sortOrder);
                break;
            case CODE_DOWNLOAD_INFO:
                // The return value is not stored, so this path also yields null.
                ShareNewsProcessor.getInstance().getDownLoadInfo(sortOrder);
                break;
            case CODE_MESSAGES_LIST:
                // Only selection is forwarded; push read state is written separately through
                // insert on message_state.
                cursor = ShareNewsProcessor.getInstance().getMessageList(selection);
                break;
            default:
                // Reached for NO_MATCH and for codes registered only for insert, such as login or
                // feedback. For example, querying .../feedback resolves to 129, finds no query
                // case and throws here.
                throw new IllegalArgumentException("URL error: " + uri.toString());
        }
        // Null for unassigned cases, otherwise the processor's Cursor, which the caller owns and
        // must close.
        return cursor;
    }
}
