/*
 * Shows one building's detail page: onCreate reads the buildId extra, shows a progress dialog and
 * starts an asynchronous query through QueryHandler, whose onQueryComplete routes the result by
 * token back into the activity. The callbacks do not read the cursor; they take the result from
 * fields of the ShareNewsProcessor singleton (mBuildEntity or mServer) and then dismiss the
 * dialog. The attention button sends a follow or unfollow request according to is_careful, or
 * redirects to ActLogin when the user is not authenticated. The other buttons open the map, offer
 * a phone call or check for an album, and tapping the content area toggles the title and menu
 * bars.
 */
package com.share.aifamily.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.maps.BuildMap;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.BuildInfoEntity;
import com.share.imdroid.mode.ServerResponse;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ConstantsUtil;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

public class ActDetailed extends ShareBaseActivity implements View.OnClickListener
{
    private static final String LOG_TAG = ActDetailed.class.getSimpleName();
    /**
     * Created in init and shared by the three load methods; each kind of request uses its own
     * token, so cancelOperation only drops an earlier request of the same kind.
     */
    private AsyncQueryHandler mQueryHandler;
    
    private TextView mBuildinfoTitle;// 标题
    private TextView mBuildinfoPrice;// 销售均价
    private TextView mBuildinfoOpentime; // 开盘时间
    private TextView mBuildinfoOccupancytime; // 入住时间
    private TextView mBuildinfoProjectaddress;// 项目地址
    private TextView mBuildinfoPropertytype;// 物业类型
    private TextView mBuildinfoRegion;// 区域
    private TextView mBuildinfoArchitecturetype;// 建筑类型
    private TextView mBuildinfoRenovation;// 装修状况
    private TextView mBuildinfoIntroduction;// 项目介绍
    
    private Button mAttentionBtn;//关注
    private Button mMapBtn;//地图
    private Button mPhoneCall;//热线
    private Button mAlbumBtn;//楼盘相册信息
    
    /**
     * Null until the detail query completes; setDate and the map and album handlers dereference
     * it, while the call dialog checks for null first.
     */
    private BuildInfoEntity mEntity;//楼盘信息对象
    /**
     * Replaced each time a request starts and dismissed by whichever callback completes, so only
     * the most recently shown dialog is held.
     */
    private ProgressDialog mBundleDialog;
    /**
     * Stays null if the launching intent has no buildId extra; it is passed unchanged as the
     * selection argument of every query.
     */
    private String mDetailId;
    private RelativeLayout mBuildCon;
    private LinearLayout mBuildTitleLayout;
    private LinearLayout mBuildButtonMenuLayout;
    
    AlertDialog.Builder mDetailedDialog;
    
