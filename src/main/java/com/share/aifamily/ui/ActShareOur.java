/*
 * Shows the current user's own board posts and comments in one list, switching between the two
 * adapters with a radio group. Each onResume resets both page counters, clears the shared
 * ShareNewsProcessor cache and starts async queries for page 1 of each list through a new
 * QueryHandler. When a query completes, the handler calls the update method of the matching
 * adapter. When the list stops at its last row, the next page is requested for whichever tab is
 * checked. Tapping a post opens its detail screen through the parent BaseGroup.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.BBSAdapter;
import com.share.imdroid.ui.adapter.BBSCommentAdapter;

public class ActShareOur extends ShareBaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{
	private ListView listview;
	private RadioButton send;
	private RadioButton comment;
	private TextView edit;
	private BBSAdapter adapter;
	private BBSCommentAdapter commentadapter;
	private TextView mTitTxt;
	/**
	 * One-based page number of the posts list; set back to 1 on every resume and raised by one for
	 * each paging request.
	 */
	private int sendPage=1;
	/**
	 * Row count at the last paging request; -1 when no request is pending.
	 */
	private int sendRequestedAtCount = -1;
	/**
	 * One-based page number of the comments list, reset and raised the same way as sendPage.
	 */
	private int commentPage=1;
	/**
	 * Replaced in initData by the server user id from ShareCookie before any query is sent.
	 */
	private String userid= "1";
	/**
	 * Created anew in initData; querySend and queryComment call it, so they need initData to have
	 * run first.
	 */
	private QueryHandler queryHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ourshare);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The cache is cleared and both lists reload from their first page, so the counters must
		// start over to match.
		sendPage=1;
		commentPage=1;
		ShareNewsProcessor.getInstance().onDestoryCache();
		initData();
	}

	private void initData() {
		userid=ShareCookie.getServierUserUid();
		// Must exist before the two queries below, which post through it.
		queryHandler = new QueryHandler(this);
		querySend(String.valueOf(sendPage),userid);
		queryComment(String.valueOf(commentPage),userid);
	}

	private void initView() {
		mTitTxt = (TextView)findViewById(R.id.tit_txt);
		mTitTxt.setText("我的分享");
		listview = (ListView)findViewById(R.ourshare.listview);
		send = (RadioButton)findViewById(R.ourshare.newsend);
		comment = (RadioButton)findViewById(R.ourshare.comment);
		adapter = new BBSAdapter(this);
		edit = (TextView)findViewById(R.sharetime.ourshare_edit);
		edit.setOnClickListener(this);
		commentadapter = new BBSCommentAdapter(this,"our");
		// The posts adapter is attached first; onCheckedChanged swaps adapters without running new
		// queries.
		listview.setAdapter(adapter);
		RadioGroup radiogroup = (RadioGroup) findViewById(R.ourshare.group);
		radiogroup.setOnCheckedChangeListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object ob = parent.getAdapter();
				// Only rows from the posts adapter open a detail screen; taps on comment rows do
				// nothing.
				if(ob instanceof BBSAdapter){
					BBSEntityInfo mbbsEntity = (BBSEntityInfo) ((Adapter)ob).getItem(position);
					// The intent targets the parent because this screen is hosted in a BaseGroup,
					// which switches its content to the commentAlllist tab.
					Intent intent = new Intent(ActShareOur.this.getParent(),ActBBSInfo.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bbsinfo", mbbsEntity);
					bundle.putString("type", "ourshare");
					intent.putExtras(bundle);
					((BaseGroup)ActShareOur.this.getParent()).switchActivity(TabID.commentAlllist,intent);
				}
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, 	int scrollState) {
				// load the next page once the list stops at its last item
				if(scrollState == SCROLL_STATE_IDLE){
					if(send.isChecked()){
						// Paging stops once every row is loaded. For example, 20 rows with a total
						// of 45 still allows a request, but 45 of 45 does not.
						if(view.getCount()<adapter.getTotal()){
							// The second check skips a repeat idle event at the same row count
							// while a request is pending. For example, after a request at 20 rows,
							// another idle event at 20 rows does nothing until onQueryComplete
							// resets the marker to -1.
							if(view.getCount()-1 == view.getLastVisiblePosition() && view.getCount() != sendRequestedAtCount){
								sendRequestedAtCount = view.getCount();
								sendPage = sendPage+1;
								querySend(String.valueOf(sendPage),userid);
							}
						}
					}else if(comment.isChecked()){
						// Same end-of-data check as the posts branch, against the comment
						// adapter's total.
						if(view.getCount()<commentadapter.getTotal()){
							if(view.getCount()-1 == view.getLastVisiblePosition()){
								commentPage = commentPage+1;
								queryComment(String.valueOf(commentPage),userid);
							}
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (!send.isChecked()||
							adapter.getTotal()<=0||totalItemCount != adapter.getTotal()){
						if (comment.isChecked()) {
							if (commentadapter.getTotal()>0 ) {
								if (totalItemCount == commentadapter.getTotal()) {
								}
							}
						}
					}
				}
			}
		});
	}
	private void queryComment(String currentPage, String userid) {
		// Token 1076 marks this as the comment query in onQueryComplete; the selection arguments
		// carry the page first, then the user id.
		queryHandler.startQuery(1076,
				null,
				ShareUris.QUERY_QUERY_BBS_Comment_LIST_USER_URI, 
				null,
				null,
				new String[] {currentPage,userid},
				null
				);	
	}
	private void querySend(String currentPage, String userid) {
		// Token 1074 marks this as the posts query in onQueryComplete, with the same argument
		// order.
		queryHandler.startQuery(1074,
				null,
				ShareUris.QUERY_QUERY_BBS_LIST_USER_URI, 
				null,
				null,
				new String[] {currentPage,userid},
				null
				);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.ourshare.newsend:
			listview.setAdapter(adapter);
			break;
		case R.ourshare.comment:
			listview.setAdapter(commentadapter);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.sharetime.ourshare_edit:
			startActivity(new Intent(getParent(),ActShareSendBBS.class));
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareNewsProcessor.getInstance().onDestoryCache();
	}
	private class QueryHandler extends AsyncQueryHandler {
		public QueryHandler(Context context) {
			super(context.getContentResolver());
		}
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			// The callback runs on the thread that created the handler, the UI thread here, so
			// adapters can be touched directly.
			super.onQueryComplete(token, cookie, c);
			switch (token) {
			case 1074:
				adapter.updtaUserData();
				// Clearing the marker lets the next idle stop at the last row request another
				// page.
				sendRequestedAtCount = -1;
				break;
			case 1076:
				commentadapter.updateUserData();
				break;
			}
		}
	}
}
