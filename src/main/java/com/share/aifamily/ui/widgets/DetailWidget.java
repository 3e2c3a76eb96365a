/*
 * A LinearLayout that shows the logged-in user's avatar and name in a header row above a list of
 * shop detail entries. It pages more entries from an owning ActShopDetail as the user scrolls.
 * initControl adds the header before setting the DetailsAdapter. As a result every list position
 * is one higher than its adapter index, and the click and paging checks subtract that row.
 * onResume must be called by the owner to fill the header from ShareCookie's login user. Paging
 * raises mPageIndex and calls onLoadDetailListData when the list stops on its last row. updateInfo
 * then refreshes the adapter and clears the pending marker. A click on an entry opens
 * ActShopDetailInfo with that entity.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActShopDetail;
import com.share.aifamily.ui.ActShopDetailInfo;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.DetailsEntity;
import com.share.imdroid.mode.User;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.DetailsAdapter;
import com.share.imdroid.utils.StringUtil;

/**
 * 店铺详细列表视图
 * 
 */
public class DetailWidget extends LinearLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private ListView mNewProdlList;
	private LoadableCornerImage mHeadImage;
	private TextView mLoginUname;
	private DetailsAdapter mDetailsAdapter;
	/**
	 * Reset to 1 by resetPageIndex; raised before each request, so requests start at page 2.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	private Activity mDetailOwnerActivity;
	public DetailWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.layout_widget_details,
				this, true);
		mNewProdlList = (ListView) findViewById(R.id.detail_list);

		//获得店铺详细中的头部布局
		View topView=null;
		// The header is inflated with no parent, then added with addHeaderView before setAdapter,
		// because older platform versions reject a header added after the adapter is set.
		topView = View.inflate(mContext,R.layout.layout_detail_topview, null);
		mLoginUname= (TextView)topView.findViewById(R.id.login_uname);
		mHeadImage =(LoadableCornerImage)topView.findViewById(R.id.user_img);
		mNewProdlList.addHeaderView(topView);
		
		if (mDetailsAdapter == null) {
			mDetailsAdapter = new DetailsAdapter(mContext);
		}

		mNewProdlList.setAdapter(mDetailsAdapter);
		mNewProdlList.setOnScrollListener(this);
		MListViewOnClickItems();
	}
	/**
	 * Not a View lifecycle callback; each call re-reads the login user and rewrites both header
	 * fields.
	 */
	public void onResume() {
		//获得登陆用户
		User user = ShareCookie.getLoginUser();
		//设置头像
		String headImage = user.getImageName();
		// The image is loaded only when a file name is set; otherwise the header keeps its current
		// image.
		if (!StringUtil.isNullOrEmpty(headImage)) {
			mHeadImage.load("Wap/ImgUpload/"+headImage);
		}
		//设置用户昵称
		String uname = user.getUserName();
		String nickName = user.getNickName();
		// The nickname wins when present: user name "a" with nickname "b" shows "b", and with an
		// empty nickname it shows "a".
		if (!StringUtil.isNullOrEmpty(nickName)) {
			uname = nickName;
		}
		mLoginUname.setText(uname);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
   
	//单击ListView实体执行Intent跳转到购买详情页
	public void  MListViewOnClickItems() {
		mNewProdlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				DetailsEntity mDetailsEntity = null;
				//位置0是头部布局
				if (position>0) {
					mDetailsEntity=(DetailsEntity) mDetailsAdapter
						.getItem(position-1);
				}
				if (mDetailsEntity!=null) {
					Intent intent=new Intent(mContext,ActShopDetailInfo.class);
					intent.putExtra("key_object", mDetailsEntity);
					mContext.startActivity(intent);
				}
			}
	     });
	}
	public void setOwnerActivity(Activity activity) {
		mDetailOwnerActivity = activity;
	}
	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}

	public void updateInfo() {
		mNewProdlList.post(new Runnable() {
			@Override
			public void run() {
				mDetailsAdapter.updateData();
				mDetailsAdapter.notifyDataSetChanged();
				mRequestedAtCount = -1;
			}
		});

	}
	
	public void onDestroy() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	/*
	 * 实现滚动加载数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (scrollState == SCROLL_STATE_IDLE) {
			// view.getCount() includes the header row, so 20 loaded items count as 21 and the
			// header is subtracted before comparing with the adapter's total. The last row is then at position 20.
			if (view.getCount() - 1 < mDetailsAdapter.getTotal()) {
				// Example: with 20 entries plus the header, the count is 21. The last visible
				// position is 20 and the total is 45, so mRequestedAtCount becomes 21 and the next
				// page is requested once.
				if(view.getCount()-1==view.getLastVisiblePosition() && view.getCount()!=mRequestedAtCount) {
					mRequestedAtCount = view.getCount();
					++mPageIndex;	
					((ActShopDetail)mDetailOwnerActivity).onLoadDetailListData(String.valueOf(mPageIndex));
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mDetailsAdapter.getTotal();
		}

	}

	public void turnToActivity(Intent intent) {
		// The cast requires the constructor's context to be an Activity, or it throws
		// ClassCastException.
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}
}
