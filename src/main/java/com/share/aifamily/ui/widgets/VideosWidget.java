package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActVideos;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.VideosEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.VideosAdapter;

/**
 * 视频
 */
public class VideosWidget extends RelativeLayout 
  implements AbsListView.OnScrollListener,View.OnClickListener{
	private ListView mNewProdlList;
	private VideosAdapter mVideosAdapter;
	private Activity mVideosOwnerActivity;
	private int mPageIndex = 1;
	private Context mContext;
	
	public VideosWidget(Context context, AttributeSet attrs){
		super(context,attrs);
		initControl(context);
	}
	
	public void initControl(Context ctx) {
		mContext = ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_widget_videos, this,true);
		mNewProdlList = (ListView) findViewById(R.id.videos_list);
		if(mVideosAdapter == null){
			mVideosAdapter = new VideosAdapter(mContext);
		}
		mNewProdlList.setAdapter(mVideosAdapter);
		mNewProdlList.setOnScrollListener(this);
		MListViewOnClickItems();
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 为ListView添加点击事件
	 */
	public void MListViewOnClickItems(){
	
		mNewProdlList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VideosEntity videosEntity = (VideosEntity) mVideosAdapter.getItem(position);
				
				System.out.println("MListViewOnClickItems ============>"+position);
				// A null item opens nothing.
				if(videosEntity!=null){
				    // For example, an entity url of "a.mp4" gives the base URI followed by
				    // "/UploadFile/Videos/a.mp4".
				    String Urls = ShareCookie.getWebServerBaseUri()+"/UploadFile/Videos/"+videosEntity.getUrl(); 
				    Uri uri = Uri.parse(Urls); 
				    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				    intent.setType("video/*"); 
				    // setType clears the data URI, so this call is what sets both the URI and the
				    // type; without it the intent would carry no URI.
				    intent.setDataAndType(uri, "video/*"); 
				    mContext.startActivity(intent); 		    
				}	
			}
			
		});
	}

	/**
	 * 设置所在Activity
	 * @param activity
	 */
	public void setRecomOwnerActivity(Activity activity){
		// The owner must be an ActVideos and must be set before paging starts, because
		// onScrollStateChanged casts it and calls onLoadData on it.
		mVideosOwnerActivity = activity;
	}
	
	/** The owner loads page 1 again: paging starts again from page 2. */
	public void resetPageIndex() {
		mPageIndex = 1;
	}

	public void updateInfo() {
		// Posting through the list's queue runs the adapter refresh on the UI thread.
		mNewProdlList.post(new Runnable() {
			
			@Override
			public void run() {
				mVideosAdapter.updateData();
				mVideosAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 释放缓存
	 */
	public void onDestroy(){
		// Clears the cache of the ShareNewsProcessor instance returned by getInstance.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Example: with a total of 30, 10 rows loaded and last visible position 9 when scrolling
		// stops, the index goes from 1 to 2 and page "2" is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getCount() < mVideosAdapter.getTotal()
				&& view.getCount() - 1 == view.getLastVisiblePosition()) {
			// 请求下一页数据
			mPageIndex++;
			((ActVideos)mVideosOwnerActivity).onLoadData(String.valueOf(mPageIndex), null);
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mVideosAdapter.getTotal();
		}
	}
	
}
