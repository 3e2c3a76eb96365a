/*
 * Fetches lists and single records from the server's HTTP endpoints and keeps the parsed results
 * in public fields of one shared instance. Each fetch method builds a string parameter map, calls
 * ShareClient.getPageEntity, checks the status code against ConstantsUtil.HTTP_ERROR_CODE, reads
 * the body with HttpUtil.getEntityString and parses it with JsonUtil.getObject into a model type.
 * Paged methods add each page's rows to the rows already cached, and some of them start over when
 * the page is "1"; single-record methods replace their field. Every return of these methods yields
 * a null Cursor, so results reach callers only through the fields. onDestoryCache and the two
 * clear methods set fields back to null before a fresh load.
 */
package com.share.imdroid.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.http.PageEntity;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.http.client.ShareClient;
import com.share.imdroid.mode.AboutEntity;
import com.share.imdroid.mode.AlumnusEntityWrapper;
import com.share.imdroid.mode.BBSCommentWrapper;
import com.share.imdroid.mode.BBSEntityWrapper;
import com.share.imdroid.mode.BuildEntityWrapper;
import com.share.imdroid.mode.BuildInfoEntity;
import com.share.imdroid.mode.BusinessHomeEntity;
import com.share.imdroid.mode.BusinessMessageWrapper;
import com.share.imdroid.mode.CateGoryEntityWrapper;
import com.share.imdroid.mode.CollectionWrapper;
import com.share.imdroid.mode.CourseListEntity;
import com.share.imdroid.mode.CourseListEntityWrapper;
import com.share.imdroid.mode.DetailInfoEntityWrapper;
import com.share.imdroid.mode.DetailsEntityWrapper;
import com.share.imdroid.mode.DiscountEntityWrapper;
import com.share.imdroid.mode.DiscountInfoEntity;
import com.share.imdroid.mode.DownloadListTypeWrapper;
import com.share.imdroid.mode.DownloadlistEntity;
import com.share.imdroid.mode.DownloadlistEntityWrapper;
import com.share.imdroid.mode.EmbaAdEntityWrapper;
import com.share.imdroid.mode.ManPopEntityWrapper;
import com.share.imdroid.mode.ManPopInfoEntityWrapper;
import com.share.imdroid.mode.ManualEntityWrapper;
import com.share.imdroid.mode.MessagesEntityWrapper;
import com.share.imdroid.mode.NewNewsPopEntityWrapper;
import com.share.imdroid.mode.NewsEntityWrapper;
import com.share.imdroid.mode.NewsPopEntityWrapper;
import com.share.imdroid.mode.NewsPopInfoEntityWrapper;
import com.share.imdroid.mode.ParticipateWrapper;
import com.share.imdroid.mode.ProdAlbumEntityWrapper;
import com.share.imdroid.mode.ProdPopEntityWrapper;
import com.share.imdroid.mode.ProdPopInfoEntityWrapper;
import com.share.imdroid.mode.ProductEntityWrapper;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.mode.RecomEntityWrapper;
import com.share.imdroid.mode.ServerResponse;
import com.share.imdroid.mode.StudentEntityWrapper;
import com.share.imdroid.mode.VideosEntityWrapper;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.HttpUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.LogUtil;

import java.util.HashMap;

/**
 * Holds one cache field per query and one fetch method per endpoint. A method writes its field
 * only on a 200 answer, so an error code, any other code, or a caught exception leaves the field
 * as it was. getDetailsList is the one method that nulls its field before the body is read.
 */
public class ShareNewsProcessor {
    /**
     * Tag passed to LogUtil.e when a status code is found in the error set.
     */
    private static final String LOG_TAG = "ShareNewsProcessor";
    /**
     * Built once when the class loads; getInstance returns this same object, so every caller reads
     * and writes the same cache fields.
     */
    private static ShareNewsProcessor mInstance = new ShareNewsProcessor();

    public static ShareNewsProcessor getInstance() {
        return mInstance;
    }

