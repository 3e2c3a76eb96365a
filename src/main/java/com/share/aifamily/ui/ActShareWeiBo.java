/*
 * Shows a paged Sina Weibo user timeline inside a BaseGroup tab host, loading 8 entries per
 * request and opening a detail or web-view screen through the parent group. getWeibo shows a
 * progress dialog and calls the API on a worker thread. It parses the "statuses" array into
 * WeiboEntity objects and posts either message 0 with the page or message 1 on any failure. The
 * handler runs on the UI thread: it appends the page, creates or refreshes the adapter and
 * advances pageIndex. The scroll listener starts the next request, and mRequestedAtCount together
 * with tatol keeps it from firing twice or past the end.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.mode.WeiboEntity;
import com.share.imdroid.sina.Weibo;
import com.share.imdroid.sina.WeiboException;
import com.share.imdroid.sina.WeiboParameters;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.ShareWeiboAdapter;
import com.share.imdroid.utils.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 显示微博
 */
public class ActShareWeiBo extends ShareBaseActivity {

	private List<WeiboEntity> list;
	private ListView listview;
	private ShareWeiboAdapter adapter;
	/**
	 * 1-based page number sent as the "page" parameter. It is incremented only in the success
	 * branch of the handler, so after a failure the next request asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int mRequestedAtCount = -1;
	/**
	 * Holds the server's total_number. The scroll listener compares it with the row count, and
	 * while it is 0 no further page is requested.
	 */
	private int tatol = 0;
	/**
	 * A new dialog is created for each request and dismissed in both handler branches.
	 */
	private ProgressDialog mAboutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<WeiboEntity>();
		setContentView(R.layout.layout_weibolist);
		listview = (ListView) findViewById(R.sharetime.weibolist);
		// Starts the first page. Its result arrives later through the handler, after both
		// listeners below are attached.
		getWeibo();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped entry goes to the detail screen as a Serializable extra under
				// "weibo", switched in through the parent, which must be a BaseGroup.
				WeiboEntity weibo = (WeiboEntity) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("weibo", weibo);
				((BaseGroup) getParent()).switchActivity(TabID.weibodetail, new Intent(getParent(), ActWeiboDetail.class).putExtras(bundle));
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page is fetched only once scrolling stops with the last row on screen,
				// not on every scroll frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Example: with 8 rows and last visible position 7, 8 - 1 == 7 and
					// mRequestedAtCount is -1, so the check passes. While that request is pending
					// mRequestedAtCount is 8, so further idle events at the bottom do nothing.
					if ((view.getCount() - 1) == view.getLastVisiblePosition() && view.getCount() != mRequestedAtCount) {
						// Example: with tatol 20, a count of 8 loads another page, while a count
						// of 20 shows the "all loaded" toast instead.
						if (view.getCount() < tatol) {
							mRequestedAtCount = view.getCount();
							getWeibo();
						} else {
							Toast.makeText(ActShareWeiBo.this, "微博已加载完毕", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void getWeibo() {
		// The dialog is built on the parent group's context, not on this activity's.
		mAboutDialog = ProgressDialog.show((BaseGroup) getParent(), getString(R.string.loading), getString(R.string.loading), true);
		new Thread(new Runnable() {
			public void run() {
				Weibo weibo = Weibo.getInstance();
				String url = Weibo.getSERVER() + "statuses/user_timeline.json";
				WeiboParameters params = new WeiboParameters();
				params.add("source", Weibo.getAppKey());
				params.add("uid", "1000000001");
				params.add("page", String.valueOf(pageIndex));
				params.add("count", "8");
				String ret;
				try {
					// Blocking network call, which is why it runs on the worker thread started
					// below.
					ret = weibo.request(ActShareWeiBo.this, url, params, "GET", weibo.getAccessToken());
					JSONObject in = new JSONObject(ret);
					JSONArray jsons = in.getJSONArray("statuses");
					List<WeiboEntity> page = new ArrayList<WeiboEntity>();
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject json = jsons.getJSONObject(i);
						WeiboEntity entity = new WeiboEntity();
						// created_at is converted by StringUtil.time; a ParseException there sends
						// message 1 and discards the whole page.
						entity.setCrate_time(StringUtil.time(json.getString("created_at")));
						entity.setText(json.getString("text"));
						entity.setId(json.getString("id"));
						// Optional fields are set only when present. The required fields use
						// getString, which throws JSONException when a key is missing and sends
						// message 1.
						if (json.has("thumbnail_pic")) {
							entity.setThumbnail_pic(json.getString("thumbnail_pic"));
						}
						if (json.has("original_pic")) {
							entity.setBig_pic(json.getString("original_pic"));
						}
						if (json.has("retweeted_status")) {
							JSONObject retweeted_status = json.getJSONObject("retweeted_status");
							if (retweeted_status.has("text")) {
								entity.setZhuanfaText(retweeted_status.getString("text"));
							}
							if (retweeted_status.has("reposts_count")) {
								entity.setRetweeted_reposts_count(retweeted_status.getString("reposts_count"));
							}
							if (retweeted_status.has("comments_count")) {
								entity.setRetweeted_comments_count(retweeted_status.getString("comments_count"));
							}
							if (retweeted_status.has("thumbnail_pic")) {
								entity.setZhuanfaImage(retweeted_status.getString("thumbnail_pic"));
							}
						}
						// Counts become labels, e.g. a reposts_count of 5 gives "转发(5)".
						entity.setZhuanfa("转发(" + json.getString("reposts_count") + ")");
						entity.setPinglun("评论(" + json.getString("comments_count") + ")");

						entity.setUserName(json.getJSONObject("user").getString("name"));
						entity.setIcon(json.getJSONObject("user").getString("profile_image_url"));

						entity.setSources("来自:" + json.getString("source"));
						// Entries are collected here and added to the list the adapter shows on
						// the UI thread through the handler.
						page.add(entity);
					}
					// total_number is read after the loop. If it is missing, the entries above are
					// dropped, message 1 is sent and pageIndex stays the same.
					tatol = in.getInt("total_number");
					// The page travels as the message object, so list and adapter are touched only
					// on the UI thread.
					handler.obtainMessage(0, page).sendToTarget();
				} catch (WeiboException e) {
					// All three failure types take the same path: message 1.
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					handler.sendEmptyMessage(1);
				} catch (ParseException e) {
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Created as a field with the no-argument constructor, so it uses the looper of the thread
	 * that constructs the activity, the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				list.addAll((List<WeiboEntity>) msg.obj);
				// The adapter is built once for the first page. Later pages hand it the same, now
				// longer, list through SetList.
				if (pageIndex == 1 && null == adapter) {
					adapter = new ShareWeiboAdapter(ActShareWeiBo.this, list);
					listview.setAdapter(adapter);
				} else {
					adapter.SetList(list);
				}
				adapter.notifyDataSetChanged();
				// Clearing the marker lets the next scroll to the bottom start a new request.
				mRequestedAtCount = -1;
				if (mAboutDialog != null) {
					mAboutDialog.dismiss();
				}
				pageIndex++;
				break;
			case 1:
				mRequestedAtCount = -1;
				if (mAboutDialog != null) {
					mAboutDialog.dismiss();
				}
				((BaseGroup) getParent()).switchActivity(TabID.weibowebview, new Intent(ActShareWeiBo.this, WeiboWebview.class));
				break;
			default:
				break;
			}
		};
	};
}
