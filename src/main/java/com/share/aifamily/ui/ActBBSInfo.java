/*
 * Shows one forum post with its paged comment list underneath. onCreate reads the post and a
 * return type from the intent extras, builds a list header from the post (avatar, name, text,
 * optional picture, store and time, comment count) and asks the content provider for comment page
 * 1 through an AsyncQueryHandler. Each finished query hides the loading tip and, through
 * updateInfo, makes the adapter reload and redraw. Scrolling to the last row while idle asks for
 * the next page. Navigation to other screens goes through the parent BaseGroup's switchActivity.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.BBSComment;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.BBSCommentAdapter;
import com.share.imdroid.utils.LogUtil;
import com.share.imdroid.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;

/**
 * Listens to its own title buttons and to the comment list's scroll events.
 */
public class ActBBSInfo extends ShareBaseActivity  implements View.OnClickListener,  AbsListView.OnScrollListener{
	private static final String LOG_TAG = ActBBSInfo.class.getSimpleName();
	private Button mBuiBackBtn,commentEdit;	
	private RelativeLayout mShareLoadTip;
	private TextView mTitTxt,comment;
	private AsyncQueryHandler mQueryHandler;
	private ListView mBBSComList;
	/**
	 * Number of the last page asked for. onCreate asks for page 1, each paging step adds one and
	 * onResume resets it to 1.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	/**
	 * The post on show, taken from the "bbsinfo" extra. The header, every outgoing bundle and
	 * every query use it or its ID.
	 */
	private BBSEntityInfo mBBSComment;	
	private BBSCommentAdapter  mBBSCommAdapter;
	/**
	 * Taken from the "type" extra and passed on to every screen opened from here. onBackPressed
	 * chooses its target from it.
	 */
	private String type="";
	/**
	 * True only until the first onResume. Every later resume (coming back from another screen)
	 * reloads page 1, and with it the shown count.
	 */
	private boolean flag=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_bbs_info);
		AppClassInfoFactory.init(new AppConfig());
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			mBBSComment = (BBSEntityInfo) bundle.getSerializable("bbsinfo");
			type= bundle.getString("type");
		}
		
		initViewLayout();
		// The page number travels as a string, matching the string selection arguments built in
		// onLoadInfoData.
		onLoadInfoData("1",mBBSComment.getID());
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		
	}	
	private void initViewLayout(){
		mQueryHandler = new QueryHandler(this);
		mTitTxt = (TextView)findViewById(R.id.tit_txt);
		mTitTxt.setText("帖子详情");
		mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
		mBuiBackBtn = (Button)this.findViewById(R.id.tit_back_btn);
		commentEdit = (Button)this.findViewById(R.sharetime.comment_edit);
		mBuiBackBtn.setOnClickListener(this);
		commentEdit.setOnClickListener(this);
		// initControl assigns mBBSComList, so it has to run before the item listener below is set.
		initControl();//初始化控件
		mBBSComList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view built in initControl. Only real comment rows open
				// the user screen, and the list's header-aware adapter maps position to the
				// matching comment.
				if(position>0){
					Bundle bundle=new Bundle();
					bundle.putSerializable("bbsinfo", mBBSComment);
					bundle.putSerializable("item",(BBSComment) parent.getAdapter().getItem(position));
					bundle.putString("type", type);
					// "itemfriend" marks a click on a comment row. The header click sends
					// "topfriend" and no "item".
					bundle.putString("flag", "itemfriend");
					((BaseGroup)getParent()).switchActivity(TabID.userdetail,
							new Intent(getParent(), ActAddUserInfo.class).putExtras(bundle));
				}
								
			}
		});
	}
	
	
	/**
	 * Builds the list header from mBBSComment, then binds the list to the adapter and the scroll
	 * listener.
	 */
	public void initControl() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		LinearLayout ranklist = new LinearLayout(this);
		// The header becomes a ListView child, so it needs AbsListView layout params.
		LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ranklist.setLayoutParams(params);
		ranklist.setOrientation(LinearLayout.VERTICAL);

		// 定义顶端控件的样式，比较简单，就是头像，名字等。

		RelativeLayout top = new RelativeLayout(this);
		ranklist.addView(top);

		LoadableImageView icon = new LoadableImageView(this);
		// The avatar is a square a quarter of the screen wide: a 720 px display gives 180 × 180.
		RelativeLayout.LayoutParams linerlayouparams = new RelativeLayout.LayoutParams(
				dm.widthPixels / 4, dm.widthPixels / 4);
		linerlayouparams.addRule(RelativeLayout.CENTER_VERTICAL);
		linerlayouparams.leftMargin = 10;
		linerlayouparams.topMargin = 10 ;
		linerlayouparams.bottomMargin = 10 ;
		icon.setLayoutParams(linerlayouparams);
		// Fixed ids so that the name's RIGHT_OF and LEFT_OF rules below can refer to the avatar
		// and the arrow.
		icon.setId(100001);
		// An image loads only for a non-empty photo name. Otherwise a placeholder drawable is
		// shown.
		if(mBBSComment.getHeadphoto()!=null&&!mBBSComment.getHeadphoto().equals("")){
			icon.load("/Wap/ImgUpload/"+mBBSComment.getHeadphoto());
		}else{
			icon.setBackgroundResource(R.drawable.image);
		}
		top.addView(icon);

		// 下面是一横线，分割块

		View view = new View(this);
		view.setBackgroundResource(R.drawable.divider_horizontal);
		ranklist.addView(view);

		LinearLayout li = new LinearLayout(this);
		li.setOrientation(LinearLayout.VERTICAL);
		li.setGravity(Gravity.CENTER_VERTICAL);
		ranklist.addView(li);

		TextView right = new TextView(this);
		right.setBackgroundResource(R.drawable.navigationright);
		right.setId(100002);

		RelativeLayout.LayoutParams linerlayouparams1 = new RelativeLayout.LayoutParams(48, 48);
		linerlayouparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		linerlayouparams1.addRule(RelativeLayout.CENTER_VERTICAL);
		linerlayouparams1.rightMargin = 10;
		right.setLayoutParams(linerlayouparams1);

		RelativeLayout.LayoutParams linerlayouparams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView name = new TextView(this);

		linerlayouparams2.addRule(RelativeLayout.CENTER_VERTICAL);
		linerlayouparams2.addRule(RelativeLayout.LEFT_OF, 100002);
		linerlayouparams2.addRule(RelativeLayout.RIGHT_OF, 100001);

		name.setLayoutParams(linerlayouparams2);
		// An empty display name falls back to the username.
		name.setText(mBBSComment.getName().equals("")?mBBSComment.getUsername():mBBSComment.getName());
		name.setTextColor(Color.parseColor("#1b961a"));
		name.setTextSize(18);
		
		// The text block is 29/30 of the screen width: 720 px gives 696 px, centred.
		LinearLayout.LayoutParams layouparams = new LinearLayout.LayoutParams( dm.widthPixels * 29 / 30,  LayoutParams.WRAP_CONTENT);

		// //定义中部的样式

		TextView content = new TextView(this);
		content.setText(mBBSComment.getInfo());
		content.setTextColor(Color.BLACK);
		content.setTextSize(16);
		layouparams.gravity = Gravity.CENTER;
		content.setLayoutParams(layouparams);

		top.addView(name);
		top.addView(right);
		li.addView(content);
		
		// The picture row appears only for a non-empty image name. It shows a 200 × 200 thumbnail,
		// and its tag keeps the large-image path that mZoomOutListener opens.
		if (mBBSComment.getImg() != null
				&& !mBBSComment.getImg().equals("")) {
			LoadableImageView image = new LoadableImageView(this);
			LayoutParams params1 = new AbsListView.LayoutParams(
					200, 200);
			image.setLayoutParams(params1);
			image.load("/Wap/ImgUpload/" + mBBSComment.getImg());
			image.setOnClickListener(mZoomOutListener);
			image.setTag("/Wap/ImgUpload/BigImg/B_"
					+ mBBSComment.getImg());
			li.addView(image);
		}

		
		TextView shoptime = new TextView(this);
		
		comment=new TextView(this);
		// If ourTime throws ParseException, the comment-count text below is skipped too, so both
		// lines stay empty until updateInfo sets the count.
		try {
			shoptime.setText(mBBSComment.getStoreName()
					+ "    "
					+ StringUtil.ourTime(mBBSComment
							.getSendDate()));
			comment.setText("评论:"+mBBSComment.getComments());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. One params object is shared by the time
		// line and the count line.
		LinearLayout.LayoutParams layouparams1 = new LinearLayout.LayoutParams(-1, -2);
	    layouparams1.setMargins(15, 5, 0, 5);
		comment.setLayoutParams(layouparams1);

		shoptime.setLayoutParams(layouparams1);
		li.addView(shoptime);
		li.addView(comment);

		if (mBBSCommAdapter == null) {
			mBBSCommAdapter = new BBSCommentAdapter(this,"our");
		}
		mBBSComList = (ListView) findViewById(R.id.comm_list);
		// The header is added before setAdapter, which older Android versions require.
		mBBSComList.addHeaderView(ranklist);
		mBBSComList.setAdapter(mBBSCommAdapter);
		mBBSComList.setOnScrollListener(this);
		
		// Tapping the header's top row opens the author's user screen with "topfriend".
		top.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putSerializable("bbsinfo", mBBSComment);
				bundle.putString("type", type);
				bundle.putString("flag", "topfriend");
				((BaseGroup)getParent()).switchActivity(TabID.userdetail,
						new Intent(getParent(), ActAddUserInfo.class).putExtras(bundle));
			}
		});
		

	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			// Paging runs only while rows minus headers fall short of the adapter's total.
			// Example: 1 header and 20 comments gives a count of 21. With a total of 45, 20 < 45,
			// and the last visible position 20 equals 21 − 1. If mRequestedAtCount is not 21, it
			// becomes 21 and page 2 is asked for. A second idle stop before the data arrives sees
			// 21 again and does nothing.
			if (view.getCount() - mBBSComList.getHeaderViewsCount() < mBBSCommAdapter.getTotal()) {
				if (view.getCount() - 1 == (view.getLastVisiblePosition())
						&& view.getCount() != mRequestedAtCount) {
					mRequestedAtCount = view.getCount();
					mPageIndex += 1;
					onLoadInfoData(String.valueOf(mPageIndex),mBBSComment.getID());
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	
		boolean isAllItemVisible = false;
		
		if ((firstVisibleItem + visibleItemCount) == totalItemCount)
			isAllItemVisible = true;

		if (isAllItemVisible  && (mBBSCommAdapter.getTotal() > 0)) {
			
		}
		
	}

	/**
	 * Runs on the list's UI thread through post. The adapter reloads and redraws, the -1 reset
	 * allows the next page request, and the count line switches to the adapter's total.
	 */
	public void updateInfo() {
		mBBSComList.post(new Runnable() {
			@Override
			public void run() {
				mBBSCommAdapter.updateData();
				mBBSCommAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
				comment.setText("评论:"+mBBSCommAdapter.getTotal());
			}
		});
	}	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tit_back_btn:
			onBackPressed();			
			break;
		case R.sharetime.comment_edit:	
			   // Commenting needs a logged-in user. Otherwise the login screen opens with type
			   // "bbsinfo".
			   if (!ShareCookie.isLoginAuth()) {
						this.startActivity(new Intent(this.getParent(),
								ActLogin.class).putExtra(
										"type",
										"bbsinfo"));

		        }else {
		        	Bundle bundle=new Bundle();
					bundle.putSerializable("bbsinfo", mBBSComment);
					bundle.putString("type", type);
					this.startActivity(new Intent(this.getParent(), ActShareSendBBSComment.class).putExtras(bundle));
				}
			break;
	
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The shared comment cache is cleared before page 1 is reloaded; the first page, which
		// onCreate has already asked for, is left to arrive.
		if(!flag){
			ShareNewsProcessor.getInstance().mAllBBSCommentWrapper=null;
			mPageIndex = 1;
			onLoadInfoData("1",mBBSComment.getID());		
		}
		flag=false;
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Clears the shared ShareNewsProcessor cache when this screen goes away.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}
	public void onLoadInfoData(String currentPageIndex,String bbsId) {
		// The loading tip stays visible until onInfoActionComplete hides it.
		mShareLoadTip.setVisibility(View.VISIBLE);
		// Cancels a pending query with the same token, so only the newest page request reports
		// back.
		mQueryHandler.cancelOperation(1075);
		// Selection is null. The selection arguments carry the page number first and the post ID
		// second.
		mQueryHandler.startQuery(1075, null, ShareUris.QUERY_QUERY_BBS_Comment_LIST_ALL_URI, 
				null, null, new String[]{currentPageIndex,bbsId},
				null);
	}

	
	private void onInfoActionComplete(Cursor cursor)
	{
		// The cursor is not read here. The adapter fetches its rows itself in updateData.
		mShareLoadTip.setVisibility(View.GONE);
		updateInfo();
	}
	/**
	 * Holds the activity weakly, so a pending query does not keep a closed screen alive. Results
	 * are dropped once the activity is gone or finishing.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private final WeakReference<ActBBSInfo> mActivity;
		@Override
		protected Handler createHandler(Looper looper) {
			return new CatchingWorkerHandler(looper);
		}
		public QueryHandler(Context context){
			super(context.getContentResolver());
			mActivity = new WeakReference<ActBBSInfo>((ActBBSInfo)context);
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			try
			{
				ActBBSInfo tActivity = mActivity.get();
				if(tActivity != null && !tActivity.isFinishing()){				
					switch (token) {	
					case 1075:
						tActivity.onInfoActionComplete(cursor);
						break;
					default:
						break;
					}
				}
			}
			catch (Exception e) {
				// Any exception in the completion step is only logged.
				LogUtil.e(LOG_TAG, e.getMessage());
			}
		}
		
		protected class CatchingWorkerHandler extends WorkerHandler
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
				} catch (SQLiteDiskIOException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteFullException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				} catch (SQLiteDatabaseCorruptException e)
				{
					Log.w(LOG_TAG, "Exception on background worker thread", e);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super. "bbs" returns to ActBBS and "ourshare" to ActShareOur, both in the
		// shareTime tab. Any other type leaves the screen where it is.
		if(type.equals("bbs")){
			((BaseGroup) this.getParent()).switchActivity(TabID.shareTime,
					new Intent(this.getParent(), ActBBS.class));
		}else if(type.equals("ourshare")){
			((BaseGroup) this.getParent()).switchActivity(TabID.shareTime,
					new Intent(this.getParent(), ActShareOur.class));
		}
	}
	/**
	 * Opens ActImageView with the large-image path stored in the clicked view's tag, under
	 * "key_tags".
	 */
	private View.OnClickListener mZoomOutListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			String path = (String) v.getTag();
			Intent i = new Intent(ActBBSInfo.this, ActImageView.class);
			i.putExtra("key_tags", path);
			startActivity(i);
		}
	};
}