    /**
     * True means the building is already followed, so the next attention click sends an unfollow
     * request; set by setDate from the entity and after each successful follow change.
     */
    boolean is_careful = true;
    /**
     * Flipped on every map, call or album click and by setDate when the entity is followed; it
     * picks which of two background drawables the clicked button gets.
     */
    private boolean isIconChange = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_buildinfo);
        
        // Registers the app config with the factory before any query is made; init must follow
        // setContentView because it looks views up by id.
        AppClassInfoFactory.init(new AppConfig());
        init();
        
        Intent intent = getIntent();
        if(null != intent){
        	if(intent.hasExtra("buildId")){
        		mDetailId = intent.getStringExtra("buildId");
        	}
        }
        // Stays visible until onBuilsInfoActionComplete dismisses it.
        mBundleDialog = ProgressDialog.show(this, "请稍等...", "正在发送请求！", true);
        onLoadInfoData(mDetailId);//加载详细内容
    }
    
	@Override
	protected void onStart(){
		super.onStart();
	}

    /**
     * Builds the query handler, caches every view and registers this activity as the click
     * listener for the content area and the four buttons.
     */
    public void init()
    {
        mQueryHandler = new QueryHandler(this);
        // 楼盘详细页控件
        mBuildinfoTitle = (TextView) findViewById(R.id.buildinfo_title);
        mBuildinfoPrice = (TextView) findViewById(R.id.buildinfo_price);
        mBuildinfoOpentime = (TextView) findViewById(R.id.buildinfo_opentime);
        mBuildinfoOccupancytime = (TextView) findViewById(R.id.buildinfo_occupancytime);
        mBuildinfoProjectaddress = (TextView) findViewById(R.id.buildinfo_projectaddress);
        mBuildinfoPropertytype = (TextView) findViewById(R.id.buildinfo_propertytype);
        mBuildinfoRegion = (TextView) findViewById(R.id.buildinfo_region);
        mBuildinfoArchitecturetype = (TextView) findViewById(R.id.buildinfo_architecturetype);
        mBuildinfoRenovation = (TextView) findViewById(R.id.buildinfo_renovation);
        mBuildinfoIntroduction = (TextView) findViewById(R.id.buildinfo_introduction);
        
        mBuildTitleLayout = (LinearLayout)findViewById(R.id.title_layout);
        mBuildButtonMenuLayout = (LinearLayout)findViewById(R.id.buildin_button_menu_layout);
        
        mBuildCon = (RelativeLayout)findViewById(R.id.build_con);
        mAttentionBtn = (Button) findViewById(R.id.attentionbtn);
        mMapBtn = (Button) findViewById(R.id.mapbtn);
        mPhoneCall = (Button) findViewById(R.id.callbtn);
        mAlbumBtn = (Button) findViewById(R.id.imgsbtn);
        
        mBuildCon.setOnClickListener(this);
        mAttentionBtn.setOnClickListener(this);
        mMapBtn.setOnClickListener(this);
        mPhoneCall.setOnClickListener(this);
        mAlbumBtn.setOnClickListener(this);
    }
    
    @Override
    protected void onDestroy()
    {
        // Clears a shared static building id when this screen is destroyed.
        ConstantsUtil.BundleId = null;
        super.onDestroy();
    }
    
    /**
     * Copies each entity field into its TextView and derives the follow state from isIsBuild:
     * followed shows the cancel label and sets is_careful true, otherwise the follow label and
     * false. When followed it also inverts isIconChange.
     */
    public void setDate(){
        mBuildinfoTitle.setText(mEntity.getBuildName());
        mBuildinfoPrice.setText(mEntity.getSellPrice());
        mBuildinfoOpentime.setText(mEntity.getBuildSellTime());
        mBuildinfoOccupancytime.setText(mEntity.getBuildLiveTime());
        mBuildinfoProjectaddress.setText(mEntity.getBuildAddress());
        mBuildinfoPropertytype.setText(mEntity.getBuildTypeName());
        mBuildinfoRegion.setText(mEntity.getAreaName());
        mBuildinfoArchitecturetype.setText(mEntity.getWylbName());
        mBuildinfoRenovation.setText(mEntity.getDecorate());
        mBuildinfoIntroduction.setText(mEntity.getBuildInfo());
        
		if (mEntity.isIsBuild()) {
			if(isIconChange){
                isIconChange = false;
            }else{
        		isIconChange = true;
            }
			mAttentionBtn.setText("取消关注");
			is_careful = true;
		}else{
			mAttentionBtn.setText("关  注");
			is_careful = false;
		}
    }
    
    /**
     * Callback for token 1053: dismisses the dialog, takes the entity from the processor singleton
     * rather than from the cursor, then fills the views.
     */
    private void onBuilsInfoActionComplete(Cursor cursor)
    {
		mBundleDialog.dismiss();
    	ShareNewsProcessor mNP = ShareNewsProcessor.getInstance();
    	mEntity = mNP.mBuildEntity;
    	
    	setDate();
    }
    
    /**
     * Callback for token 1058: on a successful server response shows a toast and switches the
     * button to the unfollow state; otherwise only the dialog is dismissed and is_careful keeps
     * its value.
     */
    private void onBuilsInfoCarefulIn(Cursor cursor)
    {
    	mBundleDialog.dismiss();
    	ServerResponse mServer = ShareNewsProcessor.getInstance().mServer;
    	if(mServer.isSuccess()){
    		Toast.makeText(this, getString(R.string.careful_in), Toast.LENGTH_SHORT).show();
    		is_careful = true;
    		mAttentionBtn.setText("取消关注");
    	}
    }
    
    /**
     * Callback for token 1057: on success shows a toast and switches the button back to the follow
     * state; otherwise only the dialog is dismissed.
     */
    private void onBuilsInfoCarefulOut(Cursor cursor)
    {
    	mBundleDialog.dismiss();
    	ServerResponse mServer = ShareNewsProcessor.getInstance().mServer;
    	if(mServer.isSuccess()){
    		Toast.makeText(this, getString(R.string.careful_out), Toast.LENGTH_SHORT).show();
    		is_careful = false;
    		mAttentionBtn.setText("关  注");
    	}
    }
    
    /**
     * Holds the activity weakly so a pending query does not keep it alive; results arriving after
     * the activity is gone or finishing are dropped.
     */
    private class QueryHandler extends AsyncQueryHandler
    {
        private final WeakReference<ActDetailed> mActivity;
        
        /**
         * Worker-thread handler that catches SQLite disk I/O, full-disk and corruption exceptions
         * and logs them as warnings instead of letting them propagate.
         */
        protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler
        {
            public CatchingWorkerHandler(Looper looper)
            {
                super(looper);
            }
            
            @Override
            public void handleMessage(Message msg)
            {
                try
                {
                    super.handleMessage(msg);
                }
                catch (SQLiteDiskIOException e)
                {
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }
                catch (SQLiteFullException e)
                {
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }
                catch (SQLiteDatabaseCorruptException e)
                {
                    Log.w(LOG_TAG,
                            "Exception on background worker thread",
                            e);
                }
            }
        }
        
        @Override
        protected Handler createHandler(Looper looper)
        {
            // AsyncQueryHandler calls this to build its worker handler, which is how the catching
            // subclass is installed.
            return new CatchingWorkerHandler(looper);
        }
        
        public QueryHandler(Context context)
        {
            super(context.getContentResolver());
            // The cast requires the context to be an ActDetailed; init passes this.
            mActivity = new WeakReference<ActDetailed>((ActDetailed) context);
        }
        
        @Override
        protected void onQueryComplete(int token,
                Object cookie, Cursor cursor)
        {
            try
            {
                ActDetailed tActivity = mActivity.get();
                if (tActivity == null || tActivity.isFinishing())
                {
                    return;
                }
                // Routes by the token given to startQuery: 1053 from onLoadInfoData, 1058 from
                // onLoadCarefulIn, 1057 from onLoadCarefulOut; any other token is ignored.
                if(token == 1053)
                {
                    tActivity.onBuilsInfoActionComplete(cursor);
                }
                else if(token == 1058)
                {
                    tActivity.onBuilsInfoCarefulIn(cursor);
                }
                else if(token == 1057)
                {
                    tActivity.onBuilsInfoCarefulOut(cursor);
                }
            }
            catch (Exception e)
            {
                // Any exception thrown by a callback is logged by its message and swallowed.
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }
    }
    
    /**
     * 详细内容数据加载
     * @param BuildID
     */
    public void onLoadInfoData(String BuildID){
    	// Cancelling first drops an earlier detail query that has not yet run; the building id
    	// goes in the selection slot and the URI selects the request.
    	mQueryHandler.cancelOperation(1053);
    	mQueryHandler.startQuery(1053,
                    null, ShareUris.QUERY_INFO_DETAILED_URI, null, BuildID, null,
                    null);
    }
    
    /**
     * 关注新增
     * @param BuildID
     */
    public void onLoadCarefulIn(String BuildID){
    	// Same cancel-then-start pattern with token 1058 and the follow URI.
    	mQueryHandler.cancelOperation(1058);
    	mQueryHandler.startQuery(1058,
                    null, ShareUris.QUERY_CAREFUL_IN, null, BuildID, null,
                    null);
    }
    
    /**
     * 取消关注
     * @param BuildID
     */
    public void onLoadCarefulOut(String BuildID){
        // Same cancel-then-start pattern with token 1057 and the unfollow URI.
        mQueryHandler.cancelOperation(1057);
        mQueryHandler.startQuery(1057,
                    null, ShareUris.QUERY_CAREFUL_OUT, null, BuildID, null,
                    null);
    }
    
    @Override
    public void onClick(View view)
    {
        if(view == mAttentionBtn){
        	Intent intent = this.getIntent();
        	// Allowed when logged in, or when this screen was opened from the login flow carrying
        	// the _loginjid extra.
        	if(ShareCookie.isLoginAuth()||(intent!=null&&intent.hasExtra("_loginjid")))
        	{
        		mBundleDialog = ProgressDialog.show(this, "请稍等...", "正在发送请求！", true);
                // is_careful true means already followed, so this click unfollows; the label
                // changes only after the server reports success.
                if(is_careful)
                {
                	onLoadCarefulOut(mDetailId);
                }else{
                	onLoadCarefulIn(mDetailId);
                }
            }else{
                Toast.makeText(this, getString(R.string.careful_to_login), Toast.LENGTH_SHORT).show();
                Intent toIntent = new Intent(ActDetailed.this, ActLogin.class);
                // Marks the login screen as launched from here, with the building to show again;
                // this screen is then finished, so it is not left on the back stack.
                toIntent.putExtra("_loginjid", 2);
                toIntent.putExtra("buildId", mDetailId);
                turnToActivity(toIntent);
                finish();
            }
        }
        
        if(view == mMapBtn){
            // Alternates this button's background between the two drawables, sharing the flag with
            // the call and album buttons.
            if(isIconChange){
                mMapBtn.setBackgroundResource(R.drawable.button_click_img);
                isIconChange = false;
            }else{
                mMapBtn.setBackgroundResource(R.drawable.button_btns);
                isIconChange = true;
            }
            
            Intent itt = new Intent();
            // Double.parseDouble throws on a null or non-numeric coordinate; the map is then not
            // opened.
            Double lat;
            Double lon;
            try {
                lat = Double.parseDouble(mEntity.getMapJD()); 
                lon = Double.parseDouble(mEntity.getMapWD());
            } catch (NumberFormatException e) {
                return;
            } catch (NullPointerException e) {
                return;
            }
            // 因为拿到的经纬度一般是带小数点的，而地图上用的是整型，1E6就是小数点向后移动六位
            int latitude = (int) (lon * 1E6);
            int longitude = (int) (lat * 1E6);
            
            itt.setClass(this, BuildMap.class);
            itt.putExtra("latitude", latitude);
            itt.putExtra("longitude", longitude);
            itt.putExtra("addr",mEntity.getBuildName());
            startActivity(itt);
            
        }
        
        if(view == mPhoneCall){
            if(isIconChange){
                mPhoneCall.setBackgroundResource(R.drawable.button_click_img);
                isIconChange = false;
            }else{
                mPhoneCall.setBackgroundResource(R.drawable.button_btns);
                isIconChange = true;
            }
            
            // A new dialog is built on each click; its positive button starts ACTION_CALL with a
            // tel: URI built from the entity's sales number, returning early if the entity has not
            // loaded.
            mDetailedDialog = new AlertDialog.Builder(view.getContext());
            mDetailedDialog.setTitle(R.string.call_tit_txt);
            mDetailedDialog.setMessage(R.string.call_msg_txt);
            
            mDetailedDialog.setPositiveButton(R.string.call_ok_txt, new DialogInterface.OnClickListener() {
               
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();    
                    if (mEntity == null) {
                        return;
                    }
                    Intent intent = new Intent();
                  //执行动作
                  intent.setAction(Intent.ACTION_CALL);
                  //执行的数据类型
                  intent.setData(Uri.parse("tel:" + mEntity.getSellTel()));
                  startActivity(intent);
                }
            });
            
            mDetailedDialog.setNeutralButton(R.string.call_exit_txt, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            
            mDetailedDialog.create().show();
            
        }
        
        if(view == mAlbumBtn){
            if(isIconChange){
                mAlbumBtn.setBackgroundResource(R.drawable.button_click_img);
                isIconChange = false;
            }else{
                mAlbumBtn.setBackgroundResource(R.drawable.button_btns);
                isIconChange = true;
            }
            
            // Shows a toast when the loaded entity has no album image data.
            if(mEntity.getBuildImg() == null){
                Toast.makeText(this, "该楼盘暂无相册", Toast.LENGTH_SHORT).show();
            }
            
        }
        
        if(view == mBuildCon){
            // Hides or shows the title bar and button menu together, based on whether the title
            // bar is currently shown.
            if(mBuildTitleLayout.isShown()){
                mBuildTitleLayout.setVisibility(View.GONE);
                mBuildButtonMenuLayout.setVisibility(View.GONE);
            }else{
                mBuildTitleLayout.setVisibility(View.VISIBLE);
                mBuildButtonMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Wrapper over startActivity used by the login redirect.
     */
    public void turnToActivity(Intent intent){
    	startActivity(intent);
    }
}
