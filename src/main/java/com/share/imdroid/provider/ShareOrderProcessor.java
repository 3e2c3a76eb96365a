/*
 * Turns caller-supplied ContentValues into named form parameters, sends them through ShareClient
 * to the order-submit and address add, update and delete endpoints, and maps the JSON
 * ServerResponse to a status Uri. The write methods return Uri "1" on success, the server's
 * message on a reported failure, and "0" on a listed HTTP error code, any other non-200 code or
 * any exception. The two query methods return a null Cursor on every path and instead store the
 * parsed reply in public fields, so callers must read roomEntity or mOrderAddressWrapper after the
 * call returns. One eager instance holds this state for all callers.
 */
package com.share.imdroid.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.share.imdroid.http.PageEntity;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.http.client.ShareClient;
import com.share.imdroid.http.entity.ParamSendEntity;
import com.share.imdroid.http.entity.SendEntity;
import com.share.imdroid.mode.OrderAddressEntityWrapper;
import com.share.imdroid.mode.RoomEntity;
import com.share.imdroid.mode.ServerResponse;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.HttpUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareOrderProcessor {
	private static final String LOG_TAG = "ShareOrderProcessor";
	/**
	 * Created when the class loads; because every caller gets this same object, the public result
	 * fields below are shared between them.
	 */
	private static ShareOrderProcessor mInstance = new ShareOrderProcessor();
	//房间列表
	public RoomEntity roomEntity;
	/**
	 * Replaced by orderAddressQuery on each 200 reply and cleared by onDestoryCache; it is left
	 * unchanged when the request fails.
	 */
	public OrderAddressEntityWrapper mOrderAddressWrapper;
	public ServerResponse mServer;
	public static ShareOrderProcessor getInstance() {
		return mInstance;
	}
	
	/**
	 * Clears only the cached address list; roomEntity keeps its last value.
	 */
	public void onDestoryCache() {
		mOrderAddressWrapper = null;
	}
	
	/**
	 * Reads _loginjid, _commodity, _address and _rwmarks and sends them as userid, ordershop,
	 * addid and Rwmarks, plus the fixed enterprise id as Companyid. A missing key yields a null
	 * value from getAsString.
	 */
	public Uri submitDetailInsert(ContentValues values){
		String UserID = values.getAsString("_loginjid");
		String Commodity = values.getAsString("_commodity");
		String AddressNumber = values.getAsString("_address");
		String RwmarksVal = values.getAsString("_rwmarks");
		
		List<SendEntity> entitys = new ArrayList<SendEntity>();
		SendEntity paramId = new ParamSendEntity();
		paramId.setParaName("userid");
		paramId.setContenBody(UserID);
		entitys.add(paramId);
		
		SendEntity paramRemark = new ParamSendEntity();
		paramRemark.setParaName("Rwmarks");
		paramRemark.setContenBody(RwmarksVal);
		entitys.add(paramRemark);
		
		SendEntity paramUserid = new ParamSendEntity();
		paramUserid.setParaName("ordershop");
		paramUserid.setContenBody(Commodity);
		entitys.add(paramUserid);
		
		SendEntity paramAddress = new ParamSendEntity();
		paramAddress.setParaName("addid");
		paramAddress.setContenBody(AddressNumber);
		entitys.add(paramAddress);
		
		SendEntity paramCompanyID = new ParamSendEntity();
		paramCompanyID.setParaName("Companyid");
		paramCompanyID.setContenBody(UrlConstant.ENTERPRISE_ID);
		entitys.add(paramCompanyID);
		
		try {
			PageEntity page = ShareClient.getPageEntity(UrlConstant.SET_SUBMIT_DETAIL, null,entitys, false);
			
			int code = page.getCode();
			String returnJsonString = null;
			// The error-code list is checked before the 200 test. A code in neither set skips both
			// branches and ends at the final "0".
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
				return Uri.parse("0");
			}
			
			if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				// If parsing throws, or yields null so that isSuccess throws, the catch below
				// turns it into the "0" result.
				ServerResponse tmpWrapper = JsonUtil.getObject(
						returnJsonString, ServerResponse.class);
				
				if (tmpWrapper.isSuccess()) {
					return Uri.parse("1");
				} else {
					// Callers tell outcomes apart by the Uri text: "1" is success, "0" is a
					// transport or parse failure, and anything else is the server's own message.
					return Uri.parse(tmpWrapper.getMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.parse("0");
	}
	
	/**
	 * Maps _chatjid to Address, username to LinkName and _serverid to Phone, sends type "add" and
	 * an empty ECode, and uses the lowercase parameter name companyid.
	 */
	public Uri orderAddAddressInsert(ContentValues values) {
		String UID = values
				.getAsString("_loginjid");
		String AddressVal = values
				.getAsString("_chatjid");
		String LinkNameVal = values
				.getAsString("username");
		String PhoneVal = values
				.getAsString("_serverid");
		
		List<SendEntity> entitys = new ArrayList<SendEntity>();
		SendEntity paramType = new ParamSendEntity();
		paramType.setParaName("type");
		paramType.setContenBody("add");
		entitys.add(paramType);
		
		SendEntity paramUserid = new ParamSendEntity();
		paramUserid.setParaName("userid");
		paramUserid.setContenBody(UID);
		entitys.add(paramUserid);
		
		SendEntity paramAddress = new ParamSendEntity();
		paramAddress.setParaName("Address");
		paramAddress.setContenBody(AddressVal);
		entitys.add(paramAddress);
		
		SendEntity paramLinkName = new ParamSendEntity();
		paramLinkName.setParaName("LinkName");
		paramLinkName.setContenBody(LinkNameVal);
		entitys.add(paramLinkName);
		
		SendEntity paramPhone= new ParamSendEntity();
		paramPhone.setParaName("Phone");
		paramPhone.setContenBody(PhoneVal);
		entitys.add(paramPhone);
		
		SendEntity paramECode = new ParamSendEntity();
		paramECode.setParaName("ECode");
		paramECode.setContenBody("");
		entitys.add(paramECode);
		
		SendEntity paramCompanyID = new ParamSendEntity();
		paramCompanyID.setParaName("companyid");
		paramCompanyID.setContenBody(UrlConstant.ENTERPRISE_ID);
		entitys.add(paramCompanyID);
		
		try {
			// The request and reply handling below match submitDetailInsert; only the endpoint and
			// parameters differ.
			PageEntity page = ShareClient.getPageEntity(UrlConstant.SET_ORDER_ADD_ADDRESS, null, entitys,false);
			
			int code = page.getCode();
			String returnJsonString = null;
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
				return Uri.parse("0");
			}
			
			if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				ServerResponse tmpWrapper = JsonUtil.getObject(
						returnJsonString, ServerResponse.class);
				
				if (tmpWrapper.isSuccess()) {
					return Uri.parse("1");
				} else {
					return Uri.parse(tmpWrapper.getMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.parse("0");
	}
	
	/**
	 * Sends the same fields as orderAddAddressInsert with type "up", plus _address as AddressID to
	 * pick the record being changed.
	 */
	public Uri orderUpAddressInsert(ContentValues values) {
		String UID = values
				.getAsString("_loginjid");
		String AddressVal = values
				.getAsString("_chatjid");
		String LinkNameVal = values
				.getAsString("username");
		String PhoneVal = values
				.getAsString("_serverid");
		String AddressIDVal = values
				.getAsString("_address");
		
		List<SendEntity> entitys = new ArrayList<SendEntity>();
		SendEntity paramType = new ParamSendEntity();
		paramType.setParaName("type");
		paramType.setContenBody("up");
		entitys.add(paramType);
		
		SendEntity paramUserid = new ParamSendEntity();
		paramUserid.setParaName("userid");
		paramUserid.setContenBody(UID);
		entitys.add(paramUserid);
		
		SendEntity paramAddress = new ParamSendEntity();
		paramAddress.setParaName("Address");
		paramAddress.setContenBody(AddressVal);
		entitys.add(paramAddress);
		
		SendEntity paramLinkName = new ParamSendEntity();
		paramLinkName.setParaName("LinkName");
		paramLinkName.setContenBody(LinkNameVal);
		entitys.add(paramLinkName);
		
		SendEntity paramPhone= new ParamSendEntity();
		paramPhone.setParaName("Phone");
		paramPhone.setContenBody(PhoneVal);
		entitys.add(paramPhone);
		
		SendEntity paramECode = new ParamSendEntity();
		paramECode.setParaName("ECode");
		paramECode.setContenBody("");
		entitys.add(paramECode);
		
		SendEntity paramCompanyID = new ParamSendEntity();
		paramCompanyID.setParaName("companyid");
		paramCompanyID.setContenBody(UrlConstant.ENTERPRISE_ID);
		entitys.add(paramCompanyID);
		
		// AddressID is appended last, after the fields shared with the add request.
		SendEntity paramAddressID = new ParamSendEntity();
		paramAddressID.setParaName("AddressID");
		paramAddressID.setContenBody(AddressIDVal);
		entitys.add(paramAddressID);
		
		try {
			PageEntity page = ShareClient.getPageEntity(UrlConstant.SET_ORDER_UP_ADDRESS, null, entitys,false);
			
			int code = page.getCode();
			String returnJsonString = null;
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
				return Uri.parse("0");
			}
			
			if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				ServerResponse tmpWrapper = JsonUtil.getObject(
						returnJsonString, ServerResponse.class);
				
				if (tmpWrapper.isSuccess()) {
					return Uri.parse("1");
				} else {
					return Uri.parse(tmpWrapper.getMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.parse("0");
	}
	
	/**
	 * Only type "del", userid, companyid and AddressID are sent; the contact fields are not needed
	 * to remove a record.
	 */
	public Uri orderDelAddressInsert(ContentValues values) {
		String UID = values
				.getAsString("_loginjid");
		String AddressIDVal = values
				.getAsString("_address");
		
		List<SendEntity> entitys = new ArrayList<SendEntity>();
		SendEntity paramType = new ParamSendEntity();
		paramType.setParaName("type");
		paramType.setContenBody("del");
		entitys.add(paramType);
		
		SendEntity paramUserid = new ParamSendEntity();
		paramUserid.setParaName("userid");
		paramUserid.setContenBody(UID);
		entitys.add(paramUserid);
		
		SendEntity paramCompanyID = new ParamSendEntity();
		paramCompanyID.setParaName("companyid");
		paramCompanyID.setContenBody(UrlConstant.ENTERPRISE_ID);
		entitys.add(paramCompanyID);
		
		SendEntity paramAddressID = new ParamSendEntity();
		paramAddressID.setParaName("AddressID");
		paramAddressID.setContenBody(AddressIDVal);
		entitys.add(paramAddressID);
		
		try {
			PageEntity page = ShareClient.getPageEntity(UrlConstant.SET_ORDER_DEL_ADDRESS, null, entitys,false);
			
			int code = page.getCode();
			String returnJsonString = null;
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
				return Uri.parse("0");
			}
			
			if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				ServerResponse tmpWrapper = JsonUtil.getObject(
						returnJsonString, ServerResponse.class);
				
				if (tmpWrapper.isSuccess()) {
					return Uri.parse("1");
				} else if (tmpWrapper.getMsg() != null){
					return Uri.parse(tmpWrapper.getMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Uri.parse("0");
	}

	/**
	 * Requests one page of rooms with the page size fixed at 10, e.g. cpageIndex "2" asks for
	 * rooms 11 to 20 if pages count from 1. The parsed page is stored in roomEntity; the returned
	 * Cursor is always null.
	 */
	public Cursor getRoomList(String cpageIndex) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cpage", cpageIndex);
		params.put("pagesize", "10");
		
		try {
			// This overload sends the map as plain parameters and takes no SendEntity list.
			PageEntity page = ShareClient.getPageEntity(UrlConstant.GET_ROOM_LIST, params, false);

			int code = page.getCode();
			String returnJsonString = null;
			// An error code is only logged, so roomEntity keeps the previous page after an error
			// or exception.
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
			} else if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				RoomEntity tmpWrapper = JsonUtil.getObject(
						returnJsonString, RoomEntity.class);
				// Each successful call overwrites the previous page rather than appending to it.
				roomEntity = tmpWrapper;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Fetches the saved addresses for the given user id and caches the parsed wrapper in
	 * mOrderAddressWrapper; the Cursor result is always null.
	 */
	public Cursor orderAddressQuery(String UID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UID);
		
		try {
			PageEntity page = ShareClient.getPageEntity(UrlConstant.GET_ORDER_ADDRESS, params, false);

			int code = page.getCode();
			String returnJsonString = null;
			if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
				LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
				return null;
			}
			
			if (code == 200) {
				returnJsonString = HttpUtil.getEntityString(page.getHttpEntity());
				
				OrderAddressEntityWrapper tmpWrapper = JsonUtil.getObject(
						returnJsonString, OrderAddressEntityWrapper.class);
				// Either branch replaces the cached wrapper with the fresh reply, so older results
				// are never merged in.
				if (mOrderAddressWrapper == null) {
					mOrderAddressWrapper = tmpWrapper;
					
				} else {
					mOrderAddressWrapper = tmpWrapper;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
