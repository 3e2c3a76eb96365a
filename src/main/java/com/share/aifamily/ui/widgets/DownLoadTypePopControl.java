/*
 * A RelativeLayout listing download categories in a drop-down. Tapping a category opens
 * ActCourseware for that category. initControl, run by the constructor, wires a
 * DownloadTypePopAdapter and the scroll and click listeners. More categories are paged from an
 * owning ActDownloadTypePop. When the list stops on its last row while fewer rows exist than the
 * adapter's total, mPageIndex is raised and onLoadInfoData is called. updateInfo then reloads the
 * adapter on the UI thread and clears the pending marker so another page can be asked for.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActCourseware;
import com.share.aifamily.ui.ActDownloadTypePop;
import com.share.imdroid.mode.DownloadListType;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.DownloadTypePopAdapter;

/**
 * 下拉下载分类视图
 */
public class DownLoadTypePopControl extends RelativeLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private Context mContext;
	//下拉分类listview
	private ListView mNewsPopList;
	//分类适配器
	private DownloadTypePopAdapter mNewsPopAdapter;
	/**
	 * Never reset in this class; raised before each request.
	 */
	private int mPageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	/**
	 * Cast to ActDownloadTypePop in the paging code, so it must be of that type.
	 */
	private Activity mOwnerActivity;

	/**
	 * 构造器
	 * @param context
	 * @param attrs
	 */
	public DownLoadTypePopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater
				.from(ctx)
				.inflate(R.layout.layout_widget_newspop, this, true);
		mNewsPopList = (ListView) findViewById(R.id.newspop_list);

		if (mNewsPopAdapter == null) {
			mNewsPopAdapter = new DownloadTypePopAdapter(mContext);
		}

		mNewsPopList.setAdapter(mNewsPopAdapter);
		mNewsPopList.setOnScrollListener(this);
		MListViewOnClickItems();
	}

	@Override
	public void onClick(View v) {
	}

	//单击ListView实体执行Intent跳转
	public void MListViewOnClickItems() {
		mNewsPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				//将所单击的分类通过adapter接口获得
				DownloadListType newspopEntity = (DownloadListType) mNewsPopAdapter
						.getItem(position);
				// The category name goes under "key_object" and its id under "type". After
				// startActivity returns, the shared processor's download list is cleared.
				Intent intent = new Intent(mContext, ActCourseware.class);
				//分类名称
				intent.putExtra("key_object", newspopEntity.getName());
				//分类id
				intent.putExtra("type", newspopEntity.getID());
				//将分类传入至课件列表Act，执行跳转
				turnToActivity(intent);
				//清空下载列表缓存
				ShareNewsProcessor.getInstance().clearDownloadListWrapper();
			}
		});

	}

	/**
	 * Must be called before the list can page, or the paging call has no owner.
	 */
	public void setOwnerActivity(Activity activity) {
		mOwnerActivity = activity;
	}
	//刷新分类列表，并显示
	public void updateInfo() {
		// Runs on the UI thread via post; clearing mRequestedAtCount there lets the next idle stop
		// request again.
		mNewsPopList.post(new Runnable() {
			@Override
			public void run() {
				mNewsPopAdapter.updateData();
				mNewsPopAdapter.notifyDataSetChanged();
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
			// Example: total 25, 10 rows, last visible position 9: page 2 is requested and
			// mRequestedAtCount becomes 10, so further stops at 10 rows send nothing.
			if (view.getCount() < mNewsPopAdapter.getTotal()) {
				if (view.getCount() - 1 == view.getLastVisiblePosition()
						&& view.getCount() != mRequestedAtCount) {
					mRequestedAtCount = view.getCount();
					++mPageIndex;
					((ActDownloadTypePop) mOwnerActivity)
							.onLoadInfoData(String.valueOf(mPageIndex));
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mNewsPopAdapter.getTotal();
		}

	}

	/**
	 * Starts from the constructor's context without finishing the owner.
	 */
	public void turnToActivity(Intent intent) {
		mContext.startActivity(intent);
	}
}
