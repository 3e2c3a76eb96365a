/*
 * Defines the app's fixed catalogue of server endpoints, each pairing a URL template with the HTTP
 * method to use. Every instance is built once during class initialisation, in declaration order,
 * from string literals joined with the current values of ENTERPRISE_ID and SHARECOMPANY_ID. Most
 * templates are relative paths, while UPLOAD_VOICE, UPLOAD_IMG and EMBAHOTURL are plain strings
 * prefixed with ShareCookie's web server base URI. Words wrapped in # signs, such as #pagesize# or
 * #userid#, are left in the string as literal text for callers to replace before sending. Equality
 * and hashing depend only on the template string, so instances behave as value keys.
 */
package com.share.imdroid.http;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.utils.HashCodeUtil;

public class UrlConstant {
	/**
	 * Holds the template exactly as passed to the private constructor, with its #token#
	 * placeholders still present; nothing in this class changes it afterwards.
	 */
	private String url;
	/**
	 * Pairs with url to say how the request is sent; equals and hashCode ignore it.
	 */
	private HttpMethod httpMethod;
	/**
	 * Not final, so it can be reassigned, but the constants below copy its value when the class is
	 * initialised. Because it is declared before them, they all get "39"; a later assignment only
	 * affects code that reads this field directly.
	 */
	public static String ENTERPRISE_ID = "39";//默认是39
	/**
	 * Copied into DELET_MESSAGE, DELETE_COMMENT and SET_NEWS_POP_LISTS at class initialisation, so
	 * those three are fixed to "16" whatever this field later holds.
	 */
	public static String SHARECOMPANY_ID = "16";//默认是16
	
	/**
	 * getWebServerBaseUri is read once, when this class is initialised, so a base URI that changes
	 * afterwards is not reflected in this string or the next one.
	 */
	public static final String UPLOAD_VOICE = ShareCookie.getWebServerBaseUri() + "/InterFace/ajaxAmr.aspx";
	public static final String UPLOAD_IMG = ShareCookie.getWebServerBaseUri() + "/InterFace/ajaxImg.aspx";
	
	/**
	 * Example of the template form: the stored string ends with "&CompanyID=39", while
	 * #mobilecode#, #acc# and #pwd# remain as literal tokens for the caller to fill.
	 */
	public final static UrlConstant GET_USER_LOGIN = new UrlConstant("/Service/UserServers.aspx?type=login&mobilecode=#mobilecode#&acc=#acc#&pwd=#pwd#&CompanyID="+ ENTERPRISE_ID, HttpMethod.GET);
	
	public final static UrlConstant GET_MESSAGE_STATE = new UrlConstant("/Service/UserServer.aspx?type=#type#&uid=#uid#&pid=#pid#",HttpMethod.GET);
	
	public final static UrlConstant GET_MESSAGES_LIST = new UrlConstant("/Service/IsoPropelList.aspx?userid=#userid#&pagesize=#pagesize#&compId=#compId#",HttpMethod.GET);
	
	/**
	 * Placeholder names need not match the query keys: the ShopID value comes from the #type#
	 * token and SendCreate from #userid#. Any substitution therefore goes by token name, not by
	 * parameter name.
	 */
	public final static UrlConstant DELET_MESSAGE = new UrlConstant("/Service/BBS.aspx?bbsid=#bbsid#&ShopID=#type#&SendCreate=#userid#&type=del&CompanyID="+SHARECOMPANY_ID, HttpMethod.GET);
	
	public final static UrlConstant DELETE_COMMENT = new UrlConstant("/Service/BBSComment.aspx?bbsid=#bbsid#&bbscommentid=#commentid#&SendCreate=#userid#&type=del&CompanyID="+SHARECOMPANY_ID+"&Img=s",HttpMethod.GET);
	