    /**
     * Cache fields. Each one is written by the fetch method for its endpoint and read directly by
     * callers afterwards. Null means nothing has been loaded yet or the field has been cleared.
     */
    public MessagesEntityWrapper mMessWrapper;
    public NewsEntityWrapper mImageWrapper;
    public BuildEntityWrapper mInfoWrapper;
    public BuildInfoEntity mBuildEntity;
    public DiscountEntityWrapper mDiscountWrapper;
    public DiscountInfoEntity mDiscountEntity;
    /**
     * Written by both setCarefulIn and setCarefulOut, so it holds the answer of whichever of the
     * two ran last.
     */
    public ServerResponse mServer;
    public CollectionWrapper mCollectionWrapper;
    public NewsPopEntityWrapper mNewsPopEntyWrapper;
    public NewsPopInfoEntityWrapper mNewsPopInfoEntityWrapper;
    public ProductEntityWrapper mProductEntityWrapper;
    public ManualEntityWrapper mManualEntityWrapper;
    public ManPopEntityWrapper mManPopEntityWrapper;
    public ManPopInfoEntityWrapper mManPopInfoEntityWrapper;
    public ProdPopEntityWrapper mProdPopEntityWrapper;
    public ProdPopInfoEntityWrapper mProdPopInfoEntityWrapper;
    /**
     * Replaced on every successful getProdAlbumImage call, so it only ever holds one album's
     * pictures.
     */
    public ProdAlbumEntityWrapper mProdAlbumImg;
    public AboutEntity mAboutEntity;
    public NewNewsPopEntityWrapper mNewNewsPopEntityWrapper;
    public ParticipateWrapper mParticipateWrapper;
    public RecomEntity mRecomEntity;
    /**
     * Shared by getSearchList and getRecomList. A page-1 call to either one discards the rows
     * loaded by the other, and later pages of either are added on top of whatever is already held.
     */
    public RecomEntityWrapper mRecomEntityWrapper;
    public CateGoryEntityWrapper mCateGoryEntityWrapper;
    /**
     * Paged list from getBBSALLList. Its rows are added to across calls and only onDestoryCache
     * resets it.
     */
    public BBSEntityWrapper mAllBBSEntityWrapper;
    /**
     * Replaced whole by each getBBSUserList call rather than added to.
     */
    public BBSEntityWrapper mUserBBSEntityWrapper;
    public BBSCommentWrapper mAllBBSCommentWrapper;
    public BBSCommentWrapper mUserBBSCommentWrapper;
    /**
     * Filled by both getNewsList overloads, and neither of them resets it. clearNewsEntityWrapper
     * is the way to start a new list.
     */
    public NewsEntityWrapper mNewsWrapper;
    /**
     * Replaced by getDownLoadInfo on each 200 answer. No method in this class clears it.
     */
    public DownloadlistEntityWrapper mDownloadWapper;
    /**
     * Paged list from getDownloadList, which resets it on page "1". clearDownloadListWrapper also
     * nulls it.
     */
    public DownloadlistEntity mDownloadListEntity;
    public DetailsEntityWrapper mDetailsEntityWrapper;
    public DetailInfoEntityWrapper mDetailInfoEntityWrapper;
    public VideosEntityWrapper mVideosEntityWrapper;
    public StudentEntityWrapper mStudentEntityWrapper;
    public AlumnusEntityWrapper mAlumnusEntityWrapper;
    /**
     * Search results kept apart from mAlumnusEntityWrapper, so searching does not disturb the
     * plain alumnus list.
     */
    public AlumnusEntityWrapper mAlumnusSearchWrapper;
    /**
     * Single record written by getNotifyDetails, despite the name it shares with the course list
     * types.
     */
    public CourseListEntity mCourseList;
    public CourseListEntityWrapper courseListWrapper;
    public DownloadListTypeWrapper downloadlistTypeWrapper;
    public BusinessHomeEntity businessHome;
    public BusinessMessageWrapper businessWrapper;
    public EmbaAdEntityWrapper mEmbaAdWapper;

    /**
     * Nulls most cache fields so the next fetch for each one starts a fresh list instead of adding
     * to old rows. Some fields are left as they are: mNewsWrapper, mDownloadWapper,
     * mDownloadListEntity, mRecomEntityWrapper, mAlumnusSearchWrapper, mCourseList,
     * downloadlistTypeWrapper, businessHome, businessWrapper and mEmbaAdWapper. Of these,
     * mNewsWrapper and mDownloadListEntity have their own clear methods below.
     */
    public void onDestoryCache() {
        mMessWrapper = null;
        mImageWrapper = null;
        mInfoWrapper = null;
        mBuildEntity = null;
        mDiscountWrapper = null;
        mDiscountEntity = null;
        mServer = null;
        mCollectionWrapper = null;
        mNewsPopEntyWrapper = null;
        mNewsPopInfoEntityWrapper = null;
        mProductEntityWrapper = null;
        mManualEntityWrapper = null;
        mManPopEntityWrapper = null;
        mManPopInfoEntityWrapper = null;
        mProdPopEntityWrapper = null;
        mProdPopInfoEntityWrapper = null;
        mProdAlbumImg = null;
        mAboutEntity = null;
        mNewNewsPopEntityWrapper = null;
        mParticipateWrapper = null;
        mRecomEntity = null;
        mCateGoryEntityWrapper = null;
        mAllBBSEntityWrapper = null;
        mUserBBSEntityWrapper = null;
        mAllBBSCommentWrapper = null;
        mUserBBSCommentWrapper = null;
        mDetailsEntityWrapper = null;
        mDetailInfoEntityWrapper = null;
        mVideosEntityWrapper = null;
        mStudentEntityWrapper = null;
        mAlumnusEntityWrapper = null;
        courseListWrapper = null;
    }

    /**
     * Neither getNewsList overload resets mNewsWrapper on page "1", so this must run before
     * loading from page one again or switching news type. Otherwise the new rows are added to the
     * old ones.
     */
    public void clearNewsEntityWrapper() {
        mNewsWrapper = null;
    }

