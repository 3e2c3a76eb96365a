/*
 * Sends the app's user, profile, post, feedback and registration requests over HTTP, and handles
 * friend and group requests over XMPP. Most HTTP methods read a ContentValues or String array,
 * build a query map or a list of body parameters, and call ShareClient.getPageEntity. They then
 * return a Uri carrying "1" for a success reply, "0" for an error code, another status, or an
 * exception, or the server's message text otherwise. The methods that return a Cursor always
 * return null and leave their result in a field, ShareCookie, RosterManager, or a toast. Many
 * requests send the user id that login, register and updatapwd store in ShareCookie.
 */
package com.share.imdroid.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bantouyan.json.Json;
import com.bantouyan.json.JsonObject;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.RelationShipDao;
import com.share.imdroid.http.PageEntity;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.http.client.ShareClient;
import com.share.imdroid.http.entity.ParamSendEntity;
import com.share.imdroid.http.entity.SendEntity;
import com.share.imdroid.mode.ContactItemEMBA;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.mode.ContactItemWrapper;
import com.share.imdroid.mode.ServerResponse;
import com.share.imdroid.mode.User;
import com.share.imdroid.mode.UserDataValues;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.upload.UploadFile;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.HttpUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUserProcessor {

    private static final String LOG_TAG = "ShareUserProcessor";

    /**
     * Created once at class load, so the public fields below are shared by every caller of
     * getInstance.
     */
    private static ShareUserProcessor mInstance = new ShareUserProcessor();

    public static ShareUserProcessor getInstance() {
        return mInstance;
    }

    /**
     * Assigned only by getUserInfo after a 200 reply whose body parses. A failed or throwing
     * request keeps the previous value. The locals of the same name in msgState and login do not
     * touch this field.
     */
    public ContactItemValues mContact;

    public ServerResponse mServer;

    /**
     * Assigned only by getUserData after a 200 reply whose body parses. It otherwise keeps
     * whatever the last successful call stored.
     */
    public UserDataValues mUserValues;
    /**
     * 消息状态
     * 
     * @param values
     * @return
     */
    public Uri msgState(ContentValues values) {
        // ContentValues.getAsString yields null for an absent key, so the map may carry null
        // values into the request unchanged.
        String type = values.getAsString("type");
        String uid = values.getAsString("uid");
        String pid = values.getAsString("pid");
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("type", type);
        parms.put("uid", uid);
        parms.put("pid", pid);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_MESSAGE_STATE, parms, false);
            int code = pe.getCode();
            // Three outcomes: a code in HTTP_ERROR_CODE returns "0" at once, 200 parses the body,
            // and any other code falls through to the final "0". For example, 302 yields "0" when
            // the set does not contain it.
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                // The cast expects the reply to be a JSON object at top level. Any other shape
                // throws ClassCastException, which the catch turns into "0".
                JsonObject jsonObj = (JsonObject) Json.parseJsonText(jsonStr);
                String msg = jsonObj.getString("Msg");
                // When Success is false, the Msg text itself becomes the result. Uri.parse does
                // not validate its input, so the caller can read the message back with toString().
                boolean bool = jsonObj.getBoolean("Success");
                if (bool) {
                    // The contact parsed here is only logged; nothing is stored. A Msg that fails
                    // to parse throws, and the method reports "0" instead of "1".
                    ContactItemValues mContact = JsonUtil.getObject(msg, ContactItemValues.class);
                    Log.i("msgState", mContact.toString());
                    return Uri.parse("1");
                } else {
                    return Uri.parse(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a caught exception, or after a status that is neither 200 nor in the error
        // set.
        return Uri.parse("0");

    }

    /**
     * 用户登录带参数
     * 
     * @param values
     * @return
     */
    public Uri login(ContentValues values) {
        String username = values.getAsString("username");
        String password = values.getAsString("password");
        String mobilecode = values.getAsString("mobilecode");
        HashMap<String, String> parms = new HashMap<String, String>();
        // The account is the username followed directly by ENTERPRISE_ID, with no separator: user
        // "alice" and id value E give "aliceE". updatapwd builds its uid the same way; register
        // and registerEMBA send the bare username.
        parms.put("acc", username + UrlConstant.ENTERPRISE_ID);
        parms.put("pwd", password);
        parms.put("mobilecode", mobilecode); // 加入mobilecode查询参数
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_USER_LOGIN, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                JsonObject jsonObj = (JsonObject) Json.parseJsonText(jsonStr);
                // Reads lowercase "msg" and "success" keys, while msgState reads "Msg" and
                // "Success".
                String msg = jsonObj.getString("msg");
                boolean bool = jsonObj.getBoolean("success");
                if (bool) {
                    // The enterprise id "16" selects the ContactItemEMBA format via processLogin.
                    // "16".equals is null-tolerant, so a null id takes the else branch.
                    if("16".equals(AppClassInfoFactory.getInstance().getEnterpriseId())){
                        processLogin(msg);
                    } else {
                        ContactItemValues mContact = JsonUtil.getObject(msg, ContactItemValues.class);
                        // The server id is stored first. The User is then built from the submitted
                        // credentials plus the server's name, signature and head photo. Both the
                        // user and the full contact are saved.
                        ShareCookie.setServierUserUid(mContact.getId());
                        User user = new User(username, password, mContact.getName());
                        user.setSignature(mContact.getSignature());
                        user.setImageName(mContact.getHeadphoto());
                        ShareCookie.saveUserInfo(user);
                        ShareCookie.saveUserContact(mContact);
                    }
                   // Any success reply gives "1", including when processLogin caught an exception
                   // and returned false.
                   return Uri.parse("1");
                } else {
                    return Uri.parse(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * 登陆，内外网形式，返回格式不同
     * 
     * @param msg
     * @return
     */
    private boolean processLogin(String msg) {
        boolean result = false;
        try {
            // If parsing throws, ShareCookie is left untouched. If a later step throws, the
            // internal flag and id already written stay changed while the result remains false.
            ContactItemEMBA mContact = JsonUtil.getObject(msg, ContactItemEMBA.class);
            // Only state 1 marks an internal user; every other value, such as 0 or 2, marks an
            // external one.
            if (mContact.getState() == 1) {
                ShareCookie.setInternalUser(true);
            } else {
                ShareCookie.setInternalUser(false);
            }
            ShareCookie.setServierUserUid(mContact.getId());
            ShareCookie.saveUserInfo(mContact);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    
    /**
     * 获取用户额外信息
     * 
     * @param userServerId 主键userid
     */
    public Cursor getUserData(String userServerId){
        // The cursor is never assigned, so callers always get null. The result is read afterwards
        // from mUserValues.
        Cursor cursor = null;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userID", userServerId);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_USER_DATA, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                // The whole body is mapped to UserDataValues directly, with no success/msg wrapper
                // as in login.
                mUserValues = JsonUtil.getObject(jsonStr, UserDataValues.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 获取用户信息
     * 
     * @return
     */
    public Cursor getUserInfo(String userServerId) {
        // Same shape as getUserData, but the query key is "id" and the parsed body goes to
        // mContact. The method returns null.
        Cursor cursor = null;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("id", userServerId);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_USER_INFO, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                mContact = JsonUtil.getObject(jsonStr, ContactItemValues.class);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 上传图片
     * 
     * @param raw 文件位置
     * @return
     */
    private String upLoadHeadImage(String raw) {
        // Returns null for a null or empty path, for any exception during upload or parsing, and
        // when the server reports failure.
        String imgUrl = null;
        if (!StringUtil.isNullOrEmpty(raw)) {
            try {
                // postFile's raw reply is held in imgUrl only until it is parsed. On success it is
                // replaced by the URL in the response's msg.
                imgUrl = UploadFile.postFile(UrlConstant.UPLOAD_IMG, raw);
                ServerResponse serResponse = JsonUtil.getObject(imgUrl, ServerResponse.class);
                if (serResponse.isSuccess()) {
                    imgUrl = serResponse.getMsg();
                } else {
                    imgUrl = null;
                }
            } catch (Exception e) {
                imgUrl = null;
                e.printStackTrace();
            }
        }
        return imgUrl;
    }

    /**
     * 设置用户额外信息
     * 
     * @param values
     * @return
     */
    public Uri setUserData(ContentValues values) {
        String imgUrl = values.getAsString("Headphoto");
        // Three cases: a null or empty Headphoto is sent as "", and a value starting with "/" is
        // treated as a local path and uploaded first. Any other value, such as a URL the server
        // already returned, is sent unchanged.
        if (!StringUtil.isNullOrEmpty(imgUrl)) {
            // 判断头像是否为本地头像
            if (imgUrl.startsWith("/")) {
                // 上传图片获取url
                imgUrl = upLoadHeadImage(imgUrl);
                // A local image that fails to upload aborts with "0" before the profile request is
                // sent.
                if (StringUtil.isNullOrEmpty(imgUrl)) {
                    return Uri.parse("0");
                }
            }
        } else {
            imgUrl = "";
        }

        // Keys must match exactly, including the capitals in "Headphoto" and "Phone". Absent keys
        // become null bodies with no check.
        String sex = values.getAsString("sex");
        String Email = values.getAsString("email");
        String name = values.getAsString("name");
        String Phone = values.getAsString("Phone");
        String companyName = values.getAsString("companyName");
        String duty = values.getAsString("duty");
        String Birthday = values.getAsString("birthday");
        String signature = values.getAsString("signature");
        String codeNo = values.getAsString("codeNo");

        // The body follows the input fields, plus three values the caller does not supply: ComID
        // from ENTERPRISE_ID, userid from ShareCookie, and a fixed type "up".
        List<SendEntity> params = new ArrayList<SendEntity>();

        SendEntity headPhoto = new ParamSendEntity();
        headPhoto.setParaName("Headphoto");
        headPhoto.setContenBody(imgUrl);
        params.add(headPhoto);

        SendEntity Sex = new ParamSendEntity();
        Sex.setParaName("sex");
        Sex.setContenBody(sex);
        params.add(Sex);

        SendEntity email = new ParamSendEntity();
        email.setParaName("email");
        email.setContenBody(Email);
        params.add(email);

        SendEntity Name = new ParamSendEntity();
        Name.setParaName("name");
        Name.setContenBody(name);
        params.add(Name);

        SendEntity phone = new ParamSendEntity();
        phone.setParaName("Phone");
        phone.setContenBody(Phone);
        params.add(phone);

        SendEntity CompanyName = new ParamSendEntity();
        CompanyName.setParaName("companyName");
        CompanyName.setContenBody(companyName);
        params.add(CompanyName);

        SendEntity birthday = new ParamSendEntity();
        birthday.setParaName("birthday");
        birthday.setContenBody(Birthday);
        params.add(birthday);

        SendEntity Signature = new ParamSendEntity();
        Signature.setParaName("signature");
        Signature.setContenBody(signature);
        params.add(Signature);

        SendEntity Duty = new ParamSendEntity();
        Duty.setParaName("duty");
        Duty.setContenBody(duty);
        params.add(Duty);

        SendEntity ComId = new ParamSendEntity();
        ComId.setParaName("ComID");
        ComId.setContenBody(UrlConstant.ENTERPRISE_ID);
        params.add(ComId);

        SendEntity UserId = new ParamSendEntity();
        UserId.setParaName("userid");
        // The id is read from ShareCookie at call time, so it reflects the most recent login,
        // register or updatapwd that stored one.
        UserId.setContenBody(ShareCookie.getServierUserUid());
        params.add(UserId);

        SendEntity CodeName = new ParamSendEntity();
        CodeName.setParaName("codeNo");
        CodeName.setContenBody(codeNo);
        params.add(CodeName);

        SendEntity action = new ParamSendEntity();
        action.setParaName("type");
        action.setContenBody("up");
        params.add(action);


        try {
            // The null argument means no query map. Everything goes in the body list, unlike
            // postBusiness, which sends both.
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.SET_USER_DATA, null, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse res = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = res.isSuccess();
                if (bool) {
                    return Uri.parse("1");
                } else {
                    // A reply with success false returns its message as the Uri, as the other
                    // ServerResponse-based methods here do.
                    return Uri.parse(res.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * 设置用户信息
     * 
     * @param array
     * @return
     */
    public Cursor setUserInfo(String[] array) {
        // Expects at least six elements: [0] head photo, [1] signature, [2] name, [3] sex, [4]
        // birthday, [5] email. A shorter array throws ArrayIndexOutOfBoundsException to the
        // caller, because these reads sit outside the try. The result is shown only as a toast,
        // and the method returns null.
        Cursor cursor = null;
        // Toasts are shown from here, so callers must run this on a thread with a prepared Looper,
        // as Toast.makeText requires.
        Context context = ApplicationUtil.getApplicationContext();
        // The head-photo rules match setUserData: empty becomes "", and a "/" path is uploaded. A
        // failed upload shows the failure toast and skips the request.
        String imgUrl = array[0];
        if (!StringUtil.isNullOrEmpty(imgUrl)) {
            // 判断头像是否为本地头像
            if (imgUrl.startsWith("/")) {
                // 上传图片获取url
                imgUrl = upLoadHeadImage(array[0]);
                if (StringUtil.isNullOrEmpty(imgUrl)) {
                    Toast.makeText(context, context.getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
                    return cursor;
                }
            }
        } else {
            imgUrl = "";
        }

        List<SendEntity> params = new ArrayList<SendEntity>();
        SendEntity id = new ParamSendEntity();
        id.setParaName("id");
        // The id goes first and comes from ShareCookie, not from the array.
        id.setContenBody(ShareCookie.getServierUserUid());
        params.add(id);

        SendEntity headPhoto = new ParamSendEntity();
        headPhoto.setParaName("headphoto");
        headPhoto.setContenBody(imgUrl);
        params.add(headPhoto);

        SendEntity signature = new ParamSendEntity();
        signature.setParaName("signature");
        signature.setContenBody(array[1]);
        params.add(signature);

        SendEntity name = new ParamSendEntity();
        name.setParaName("name");
        name.setContenBody(array[2]);
        params.add(name);

        SendEntity sex = new ParamSendEntity();
        sex.setParaName("sex");
        sex.setContenBody(array[3]);
        params.add(sex);

        SendEntity birthday = new ParamSendEntity();
        birthday.setParaName("birthday");
        birthday.setContenBody(array[4]);
        params.add(birthday);

        SendEntity email = new ParamSendEntity();
        email.setParaName("email");
        email.setContenBody(array[5]);
        params.add(email);

        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.SET_USER_INFO, null, params, false);
            int code = pe.getCode();
            // An error code is only logged, with no toast. A status that is neither 200 nor in the
            // set produces no feedback at all.
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);

            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse res = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = res.isSuccess();
                if (bool) {
                    Toast.makeText(context, context.getString(R.string.operate_success), Toast.LENGTH_SHORT).show();
                    // 保存到用户信息中
                    User user = ShareCookie.getLoginUser();
                    user.setNickName(array[2]);
                    user.setImageName(imgUrl);
                    ShareCookie.saveUserInfo(user);
                } else {
                    Toast.makeText(context, context.getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 获取联系人列表
     * 
     * @param uid用户id
     * @return
     */
    public Cursor getRosterList(String uid) {
        // The uid travels under the key "username". The parsed wrapper is handed to
        // RosterManager.initRosterData rather than returned. A failed request leaves the roster
        // data as it was, and the method returns null.
        Cursor cursor = null;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("username", uid);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_ROSTER_LIST, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ContactItemWrapper contactWrapper = JsonUtil.getObject(jsonStr, ContactItemWrapper.class);
                RosterManager.getInstance().initRosterData(contactWrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
    /**
     * 动态中心 ---发布商机
     */
    public Uri postBusiness(ContentValues values) {

        // This request uses both a query map and a body list. The user id goes in both, as
        // "username" and "SendCreate", and so does Info, as "info" and "Info". "type" goes only in
        // the query.
        List<SendEntity> params = new ArrayList<SendEntity>();
        HashMap<String, String> parms = new HashMap<String, String>();

        SendEntity SendCreate = new ParamSendEntity();
        SendCreate.setParaName("SendCreate");
        SendCreate.setContenBody(ShareCookie.getServierUserUid());
        params.add(SendCreate);
        parms.put("username", ShareCookie.getServierUserUid());

        SendEntity infor = new ParamSendEntity();
        infor.setParaName("Info");
        infor.setContenBody(values.getAsString("Info"));
        params.add(infor);
        parms.put("info", values.getAsString("Info"));
        
        parms.put("type", values.getAsString("type"));

        SendEntity Img = new ParamSendEntity();
        Img.setParaName("Img");
        String imgUrl = "";
        try {
            // An empty imageFile skips the upload and sends Img as "".
            if (!values.getAsString("imageFile").equals("")) {
                imgUrl = UploadFile.postFile(UrlConstant.UPLOAD_IMG, values.getAsString("imageFile"));
                JSONObject temp = new JSONObject(imgUrl);
                // If the upload throws IOException or the server reports failure, imgUrl is "". If
                // the reply is not valid JSON, imgUrl keeps the raw reply text. Either way the post
                // is still sent.
                imgUrl = temp.getBoolean("Success") ? temp.getString("Msg") : "";
            } else {
                imgUrl = "";
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Img is always added, even when empty, so the post is sent whether or not an image was
        // uploaded.
        Img.setContenBody(imgUrl);
        params.add(Img);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.POST_BUSINESS, parms, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);

                // The reply is mapped straight to ServerResponse. success=true gives "1", and
                // otherwise its msg becomes the result.
                ServerResponse mserver = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = mserver.isSuccess();

                if (bool) {
                    return Uri.parse("1");
                } else {
                    return Uri.parse(mserver.getMsg());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * EMBA BBS 评论回复
     * 
     * @param values
     * @return
     */
    public Uri sendBBSComment(ContentValues values) {

        // Six body fields and no query map or upload. Info, BBSID, Position and the two map
        // coordinates pass through as given, and absent keys become null bodies.
        List<SendEntity> params = new ArrayList<SendEntity>();

        SendEntity SendCreate = new ParamSendEntity();
        SendCreate.setParaName("SendCreate");
        SendCreate.setContenBody(ShareCookie.getServierUserUid());
        params.add(SendCreate);

        SendEntity infor = new ParamSendEntity();
        infor.setParaName("Info");
        infor.setContenBody(values.getAsString("Info"));
        params.add(infor);

        SendEntity BBSID = new ParamSendEntity();
        BBSID.setParaName("BBSID");
        BBSID.setContenBody(values.getAsString("BBSID"));
        params.add(BBSID);

        SendEntity Position = new ParamSendEntity();
        Position.setParaName("Position");
        Position.setContenBody(values.getAsString("Position"));
        params.add(Position);

        SendEntity MapJD = new ParamSendEntity();
        MapJD.setParaName("MapJD");
        MapJD.setContenBody(values.getAsString("MapJD"));
        params.add(MapJD);

        SendEntity MapWD = new ParamSendEntity();
        MapWD.setParaName("MapWD");
        MapWD.setContenBody(values.getAsString("MapWD"));
        params.add(MapWD);

        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.Send_BBSComment, null, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse mserver = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = mserver.isSuccess();
                if (bool) {
                    return Uri.parse("1");
                } else {
                    return Uri.parse(mserver.getMsg());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }

    /**
     * 通知审批
     * @param values
     * @return
     */
    public Uri sendEmbaNotifyJoin(ContentValues values) {

        List<SendEntity> params = new ArrayList<SendEntity>();

        // The body carries "userid" from ShareCookie and "noticeid" from the value stored under
        // ConstantsUtil.BundleId. The local variable names differ from the parameter names
        // actually sent.
        SendEntity SendCreate = new ParamSendEntity();
        SendCreate.setParaName("userid");
        SendCreate.setContenBody(ShareCookie.getServierUserUid());
        params.add(SendCreate);

        SendEntity BBSID = new ParamSendEntity();
        BBSID.setParaName("noticeid");
        BBSID.setContenBody(values.getAsString(ConstantsUtil.BundleId));
        params.add(BBSID);

        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.Send_NotifyJoin, null, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse mserver = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = mserver.isSuccess();
                if (bool) {
                    return Uri.parse("1");
                } else {
                    return Uri.parse(mserver.getMsg());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * Emba BBs
     * 
     * @param values
     * @return
     */
    public Uri sendBBS(ContentValues values) {

        // Same request shape as sendBBSComment but to Send_BBS, with Img and ShopID in place of
        // BBSID. Fields are sent in this order: SendCreate, Info, Img, ShopID, Position, MapJD,
        // MapWD.
        List<SendEntity> params = new ArrayList<SendEntity>();

        SendEntity SendCreate = new ParamSendEntity();
        SendCreate.setParaName("SendCreate");
        SendCreate.setContenBody(ShareCookie.getServierUserUid());
        params.add(SendCreate);

        SendEntity infor = new ParamSendEntity();
        infor.setParaName("Info");
        infor.setContenBody(values.getAsString("Info"));
        params.add(infor);

        SendEntity Img = new ParamSendEntity();
        Img.setParaName("Img");
        String imgUrl = "";
        try {
            if (!values.getAsString("imageFile").equals("")) {
                imgUrl = UploadFile.postFile(UrlConstant.UPLOAD_IMG, values.getAsString("imageFile"));
                JSONObject temp = new JSONObject(imgUrl);
                // The upload reply's "Msg" field becomes the Img value. On JSONException the raw
                // reply is sent instead, and on IOException or a reported failure the value is "".
                imgUrl = temp.getBoolean("Success") ? temp.getString("Msg") : "";
            } else {
                imgUrl = "";
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Img.setContenBody(imgUrl);
        params.add(Img);

        SendEntity ShopID = new ParamSendEntity();
        ShopID.setParaName("ShopID");
        ShopID.setContenBody(values.getAsString("ShopID"));
        params.add(ShopID);

        SendEntity Position = new ParamSendEntity();
        Position.setParaName("Position");
        Position.setContenBody(values.getAsString("Position"));
        params.add(Position);

        SendEntity MapJD = new ParamSendEntity();
        MapJD.setParaName("MapJD");
        MapJD.setContenBody(values.getAsString("MapJD"));
        params.add(MapJD);

        SendEntity MapWD = new ParamSendEntity();
        MapWD.setParaName("MapWD");
        MapWD.setContenBody(values.getAsString("MapWD"));
        params.add(MapWD);

        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.Send_BBS, null, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse mserver = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = mserver.isSuccess();
                if (bool) {
                    return Uri.parse("1");
                } else {
                    return Uri.parse(mserver.getMsg());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * app意见反馈
     * 
     * @param values
     * @return
     */
    public Uri feedback(ContentValues values) {
        // Six fields come from the ContentValues. kinds is fixed to "Android", while UserID and
        // CompanyID come from ShareCookie and ENTERPRISE_ID.
        String feedtype = values.getAsString("Type");
        String Info = values.getAsString("Info");
        String LinkUser = values.getAsString("LinkUser");
        String LinkPhone = values.getAsString("LinkPhone");
        String Marker = values.getAsString("Marker");
        String Version = values.getAsString("Version");

        List<SendEntity> params = new ArrayList<SendEntity>();

        SendEntity paramfeedtype = new ParamSendEntity();
        paramfeedtype.setParaName("Type");
        paramfeedtype.setContenBody(feedtype);
        params.add(paramfeedtype);

        SendEntity paramkinds = new ParamSendEntity();
        paramkinds.setParaName("kinds");
        paramkinds.setContenBody("Android");
        params.add(paramkinds);

        SendEntity paramUserID = new ParamSendEntity();
        paramUserID.setParaName("UserID");
        paramUserID.setContenBody(ShareCookie.getServierUserUid());
        params.add(paramUserID);

        SendEntity paramInfo = new ParamSendEntity();
        paramInfo.setParaName("Info");
        paramInfo.setContenBody(Info);
        params.add(paramInfo);

        SendEntity paramLinkUser = new ParamSendEntity();
        paramLinkUser.setParaName("LinkUser");
        paramLinkUser.setContenBody(LinkUser);
        params.add(paramLinkUser);

        SendEntity paramLinkPhone = new ParamSendEntity();
        paramLinkPhone.setParaName("LinkPhone");
        paramLinkPhone.setContenBody(LinkPhone);
        params.add(paramLinkPhone);

        SendEntity paramMarker = new ParamSendEntity();
        paramMarker.setParaName("Marker");
        paramMarker.setContenBody(Marker);
        params.add(paramMarker);

        SendEntity paramVersion = new ParamSendEntity();
        paramVersion.setParaName("Version");
        paramVersion.setContenBody(Version);
        params.add(paramVersion);

        SendEntity paramCompanyID = new ParamSendEntity();
        paramCompanyID.setParaName("CompanyID");
        paramCompanyID.setContenBody(UrlConstant.ENTERPRISE_ID);
        params.add(paramCompanyID);

        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_FEEDBACK, null, params, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse mserver = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = mserver.isSuccess();
                if (bool) {
                    return Uri.parse("1");
                } else {
                    return Uri.parse(mserver.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * 注册
     * 
     * @param values
     * @return
     */
    public Uri register(ContentValues values) {
        String username = values.getAsString("username");
        String password = values.getAsString("password");
        String accCodes = values.getAsString("accCodes");
        String name = values.getAsString("name");
        String mobilecode = values.getAsString("mobilecode");// 加入mobilecode查询参数
        HashMap<String, String> parms = new HashMap<String, String>();
        // The account is sent as given, without the ENTERPRISE_ID suffix that login appends.
        parms.put("acc", username);
        parms.put("pwd", password);
        parms.put("accCode", accCodes);
        parms.put("name", name);
        parms.put("mobilecode", mobilecode);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_USER_REGISTER, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse ServerRes = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = ServerRes.isSuccess();
                if (bool) {
                    // On success the server's msg is stored as the user id, which later requests
                    // read through getServierUserUid.
                    ShareCookie.setServierUserUid(ServerRes.getMsg());
                    return Uri.parse("1");
                } else
                    return Uri.parse(ServerRes.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }

    /**
     * EMBA注册
     * 
     * @param values
     * @return
     */
    public Uri registerEMBA(ContentValues values) {
        String username = values.getAsString("username");
        String password = values.getAsString("password");
        String accCodes = values.getAsString("accCodes");
        String company = values.getAsString("company");// 公司名称
        String function = values.getAsString("function");// 职务
        String name = values.getAsString("name");// 姓名
        String email = values.getAsString("email");// 个人邮箱
        String course = values.getAsString("course");// 请输入你的科目
        String propelling = values.getAsString("propelling");// 你院务委员

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("acc", username);
        parms.put("pwd", password);
        parms.put("accCode", accCodes);
        // Input keys are renamed on the way out: "company" becomes "companyName" and "function"
        // becomes "duty". Success handling is the same as register's: the returned msg becomes the
        // stored user id.
        parms.put("companyName", company);
        parms.put("duty", function);
        parms.put("name", name);
        parms.put("email", email);
        parms.put("course", course);
        parms.put("propelling", propelling);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_EMBA_USER_REGISTER, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse ServerRes = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = ServerRes.isSuccess();
                if (bool) {
                    ShareCookie.setServierUserUid(ServerRes.getMsg());
                    return Uri.parse("1");
                } else
                    return Uri.parse(ServerRes.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    /**
     * 接受添加好友
     * 
     * @param values
     * @return
     */
    public Uri friendAccept(ContentValues values) {
        // The jid read from "_loginjid" is passed as both of the first two arguments of
        // acceptFriendRequest.
        String jid = values.getAsString("_loginjid");

        int result = 0;

        try {
            result = PushControl.getInstance().acceptFriendRequest(jid, jid, null);

        } catch (XMPPException e) {
            // After an XMPPException, result stays 0. The method returns "0", and the pending
            // record is kept.
            e.printStackTrace();
        }
        if (result == 1) {
            // The stored request record for this jid is deleted only after acceptFriendRequest
            // returned exactly 1.
            RelationShipDao friendDao = RelationShipDao.getInstance(ApplicationUtil.getApplicationContext());
            friendDao.deleteMessage(jid);
            return Uri.parse("1");
        } else {
            return Uri.parse("0");
        }
    }
    /**
     * 忽略好友
     * 
     * @return
     */
    public Uri friendIgnore(ContentValues values) {

        String jid = values.getAsString("_loginjid");

        int result = 0;
		// The boolean from ignoreFriendRequest becomes 1 or 0. The record is deleted, and "1"
		// returned, only when it was true.
		if (PushControl.getInstance().ignoreFriendRequest(jid)) {
            result = 1;
            
        }

        if (result == 1) {
            RelationShipDao FriendDao2 = RelationShipDao.getInstance(ApplicationUtil.getApplicationContext());
            FriendDao2.deleteMessage(jid);
            return Uri.parse("1");
        } else {
            return Uri.parse("0");
        }
    }

    
    /**
     * 修改密码
     * 
     * @param values
     * @return
     */
    public Uri updatapwd(ContentValues values) {
        String newpwd = values.getAsString("newpwd");
        String oldpwd = values.getAsString("oldpwd");
        String uid = values.getAsString("uid");
        HashMap<String, String> parms = new HashMap<String, String>();
        // The uid gets the ENTERPRISE_ID suffix as in login. On success the server's msg replaces
        // the stored user id.
        parms.put("uid", uid + UrlConstant.ENTERPRISE_ID);
        parms.put("oldpwd", oldpwd);
        parms.put("newpwd", newpwd);
        try {
            PageEntity pe = ShareClient.getPageEntity(UrlConstant.GET_USER_UPDATAPWD, parms, false);
            int code = pe.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return Uri.parse("0");
            } else if (code == 200) {
                HttpEntity entity = pe.getHttpEntity();
                String jsonStr = HttpUtil.getEntityString(entity);
                ServerResponse ServerRes = JsonUtil.getObject(jsonStr, ServerResponse.class);
                boolean bool = ServerRes.isSuccess();
                if (bool) {
                    ShareCookie.setServierUserUid(ServerRes.getMsg());
                    return Uri.parse("1");
                } else
                    return Uri.parse(ServerRes.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse("0");
    }
    
    /**
     * 接受群聊
     * 
     * @return
     */
    public Uri groupAccept(ContentValues values) {
        String jid = values.getAsString("_loginjid");
        // This calls PushControl's acceptGroupRequest, not the method of the same name below. Only
        // a return of 1 deletes the record and gives "1".
        if (PushControl.getInstance().acceptGroupRequest(jid) == 1) {
            RelationShipDao FriendDao3 = RelationShipDao.getInstance(ApplicationUtil.getApplicationContext());
            FriendDao3.deleteMessage(jid);
            return Uri.parse("1");
        } else {
            return Uri.parse("0");
        }
    }
    
    /**
     * 忽略群聊
     * 
     * @return
     */
    public Uri groupIgnore(ContentValues values) {
        String jid = values.getAsString("_loginjid");
        // The result of ignoreGroupRequest is not checked. The record is always deleted, and "1"
        // is always returned.
        PushControl.getInstance().ignoreGroupRequest(jid);
        RelationShipDao FriendDao4 = RelationShipDao.getInstance(ApplicationUtil.getApplicationContext());
        FriendDao4.deleteMessage(jid);
        return Uri.parse("1");

    }
    /**
     * 接受群聊
     * 
     * @param roomJid
     * @return
     */
    public int acceptGroupRequest(String roomJid) {
        // Without a live connection nothing is done, yet the method still returns 1, as it does
        // after an XMPPException.
        XMPPConnection conn = PushConnection.getXmppConnection();
        if (conn != null && conn.isConnected()) {
            String roomName = roomJid;
            // The MultiUserChat is built only to test isJoined. The room is not joined here.
            MultiUserChat muc = new MultiUserChat(conn, roomJid);
            if (!muc.isJoined()) {
                try {
                    BookmarkManager bkm = BookmarkManager.getBookmarkManager(conn);
                    // The room is bookmarked with autojoin set, no password, and the local part of
                    // the JID as both name and nickname: "team@conf" gives "team".
                    bkm.addBookmarkedConference(StringUtils.parseName(roomName), roomJid, true,
                            StringUtils.parseName(roomName), "");
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }

        }
        return 1;
    }

}