	public final static UrlConstant GET_USER_REGISTER = new UrlConstant("/Service/UserServer.aspx?type=reg&acc=#acc#&pwd=#pwd#&accCode=#accCode#&name=#name#&comID="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_COMPANY_PROFILE = new UrlConstant("/System/News/CompanyShow.aspx?companyid="+ ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_BUSINESS_HOME = new UrlConstant("/Service/NoticeIndex.aspx",HttpMethod.GET);
	
	public final static UrlConstant GET_EMBA_USER_REGISTER = new UrlConstant("/service/userserver.aspx?type=reg&acc=#acc#&accCode=#accCode#&pwd=#pwd#&companyName=#companyName#&duty=#duty#&state=0&text1=#course#&text2=#propelling#&name=#name#&email=#email#&ComID="+ENTERPRISE_ID,HttpMethod.GET);
	
	/**
	 * A plain string rather than a UrlConstant, ending in "id=", so a caller completes it by
	 * appending the id; it has no HTTP method attached.
	 */
	public final static String EMBAHOTURL = ShareCookie.getWebServerBaseUri() + "/Service/advertinfo.aspx?id=";
	
	/**
	 * Contains no #token# placeholders, so its stored string is the whole path with nothing to
	 * substitute.
	 */
	public final static UrlConstant GET_FEEDBACK = new UrlConstant("/Service/Feedback.aspx",HttpMethod.POST);
	
	public final static UrlConstant SET_USER_DATA = new UrlConstant("/Service/UserServer.aspx",HttpMethod.POST);

	public final static UrlConstant GET_USER_UPDATAPWD = new UrlConstant("/Service/UserServer.aspx?type=uppwd&acc=#uid#&oldpwd=#oldpwd#&pwd=#newpwd#",HttpMethod.GET);
	
	/**
	 * Fully fixed query with page 1, size 5 and the enterprise id, and no tokens. The %2C and %20
	 * sequences are already percent-encoded, so encoding the string a second time would turn them
	 * into %252C and %2520.
	 */
	public final static UrlConstant GET_NEWS_IMAGE = new UrlConstant("/Service/ListPage.aspx?cpage=1&pagesize=5&tpk=buildId&sort=CreateDate&dir=desc&tfileds=compId%2CnewsId%2CnewsTitle%2CCreateDate%2CtopPic&sql=+compId="+ENTERPRISE_ID+"%20and%20IsTop=1&tname=26203453",HttpMethod.GET);
	
	public final static UrlConstant GET_PROD_ALBUM_IMAGE = new UrlConstant("/Service/ShopPicList.aspx?ShopID=#ProdAlId#&pagesize=10&cpage=1",HttpMethod.GET);
	
	/** 楼盘 */
	public final static UrlConstant GET_BUILDS_INFO = new UrlConstant("/Service/ListPage.aspx?cpage=#cpage#&pagesize=#pagesize#&tpk=buildId&sort=CreateDate&dir=desc&tfileds=buildId%2CbuildName%2CImgUrl%2CbuildInfo%2CbuildAddress%2CCreateDate&sql=+compId="+ENTERPRISE_ID+"&tname=26213453",HttpMethod.GET);
	
	/**
	 * The sql value carries ParentID=153 literally; only #pagesize# and #cpage# vary between
	 * requests.
	 */
	public final static UrlConstant GET_DOWNLOADTYPE = new UrlConstant("/Service/ListPage.aspx?pk=id&tname=123442&sql=ParentID=153&isshow=1&compId="+ENTERPRISE_ID+"&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	/** 收藏 */
	public final static UrlConstant GET_COLLECTION = new UrlConstant("/Service/ListPage.aspx?tfileds=buildId%2CbuildName%2CImgUrl%2CbuildAddress%2Caddtime&cpage=#cpage#&tpk=BuildID&pagesize=#pagesize#&dir=desc&tname=7823321&sql=UserID=#UserID#",HttpMethod.GET);
	
	public final static UrlConstant GET_NEWS_INFO = new UrlConstant("/Service/JMBank/JMNewsList.aspx?compid="+ ENTERPRISE_ID +"&cpage=#cpage#&pagesize=#pagesize#&type=#type#",HttpMethod.GET);
	
	public final static UrlConstant GET_NEW_NEWS_INFO = new UrlConstant("/Service/NewList.aspx?compId="+ENTERPRISE_ID+"&Type=#type#&TypeDic=#newtypeid#&cpage=#cpage#&pagesize=#pagesize#",HttpMethod.GET);
	
	/** 获取楼盘详细信息 */
	public final static UrlConstant GET_INFO_OF_BUILD = new UrlConstant("/Service/Detail.aspx?type=Build&BuildID=#BuildID#&UID=#UId#",HttpMethod.GET);
	
	public final static UrlConstant GET_COURSE_LIST = new UrlConstant("/Service/NoticeList.aspx?compId="+ENTERPRISE_ID+"&pagesize=#pagesize#&cpage=#cpage#&type=#type#",HttpMethod.GET);
	
	public final static UrlConstant GET_NOTIFY_DETAILS = new UrlConstant("/Service/NoticeInfo.aspx?id=#id#&userid=#userid#",HttpMethod.GET);
	
	public final static UrlConstant GET_ABOUT_VALUE = new UrlConstant("/service/company.aspx?companyid="+ ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_NEW_NEWS_INFO_POP = new UrlConstant("/Service/ListPage.aspx?pk=id&tname=123442&sql=ParentID=#parentID#%20and%20isshow=1&pagesize=10&cpage=1",HttpMethod.GET);
	
	/**
	 * The cpage value comes from a token named #page# instead of #cpage#, so code that fills
	 * #cpage# leaves this one unchanged.
	 */
	public final static UrlConstant GET_BUSINESS_List = new UrlConstant("/Service/BBSList.aspx?pagesize=#pagesize#&cpage=#page#&compId="+ENTERPRISE_ID+"&ShopID=#type#",HttpMethod.GET);
	
	/** 优惠活动 */
	public final static UrlConstant GET_DISCOUNT = new UrlConstant("/Service/ListPage.aspx?tname=2622117&tpy=ActivityId&cpage=#cpage#&sort=createdate&pagesize=#pagesize#&dir=desc&tfileds=ActivityId%2CActivityTitle%2CActivityInfo&sql=compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	/**
	 * Sent as POST even though its parameters, #type#, #username# and #info#, are placeholders
	 * inside the query string.
	 */
	public final static UrlConstant POST_BUSINESS = new UrlConstant("/Service/BBS.aspx?CompanyID="+ENTERPRISE_ID+"&ShopID=#type#&SendCreate=#username#&Info=#info#",HttpMethod.POST);
	
	public final static UrlConstant GET_DOWNLAODLIST = new UrlConstant("/Service/NewList.aspx?compId="+ENTERPRISE_ID+"&Type=5&pagesize=#pagesize#&cpage=#cpage#&TypeDic=#type#",HttpMethod.GET);
	
	/** 获取商品列表 */
	public final static UrlConstant GET_PRODUCT_LIST = new UrlConstant("/Service/ShopList.aspx?pagesize=#pagesize#&cpage=#cpage#&Type=All",HttpMethod.GET);
	
	/** 获取推荐列表 */
	public final static UrlConstant GET_RECOM_LIST = new UrlConstant("/Service/ShopList.aspx?pagesize=#pagesize#&cpage=#cpage#&Type=#RecomTypeVal#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_MANUAL_LIST = new UrlConstant("/Service/NewList.aspx?compId="+ENTERPRISE_ID+"&Type=#Type#&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	/**
	 * SHARECOMPANY_ID is the ParentID value in this sql filter, so the stored string contains
	 * "ParentID=16".
	 */
	public final static UrlConstant SET_NEWS_POP_LISTS = new UrlConstant("/Service/ListPage.aspx?tname=123442&sql=ParentID="+SHARECOMPANY_ID+"&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	public final static UrlConstant SET_MAN_POP_LISTS = new UrlConstant("/Service/ListPage.aspx?pk=id&tname=123442&sql=ParentID=46%20and%20isshow=1&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	public final static UrlConstant SET_NEWS_POP_INFO_LISTS = new UrlConstant("/Service/NewList.aspx?compId="+ENTERPRISE_ID+"&pagesize=#pagesize#&cpage=#cpage#&TypeDic=#ID#",HttpMethod.GET);
	
	public final static UrlConstant SET_MAN_POP_INFO_LISTS = new UrlConstant("/Service/NewList.aspx?compId="+ENTERPRISE_ID+"&Type=3&TypeDic=#ID#&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	public final static UrlConstant SET_PROD_POP_LISTS = new UrlConstant("/Service/ListPage.aspx?pk=id&tname=123442&sql=ParentID=41%20and%20isshow=1&pagesize=#pagesize#&cpage=#cpage#",HttpMethod.GET);
	
	public final static UrlConstant SET_CATEGORY_LISTS = new UrlConstant("/Service/ShopType.aspx?ParentID=#ParentID#&pagesize=#pagesize#&cpage=#cpage#&compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant SET_PROD_POP_INFO_LISTS = new UrlConstant("/Service/ShopList.aspx?pagesize=#pagesize#&cpage=#cpage#&Type=#ID#",HttpMethod.GET);
	
	public final static UrlConstant GET_INFO_DISCOUNT = new UrlConstant("/Service/Detail.aspx?ActivityId=#ActivityId#&type=Activity",HttpMethod.GET);
	
	public final static UrlConstant SET_CAREFUL_IN = new UrlConstant("/Service/UserServer.aspx?type=userbuild&UID=#UID#&BuildID=#BuildID#",HttpMethod.GET);
	
	public final static UrlConstant SET_PARTICIPATE = new UrlConstant("/Service/Partake.aspx?uid=#uid#&aid=#aid#",HttpMethod.GET);
	
	public final static UrlConstant SET_CAREFUL_OUT = new UrlConstant("/Service/UserServer.aspx?type=notbuild&UID=#UID#&BuildID=#BuildID#",HttpMethod.GET);
	
	public final static UrlConstant GET_BBS_ALL = new UrlConstant("/Service/BBSList.aspx?pagesize=#pagesize#&cpage=#cpage#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_BBS_USER = new UrlConstant("/Service/BBSList.aspx?pagesize=#pagesize#&cpage=#cpage#&userid=#userid#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_BBSConment_ALL = new UrlConstant("/Service/BBSCommentList.aspx?pagesize=#pagesize#&cpage=#cpage#&bbs=#bbs#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	/**
	 * Shares the BBS.aspx path with DELET_MESSAGE, but the full strings differ, so the two are not
	 * equal under equals.
	 */
	public final static UrlConstant Send_BBS = new UrlConstant("/Service/BBS.aspx?CompanyID="+ENTERPRISE_ID,HttpMethod.POST);
	
	public final static UrlConstant Send_BBSComment = new UrlConstant("/Service/BBSComment.aspx?CompanyID="+ENTERPRISE_ID,HttpMethod.POST);
	
	public final static UrlConstant Send_NotifyJoin = new UrlConstant("/Service/usernotice.aspx?type=add",HttpMethod.POST);
	
	public final static UrlConstant GET_BBSConment_USER = new UrlConstant("/Service/BBSCommentList.aspx?pagesize=#pagesize#&cpage=#cpage#&userid=#userid#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	public final static UrlConstant GET_ROOM_LIST = new UrlConstant("/Service/StoreList.aspx?pagesize=#pagesize#&cpage=#cpage#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 获取推荐商品详细信息 */
	public final static UrlConstant GET_RECOM_INFO = new UrlConstant("/Service/ShopDetail.aspx?shopid=#RecomId#",HttpMethod.GET);
	
	/** 添加地址 */
	public final static UrlConstant SET_ORDER_ADD_ADDRESS = new UrlConstant("/Service/AddressInfo.aspx",HttpMethod.POST);
	
	/** 更新地址 */
	public final static UrlConstant SET_ORDER_UP_ADDRESS = new UrlConstant("/Service/AddressInfo.aspx",HttpMethod.POST);
	
	/** 删除地址 */
	public final static UrlConstant SET_ORDER_DEL_ADDRESS = new UrlConstant("/Service/AddressInfo.aspx",HttpMethod.POST);
	
	/** 获取订单列表 */
	public final static UrlConstant GET_DETAILS = new UrlConstant("/Service/OrderList.aspx?userid=#userid#&pagesize=#pagesize#&cpage=#cpage#&compid="+ENTERPRISE_ID,HttpMethod.GET);

	/** 获取地址列表 */
	public final static UrlConstant GET_ORDER_ADDRESS = new UrlConstant("/Service/AddressList.aspx?userid=#userid#&compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 提交订单 */
	public final static UrlConstant SET_SUBMIT_DETAIL = new UrlConstant("/Service/Orderadd.aspx",HttpMethod.POST);
	
	/** 获取订单详细信息列表 */
	public final static UrlConstant GET_DEATIL_INFO_LIST = new UrlConstant("/Service/OrderShop.aspx?OrderID=#newid#&cpage=#cpage#&pagesize=#pagesize#",HttpMethod.GET);
	
	/** 搜索商品 */
	public final static UrlConstant GET_SEARCH_LIST = new UrlConstant("/Service/ShopList.aspx?pagesize=#pagesize#&cpage=#cpage#&Type=All&ShopName=#ShopName#&compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 商务通讯录 */
	public final static UrlConstant GET_ROSTER_LIST = new UrlConstant("/Service/MyRosterList.aspx?username=#username#",HttpMethod.GET);
	
	/** 获取用户信息 */
	public final static UrlConstant GET_USER_INFO = new UrlConstant("/Service/UserDetail.aspx?id=#id#",HttpMethod.GET);
	
	/** 获取用户信息 */
	public final static UrlConstant GET_USER_DATA = new UrlConstant("/Service/UserDetail.aspx?id=#userID#",HttpMethod.GET);
	
	/** 保存用户信息 */
	public final static UrlConstant SET_USER_INFO = new UrlConstant("/Service/userinfo.aspx",HttpMethod.POST);
	
	/** EMBA会员广告 */
	public final static UrlConstant GET_Emba_Ad = new UrlConstant("/Service/advertList.aspx?pagesize=#pagesize#&cpage=#cpage#&compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 获取视频列表 */
	public final static UrlConstant GET_VIDEOS_LIST = new UrlConstant("/Service/VidoesList.aspx?pagesize=#pagesize#&cpage=#cpage#&compid="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 学生风采 */
	public final static UrlConstant GET_STUDENT_LIST = new UrlConstant("/Service/NewList.aspx?pagesize=#pagesize#&cpage=#cpage#&Type=#RecomTypeVal#&compId="+ENTERPRISE_ID,HttpMethod.GET);

	/** 校友录列表 */
	public final static UrlConstant GET_ALUMNUS_LIST = new UrlConstant("/Service/AlumnaList.aspx?pagesize=#pagesize#&cpage=#cpage#&compId="+ENTERPRISE_ID,HttpMethod.GET);
	
	/** 校友录搜索 */
	public final static UrlConstant GET_ALUMNUS_SEARCH = new UrlConstant("/Service/showAlumna.aspx?pagesize=#pagesize#&cpage=#cpage#&name=#name#",HttpMethod.GET);
	
	/**
	 * 构造方法
	 * @param uri
	 * @param httpMethod
	 */
	private UrlConstant(String uri, HttpMethod httpMethod) {
		// Stores both arguments as given. Because the constructor is private, the constants
		// declared in this class are the only instances.
		this.url = uri;
		this.httpMethod = httpMethod;
	}

	/**
	 * httpMethod的getter方法
	 * @return the httpMethod
	 */
	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	/**
	 * url的getter方法
	 * @return the url
	 */
	public String getUrl() {
		// Returns the raw template; callers must replace any #token# text themselves.
		return url;
	}
	
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false instead of throwing.
		if (!(o instanceof UrlConstant)) {
            return false;
        }
        UrlConstant other = (UrlConstant) o;
        // Only the template strings are compared. The three AddressInfo.aspx address constants are
        // therefore all equal to one another, whereas GET_USER_INFO and GET_USER_DATA are not
        // equal because their tokens differ (#id# and #userID#).
        return other.getUrl().equals(this.url);
	}

    @Override
    public int hashCode() {
        // The seed 23 is combined with url alone, matching equals, so constants with the same
        // template string get the same hash.
        int code = 23;
        return HashCodeUtil.hash(code, url);
    }
}