    /**
     * Touches only mDownloadListEntity. mDownloadWapper, filled by getDownLoadInfo, stays as it
     * is.
     */
    public void clearDownloadListWrapper() {
        mDownloadListEntity = null;
    }


    /**
     * Raw response body from the latest delete or deleteComment call. Both methods write it, and
     * it starts as an empty string until one of them receives a 200 answer.
     */
    public String deletemessage = "";

    /**
     * delete a comment
     *
     * @param bbsid     bbsid
     * @param commentid commentid
     * @return Cursor
     */
    public Cursor deleteComment(String bbsid, String commentid) {
        // Never assigned again, so the method returns null. The outcome is left in deletemessage
        // instead.
        Cursor cursor = null;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("bbsid", bbsid);
        maps.put("commentid", commentid);
        // This runs before the try block, so an exception thrown while reading the user id reaches
        // the caller instead of being printed.
        maps.put("userid", ShareCookie.getServierUserUid());

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.DELETE_COMMENT, maps, false);
            int code = pageEntity.getCode();
            // The error set is checked first. A code that is neither in the set nor 200 falls
            // through both branches with nothing logged and deletemessage unchanged.
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                // The body is stored as text, not parsed, so callers must interpret it themselves.
                deletemessage = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                System.out.println("================delete:"+deletemessage);
            }
        } catch (Exception e) {
            // Network, read or parse failures are printed and swallowed here. deletemessage then
            // keeps the value from the previous delete.
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Same flow as deleteComment, but it posts bbsid and type to the message-delete endpoint. Its
     * body goes into the same deletemessage field, overwriting any earlier delete result.
     */
    public Cursor delete(String bbsid, String type) {
        Cursor cursor = null;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("bbsid", bbsid);
        maps.put("type", type);
        // Read before the try block, so an exception from ShareCookie here propagates to the
        // caller.
        maps.put("userid", ShareCookie.getServierUserUid());

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.DELET_MESSAGE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                // Overwrites the text left by deleteComment, so callers must read deletemessage
                // before starting another delete.
                deletemessage = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                System.out.println("================delete:"+deletemessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * get NewsImages
     *
     * @param pageIndex int
     * @return Cursor
     */
    public Cursor getNewsImage(int pageIndex) {

        Cursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Every call sends cpage 1 with pagesize 5, so the server is asked for the same first five
        // rows each time.
        maps.put("cpage", "1");
        maps.put("pagesize", "5");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_NEWS_IMAGE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewsEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewsEntityWrapper.class);
                // There is no page-1 reset here. A second call adds its rows to the five already
                // held, giving up to ten; only onDestoryCache sets mImageWrapper back to null.
                if (mImageWrapper == null) {
                    mImageWrapper = wrapper;
                } else {
                    mImageWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;

    }

    /**
     * @param newid
     * @return
     */
    public Cursor getDownLoadInfo(String newid) {
        Cursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The news id goes out under the key newid. getDetailInfoList uses the same key and
        // endpoint.
        maps.put("newid", newid);

        try {
            // Same endpoint as getDetailInfoList, but this call keeps the whole answer in
            // mDownloadWapper instead of paging rows into mDetailInfoEntityWrapper.
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DEATIL_INFO_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                DownloadlistEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        DownloadlistEntityWrapper.class);
                // Plain replacement, so each call drops the previous download info.
                mDownloadWapper = wrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;

    }


    /**
     * getProdAlbumImage
     *
     * @param pageIndexs ProdAlId
     * @return cursor
     */
    public Cursor getProdAlbumImage(String pageIndexs) {

        Cursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The single argument is sent as ProdAlId; nothing else goes into the request.
        maps.put("ProdAlId", pageIndexs);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_PROD_ALBUM_IMAGE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ProdAlbumEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ProdAlbumEntityWrapper.class);
                // ProdAlId is the only parameter: each answer replaces the cached pictures.
                mProdAlbumImg = wrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;

    }

    /**
     * 视频列表
     *
     * @param pageIndex
     * @return
     */
    public Cursor getVideosList(String pageIndex) {

        // Local copy of the parsed page. It is kept separate so the cached list is only touched
        // after parsing succeeds.
        VideosEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The page number is sent exactly as given, with a fixed page size of 10.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_VIDEOS_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, VideosEntityWrapper.class);
                // The reset comes after parsing, so a page-1 request that fails keeps the old
                // list. For example, "1" holds up to 10 rows, "2" then grows the list to up to 20,
                // and "1" again starts over at 10.
                if ("1".equals(pageIndex)) {
                    mVideosEntityWrapper = null;
                }
                if (mVideosEntityWrapper == null) {
                    mVideosEntityWrapper = wrapper;
                } else {
                    // This throws if either rows list is null. The catch below then leaves the
                    // cache as it was before this page.
                    mVideosEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * EMBa 首页广告条Rotator
     *
     * @return
     */
    public Cursor getEmbaAd() {

        // Never assigned, so null is returned. The banner data is left in mEmbaAdWapper.
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // A fixed first page of five entries; the method takes no paging argument.
        maps.put("cpage", "1");
        maps.put("pagesize", "5");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_Emba_Ad, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                EmbaAdEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        EmbaAdEntityWrapper.class);
                // Each call replaces the banner list rather than adding to it, so repeated calls
                // do not grow it.
                mEmbaAdWapper = wrapper;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * 下载分类类别
     *
     * @param pageIndex
     * @return
     */
    public Cursor getDownloadListType(String pageIndex) {

        DownloadListTypeWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DOWNLOADTYPE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                // An error code returns straight away and skips the println below. Every other
                // path also ends by returning null.
                return null;
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, DownloadListTypeWrapper.class);
                // A "1" request discards earlier categories so that reloading from the first page
                // does not duplicate them.
                if ("1".equals(pageIndex)) {
                    downloadlistTypeWrapper = null;
                }
                if (downloadlistTypeWrapper == null) {
                    downloadlistTypeWrapper = wrapper;
                } else {
                    downloadlistTypeWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Printed on every path that does not return early: success, other codes and caught
        // exceptions.
        System.out.println("下载的 cursor  =================>");
        return null;
    }


    /**
     * 按下载分类查询分类下所有下载项
     *
     * @param pageIndex
     * @param type
     * @return
     */
    public Cursor getDownloadList(String pageIndex, String type) {

        DownloadlistEntity wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The category key is sent as type, alongside the page. The cache does not record which
        // type its rows came from.
        maps.put("type", type);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DOWNLAODLIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, DownloadlistEntity.class);
                // Page "1" resets the list, which is how switching to a new type starts clean. A
                // later page with a different type would be added to the current type's rows.
                if ("1".equals(pageIndex)) {
                    mDownloadListEntity = null;
                }
                if (mDownloadListEntity == null) {
                    // Parsed as DownloadlistEntity, the single-entity type, which still carries
                    // the rows that later pages are added to.
                    mDownloadListEntity = wrapper;
                } else {
                    mDownloadListEntity.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取课程列表
     *
     * @param pageIndex
     * @param type
     * @return
     */
    public Cursor getCourseList(String pageIndex, String type) {

        CourseListEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The course type goes with every page. As with downloads, only a "1" page separates rows
        // of one type from another.
        maps.put("type", type);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_COURSE_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, CourseListEntityWrapper.class);
                if ("1".equals(pageIndex)) {
                    // Reset after parsing, so a failed first-page reload keeps the previous course
                    // list.
                    courseListWrapper = null;
                }
                if (courseListWrapper == null) {
                    courseListWrapper = wrapper;
                } else {
                    courseListWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取课程详情
     *
     * @param id
     * @return
     */
    public Cursor getNotifyDetails(String id) {
        // Stays null; the detail record goes to mCourseList.
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        // Evaluated outside the try block, so a failure in ShareCookie propagates instead of being
        // printed.
        maps.put("userid", ShareCookie.getServierUserUid());
        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_NOTIFY_DETAILS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                CourseListEntity wrapper = JsonUtil.getObject(returnJsonString,
                        CourseListEntity.class);
                // Replaces the previous detail, and onDestoryCache does not clear this field.
                mCourseList = wrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * 店铺搜索
     *
     * @param pageIndex
     * @param ShopName
     * @return
     */
    public Cursor getSearchList(String pageIndex, String ShopName) {


        RecomEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The shop name filter is sent with the page number and a fixed page size of 10.
        maps.put("ShopName", ShopName);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_SEARCH_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, RecomEntityWrapper.class);
                // This nulls mRecomEntityWrapper, the same field getRecomList uses, so a new
                // search wipes the recommendation list held there.
                if ("1".equals(pageIndex)) {
                    mRecomEntityWrapper = null;
                }
                if (mRecomEntityWrapper == null) {
                    mRecomEntityWrapper = wrapper;
                } else {
                    // A page-2 search is added to whatever mRecomEntityWrapper currently holds,
                    // even if page 1 came from getRecomList.
                    mRecomEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Alumnus List
     *
     * @param pageIndex
     * @return
     */
    public Cursor getAlumnusList(String pageIndex) {

        AlumnusEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The plain list sends only paging keys, with page size 10.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_ALUMNUS_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, AlumnusEntityWrapper.class);
                if ("1".equals(pageIndex)) {
                    // Page "1" restarts the alumnus list. Any other page is added to it once the
                    // answer parses.
                    mAlumnusEntityWrapper = null;
                }
                if (mAlumnusEntityWrapper == null) {
                    mAlumnusEntityWrapper = wrapper;
                } else {
                    mAlumnusEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Alumnus search by name
     *
     * @param pageIndex
     * @param key
     * @return
     */
    public Cursor getAlumnusSearch(String pageIndex, String key) {

        AlumnusEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The search text goes out under the key name together with the page.
        maps.put("name", key);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_ALUMNUS_SEARCH, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, AlumnusEntityWrapper.class);
                if ("1".equals(pageIndex)) {
                    // Reset only the search cache, so a new search from page one drops the earlier
                    // matches without touching mAlumnusEntityWrapper.
                    mAlumnusSearchWrapper = null;
                }
                if (mAlumnusSearchWrapper == null) {
                    mAlumnusSearchWrapper = wrapper;
                } else {
                    mAlumnusSearchWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 学员列表
     *
     * @param pageIndex
     * @param RecomType
     * @return
     */
    public Cursor getStudentList(String pageIndex, String RecomType) {


        StudentEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The type filter is sent as RecomTypeVal, the same key getRecomList uses.
        maps.put("RecomTypeVal", RecomType);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_STUDENT_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, StudentEntityWrapper.class);
                if ("1".equals(pageIndex)) {
                    // Page "1" restarts the student list. A different RecomType on a later page is
                    // added to the same list.
                    mStudentEntityWrapper = null;
                }
                if (mStudentEntityWrapper == null) {
                    mStudentEntityWrapper = wrapper;
                } else {
                    mStudentEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 店铺推荐列表
     *
     * @param pageIndex
     * @param RecomType
     * @return
     */
    public Cursor getRecomList(String pageIndex, String RecomType) {


        RecomEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The recommendation type is sent as RecomTypeVal with the page number.
        maps.put("RecomTypeVal", RecomType);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_RECOM_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, RecomEntityWrapper.class);
                if ("1".equals(pageIndex)) {
                    // Clears the field shared with getSearchList, so recommendations loaded from
                    // page one replace any search results held there.
                    mRecomEntityWrapper = null;
                }
                if (mRecomEntityWrapper == null) {
                    mRecomEntityWrapper = wrapper;
                } else {
                    mRecomEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * CateGoryList
     *
     * @param pageIndex
     * @param parentID
     * @return
     */
    public Cursor getCateGoryList(String pageIndex, String parentID) {

        CateGoryEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The parent category id is sent as ParentID, so the list holds children of that parent
        // only if the first page was requested with it.
        maps.put("ParentID", parentID);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_CATEGORY_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, CateGoryEntityWrapper.class);

                if ("1".equals(pageIndex)) {
                    // Reset after parsing. A page-1 load that fails keeps the previous category
                    // rows.
                    mCateGoryEntityWrapper = null;
                }
                if (mCateGoryEntityWrapper == null) {
                    mCateGoryEntityWrapper = wrapper;
                } else {
                    mCateGoryEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Cursor getProductList(String pageIndex) {
        // Stays null; the product rows go to mProductEntityWrapper.
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_PRODUCT_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ProductEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ProductEntityWrapper.class);

                // There is no page-1 reset. Loading page "1" again adds its rows a second time
                // unless onDestoryCache ran first.
                if (mProductEntityWrapper == null) {
                    mProductEntityWrapper = wrapper;
                } else {
                    mProductEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    public Cursor getManualList(String pageIndex, String Type) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The Type value is sent with each page, but the cache keeps one list for all types.
        maps.put("Type", Type);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_MANUAL_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ManualEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ManualEntityWrapper.class);

                // Rows from any Type are added to the same wrapper. Only onDestoryCache starts a
                // new list.
                if (mManualEntityWrapper == null) {
                    mManualEntityWrapper = wrapper;
                } else {
                    mManualEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    public Cursor getCollectionList(String pageIndex, String UserID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The user id is taken from the argument here, not from ShareCookie.
        maps.put("UserID", UserID);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_COLLECTION, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                // An empty body is skipped before parsing, so the cached collection stays as it
                // was. A null body would throw on equals and be caught below.
                if (!returnJsonString.equals("")) {
                    CollectionWrapper wrapper = JsonUtil.getObject(returnJsonString,
                            CollectionWrapper.class);

                    // No reset on page "1". Repeating page one adds its rows again unless
                    // onDestoryCache nulled the field.
                    if (mCollectionWrapper == null) {
                        mCollectionWrapper = wrapper;
                    } else {
                        mCollectionWrapper.getRows().addAll(wrapper.getRows());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    public Cursor getMessageList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        // Read before the try block. If getUserContact returns null or throws, the exception
        // reaches the caller and nothing is cached.
        maps.put("userid", ShareCookie.getUserContact().getId());
        maps.put("pagesize", "10");
        // The company id comes from UrlConstant.ENTERPRISE_ID, not from the caller.
        maps.put("compId",UrlConstant.ENTERPRISE_ID);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_MESSAGES_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                MessagesEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        MessagesEntityWrapper.class);

                // Page "1" (reloaded by ActMessages on every start) restarts the list; later pages
                // append.
                if ("1".equals(pageIndex)) {
                    mMessWrapper = null;
                }
                if (mMessWrapper == null) {
                    mMessWrapper = wrapper;
                } else {
                    mMessWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getBuildsInfo(String pageIndex) {
        // Stays null, which the println below also shows.
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BUILDS_INFO, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                // An error code returns null at once and skips the println that other paths print.
                return null;
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BuildEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BuildEntityWrapper.class);

                // Build rows from every page are added to one list. There is no page-1 reset, so
                // onDestoryCache is the way to reload from the start.
                if (mInfoWrapper == null) {
                    mInfoWrapper = wrapper;
                } else {
                    mInfoWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prints this instance with the cursor, which is null on this path.
        System.out.println(this + "getBuildsInfo " + cursor);
        return cursor;
    }

    public Cursor getNewsList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        // The news list asks for 12 rows per page, not the 10 used by most other lists.
        maps.put("pagesize", "12");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_NEWS_INFO, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                // Returns early on an error code, skipping the println below.
                return null;
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewsEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewsEntityWrapper.class);

                // This field is shared with the three-argument overload and is never reset here.
                // clearNewsEntityWrapper must run before reloading page one.
                if (mNewsWrapper == null) {
                    mNewsWrapper = wrapper;
                } else {
                    mNewsWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println(this + "get News List " + cursor);
        return cursor;
    }

    /**
     * Pages a filtered news list from a different endpoint, sending type and newtypeid, into the
     * same mNewsWrapper field as the one-argument overload.
     */
    public Cursor getNewsList(String pageIndex, String type, String newsTypeId) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "12");
        maps.put("type", type);
        // newtypeid is the key the server receives; the parameter is named newsTypeId.
        maps.put("newtypeid", newsTypeId);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_NEW_NEWS_INFO, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewsEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewsEntityWrapper.class);

                // Switching type or news type without clearNewsEntityWrapper adds the new rows
                // after the old ones.
                if (mNewsWrapper == null) {
                    mNewsWrapper = wrapper;
                } else {
                    mNewsWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getAbout() {
        MatrixCursor cursor = null;


        // The map stays empty, so the request carries no parameters.
        HashMap<String, String> maps = new HashMap<String, String>();

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_ABOUT_VALUE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                return null;
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                AboutEntity wrapper = JsonUtil.getObject(returnJsonString,
                        AboutEntity.class);

                // Both branches assign the new entity, so each successful call replaces the about
                // data.
                if (mAboutEntity == null) {
                    mAboutEntity = wrapper;
                } else {
                    mAboutEntity = wrapper;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged at error level on every path except the early return, with the cursor value,
        // which is null.
        Log.e("ABOUT cursor", "" + cursor);
        return cursor;
    }

    /*
     *BuildID 层id,必填
     * UID 用户uid
     */
    public Cursor getInfoOfBuilds(String buildID, String uid) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("BuildID", buildID);
        // The user id key is spelled UId here, while setCarefulIn and setCarefulOut send UID.
        maps.put("UId", uid);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_INFO_OF_BUILD, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BuildInfoEntity wrapper = JsonUtil.getObject(returnJsonString,
                        BuildInfoEntity.class);

                // Either branch stores the new record, so mBuildEntity always holds the latest
                // build detail fetched.
                if (mBuildEntity == null) {
                    mBuildEntity = wrapper;
                } else {
                    mBuildEntity = wrapper;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    public Cursor getProdPopList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Plain paging keys with page size 10 and no filter.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_PROD_POP_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ProdPopEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ProdPopEntityWrapper.class);

                // Prints the whole response body to standard output on every 200 answer.
                System.out.println("=======================" + returnJsonString);
                // No page-1 reset; rows are added until onDestoryCache nulls the field.
                if (mProdPopEntityWrapper == null) {
                    mProdPopEntityWrapper = wrapper;
                } else {
                    mProdPopEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getProdPopInfo(String pageIndex, String ID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The item id is sent as ID together with the page number.
        maps.put("ID", ID);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_PROD_POP_INFO_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ProdPopInfoEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ProdPopInfoEntityWrapper.class);

                // Rows for different IDs are added to the same wrapper. onDestoryCache is what
                // separates one item's list from the next.
                if (mProdPopInfoEntityWrapper == null) {
                    mProdPopInfoEntityWrapper = wrapper;
                } else {
                    mProdPopInfoEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getBusinessList(String pageIndex, String type) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();

        maps.put("type", type);
        // This endpoint takes its page number under the key page, not cpage as most other lists
        // do.
        maps.put("page", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BUSINESS_List, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BusinessMessageWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BusinessMessageWrapper.class);

                // No page-1 reset here, and onDestoryCache does not clear businessWrapper, so its
                // rows keep growing across calls.
                if (businessWrapper == null) {
                    businessWrapper = wrapper;
                } else {
                    businessWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getNew_NewsPopInfo(String pageIndex, String ID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The id is sent under parentID, a different key from the ID used by the other pop info
        // methods.
        maps.put("parentID", ID);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_NEW_NEWS_INFO_POP, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewNewsPopEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewNewsPopEntityWrapper.class);

                // Added to across pages and ids until onDestoryCache nulls it.
                if (mNewNewsPopEntityWrapper == null) {
                    mNewNewsPopEntityWrapper = wrapper;
                } else {
                    mNewNewsPopEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getManPopList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Page size 10, no filter.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_MAN_POP_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ManPopEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ManPopEntityWrapper.class);

                // No reset on page "1"; repeating a page adds its rows again.
                if (mManPopEntityWrapper == null) {
                    mManPopEntityWrapper = wrapper;
                } else {
                    mManPopEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getManPopInfo(String pageIndex, String ID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // ID plus paging, like getProdPopInfo, but against the man pop endpoint.
        maps.put("ID", ID);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_MAN_POP_INFO_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                ManPopInfoEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ManPopInfoEntityWrapper.class);

                // One wrapper for all IDs; rows for a new ID are added after those of the last.
                if (mManPopInfoEntityWrapper == null) {
                    mManPopInfoEntityWrapper = wrapper;
                } else {
                    mManPopInfoEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getNewsPopList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_NEWS_POP_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
                // An error code returns at once and skips the println below.
                return null;
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewsPopEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewsPopEntityWrapper.class);

                // No page-1 reset here either; rows are added until onDestoryCache runs.
                if (mNewsPopEntyWrapper == null) {
                    mNewsPopEntyWrapper = wrapper;
                } else {
                    mNewsPopEntyWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println(this + "getNewsPopList:" + cursor);
        return cursor;
    }

    public Cursor getNewsPopInfo(String pageIndex, String ID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Sent as ID together with the page. The cache keeps no record of which ID it belongs to.
        maps.put("ID", ID);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_NEWS_POP_INFO_LISTS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                NewsPopInfoEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        NewsPopInfoEntityWrapper.class);

                // Rows are added across pages and IDs into one list.
                if (mNewsPopInfoEntityWrapper == null) {
                    mNewsPopInfoEntityWrapper = wrapper;
                } else {
                    mNewsPopInfoEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getDiscountList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Page size 10 with no filter.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DISCOUNT, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                DiscountEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        DiscountEntityWrapper.class);

                // No page-1 reset; reloading page one adds its rows again unless onDestoryCache
                // ran.
                if (mDiscountWrapper == null) {
                    mDiscountWrapper = wrapper;
                } else {
                    mDiscountWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getDiscountInfo(String ActivityId) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Only the activity id is sent, so the endpoint returns a single record.
        maps.put("ActivityId", ActivityId);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_INFO_DISCOUNT, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                DiscountInfoEntity wrapper = JsonUtil.getObject(returnJsonString,
                        DiscountInfoEntity.class);

                // Both branches replace the held discount detail with the new one.
                if (mDiscountEntity == null) {
                    mDiscountEntity = wrapper;
                } else {
                    mDiscountEntity = wrapper;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param ActivityID ActivityID
     * @return Cursor
     */
    public Cursor participate(String ActivityID) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The user id comes from ShareCookie, outside the try block, so a failure there propagates
        // to the caller. The activity goes out under aid.
        maps.put("uid", ShareCookie.getServierUserUid());
        maps.put("aid", ActivityID);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_PARTICIPATE, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                ParticipateWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        ParticipateWrapper.class);

                // Either branch stores the latest answer, so mParticipateWrapper reflects only the
                // most recent participation request.
                if (mParticipateWrapper == null) {
                    mParticipateWrapper = wrapper;
                } else {
                    mParticipateWrapper = wrapper;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param buildID BuildID 层id,必填
     * @param uid     UID 用户uid
     * @return Cursor
     */
    public Cursor setCarefulIn(String buildID, String uid) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // The user id key here is UID, uppercase, the same as setCarefulOut.
        maps.put("UID", uid);
        maps.put("BuildID", buildID);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_CAREFUL_IN, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                ServerResponse wrapper = JsonUtil.getObject(returnJsonString,
                        ServerResponse.class);

                // Both branches assign, so mServer holds this answer until setCarefulIn or
                // setCarefulOut runs again.
                if (mServer == null) {
                    mServer = wrapper;
                } else {
                    mServer = wrapper;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * @param buildID BuildID 层id,必填
     * @param uid     UID 用户uid
     * @return Cursor
     */
    public Cursor setCarefulOut(String buildID, String uid) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Same keys and parsing as setCarefulIn, against the opposite endpoint, and written into
        // the same mServer field.
        maps.put("UID", uid);
        maps.put("BuildID", buildID);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.SET_CAREFUL_OUT, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                ServerResponse wrapper = JsonUtil.getObject(returnJsonString,
                        ServerResponse.class);

                // Overwrites the answer from any earlier setCarefulIn, so a caller must read
                // mServer before starting the other call.
                if (mServer == null) {
                    mServer = wrapper;
                } else {
                    mServer = wrapper;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * @param pageIndex cpage
     * @return Cursor
     */
    public Cursor getBBSALLList(String pageIndex) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // Page size 10 and no user filter, which is how this differs from getBBSUserList.
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BBS_ALL, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BBSEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BBSEntityWrapper.class);
                // Rows are added across pages with no page-1 reset; onDestoryCache clears it.
                if (mAllBBSEntityWrapper == null) {
                    mAllBBSEntityWrapper = wrapper;
                } else {
                    mAllBBSEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param pageIndex cpage
     * @param uid       userid
     * @return Cursor
     */
    public Cursor getBBSUserList(String pageIndex, String uid) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // The user id is sent as userid along with paging.
        maps.put("userid", uid);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BBS_USER, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                // Prints the raw body before parsing.
                System.out.println(returnJsonString);
                BBSEntityWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BBSEntityWrapper.class);
                // Replaced, not added to, so this field only ever holds the most recently fetched
                // page, even though a page number is sent.
                mUserBBSEntityWrapper = wrapper;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param pageIndex cpage
     * @param bbsId     BBSID
     * @return Cursor
     */
    public Cursor getBBSALLCommentList(String pageIndex, String bbsId) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        // The post id is sent under the key bbs.
        maps.put("bbs", bbsId);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BBSConment_ALL, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BBSCommentWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BBSCommentWrapper.class);
                // One list for all posts. Comments for a different bbsId are added to the current
                // ones until onDestoryCache nulls the field.
                if (mAllBBSCommentWrapper == null) {
                    mAllBBSCommentWrapper = wrapper;
                } else {
                    mAllBBSCommentWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * @param pageIndex cpage
     * @param uid       userid
     * @return Cursor
     */
    public Cursor getBBSUserCommentList(String pageIndex, String uid) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");
        // Filtered by userid with page size 10.
        maps.put("userid", uid);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BBSConment_USER, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BBSCommentWrapper wrapper = JsonUtil.getObject(returnJsonString,
                        BBSCommentWrapper.class);
                // Pages are added with no page-1 reset.
                if (mUserBBSCommentWrapper == null) {
                    mUserBBSCommentWrapper = wrapper;
                } else {
                    mUserBBSCommentWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Has no local cursor and returns the null literal; the result is kept in businessHome.
     */
    public Cursor getBusinessHome() {
        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_BUSINESS_HOME, null, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                BusinessHomeEntity wrapper = JsonUtil.getObject(returnJsonString,
                        BusinessHomeEntity.class);
                // Replaced on each 200 answer. onDestoryCache leaves businessHome in place.
                businessHome = wrapper;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getRecomInfo
     *
     * @param RecomId
     * @return
     */
    public Cursor getRecomInfo(String RecomId) {
        MatrixCursor cursor = null;

        HashMap<String, String> maps = new HashMap<String, String>();
        // A single RecomId selects one record.
        maps.put("RecomId", RecomId);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_RECOM_INFO, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());

                RecomEntity wrapper = JsonUtil.getObject(returnJsonString,
                        RecomEntity.class);

                // Both branches replace mRecomEntity with the new record.
                if (mRecomEntity == null) {
                    mRecomEntity = wrapper;
                } else {
                    mRecomEntity = wrapper;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 获取我的订单列表
     *
     * @param index
     * @param uid
     * @return
     */
    public Cursor getDetailsList(String index, String uid) {

        DetailsEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();
        // The user id comes from the argument, and page size is fixed at 10.
        maps.put("userid", uid);
        maps.put("pagesize", "10");
        maps.put("cpage", index);

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DETAILS, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                // Unlike the other lists, the reset happens before the body is read. If reading or
                // parsing page "1" fails, mDetailsEntityWrapper is left null instead of keeping
                // the old orders.
                if ("1".equals(index)) {
                    mDetailsEntityWrapper = null;
                }
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, DetailsEntityWrapper.class);
                // Later pages are added to the list that page one started. For example, two full
                // pages give 20 rows.
                if (mDetailsEntityWrapper == null) {
                    mDetailsEntityWrapper = wrapper;
                } else {
                    mDetailsEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param pageIndex
     * @param OrderIDVal 订单ID
     * @return DetailInfo
     */
    public Cursor getDetailInfoList(String pageIndex, String OrderIDVal) {

        DetailInfoEntityWrapper wrapper;
        HashMap<String, String> maps = new HashMap<String, String>();

        // The order id goes out under newid, the same key and endpoint getDownLoadInfo uses.
        maps.put("newid", OrderIDVal);
        maps.put("cpage", pageIndex);
        maps.put("pagesize", "10");

        try {
            PageEntity pageEntity = ShareClient.getPageEntity(
                    UrlConstant.GET_DEATIL_INFO_LIST, maps, false);
            int code = pageEntity.getCode();
            if (ConstantsUtil.HTTP_ERROR_CODE.contains(code)) {
                LogUtil.e(LOG_TAG, "ERROR CODE = " + code);
            } else if (code == 200) {
                String returnJsonString = HttpUtil.getEntityString(pageEntity
                        .getHttpEntity());
                wrapper = JsonUtil.getObject(returnJsonString, DetailInfoEntityWrapper.class);
                // Reset after parsing, so a failed page-1 reload keeps the previous detail rows.
                if ("1".equals(pageIndex)) {
                    mDetailInfoEntityWrapper = null;
                }
                if (mDetailInfoEntityWrapper == null) {
                    mDetailInfoEntityWrapper = wrapper;
                } else {
                    // Later pages are added regardless of OrderIDVal, so a new order must start
                    // from page "1" for the rows to be replaced.
                    mDetailInfoEntityWrapper.getRows().addAll(wrapper.getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
