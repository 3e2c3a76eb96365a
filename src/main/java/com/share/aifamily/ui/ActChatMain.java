/*
 * Main chat screen: a header with avatar, nickname and invitation icon sits above three swipeable
 * tabs for groups, friends and conversations. When the user is logged in, onStart registers
 * MessagegHandler with ShareService and starts the service. The service's messages then drive the
 * screen: what 1 loads the title, friend query and group list; 2 refreshes friends; 4 flags
 * invitations; 5 and 6 track unread conversation keys in mSet. The friend query goes through
 * ShareQueryHandler and returns in onQueryActionComplete with token 1000. A strip under the tabs
 * slides to the selected page using offsets derived from a third of the screen width.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.User;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActUserInfo;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.SharePagerAdapter;
import com.share.imdroid.ui.widget.ConversationWidget;
import com.share.imdroid.ui.widget.FriendWidget;
import com.share.imdroid.ui.widget.GroupListWidget;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.VCard;

public class ActChatMain extends ShareBaseActivity implements View.OnClickListener, ShareQueryHandler.AsyncHandlerCallBack{

	private static final int TAB_GROUP_ID = 0;
	private static final int TAB_FRIEND_ID = 1;
	private static final int TAB_CONVERSATION_ID = 2;
	
	private ImageView mTabLine;
	private TextView mTabGroup,mTabFriend,mTabSession;
	
	private LoadableCornerImage mFaceHead;
	ImageView mStatus;
	private TextView mTitle;
	private ImageView mNotify;
	
	private Handler mHandler;
	private User mUser;
	
	private ViewPager mViewPager;
	private List<View> mViewSet;
	private FriendWidget mFriendWidget;
	private GroupListWidget mGroupListWidget;
	private ConversationWidget mConversationWidget;
	//查询回调
	private AsyncQueryHandler mQueryHandler;
	//未读消息
	private HashSet<String> mSet;

	/**
	 * X position of the first tab's strip; it stays 0, so every tab position reduces to a multiple
	 * of mLineWidth.
	 */
	private int mOffset = 0;
	private int mLineWidth = 0;
	/**
	 * Index of the page currently shown; onPageSelected reads it as the animation's start tab
	 * before overwriting it.
	 */
	private int mCurretIndex = 0;
	
	private final int MENU_GROUP = 0,MENU_ADD = 1 ,MENU_EXIT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not end onCreate, so the layout and handlers below are still built for a
		// user who is sent to login.
		if(!ShareCookie.isLoginAuth()){ forceLogin(); }
		setContentView(R.layout.layout_chat_main);
		// Bound to the main looper so service messages run on the UI thread and may touch views.
		mHandler = new MessagegHandler(getMainLooper());
		initViewLayout();
		mSet = new HashSet<String>();
		// This activity is the callback, so finished queries arrive in onQueryActionComplete.
		mQueryHandler = new ShareQueryHandler(this,this);
	}
	
	private void forceLogin(){
		startActivity(new Intent(this,ActLogin.class));
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(ShareCookie.isLoginAuth()){
			System.gc();
			// The handler is set before the service starts so the service has somewhere to post;
			// onDestroy clears it again.
			ShareService.setHandler(mHandler);
			startService(new Intent(this,ShareService.class));
		}
	}

	/**
	 * 查询好友的详细信息
	 */
	private void requestFriendList(){
		// Smack's parseName keeps the part before '@', e.g. "user@host/res" gives "user". That
		// value is sent in the sort-order slot, and token 1000 is cancelled first so only the
		// newest friend query completes.
		String userid = StringUtils.parseName(ShareCookie.getLoginJid());
		mQueryHandler.cancelOperation(1000);
		mQueryHandler.startQuery(1000, null, ShareUris.QUERY_FRIEND_LIST_URI, null, null, null, userid);
	}
	
	private void initViewLayout(){
		mViewPager = (ViewPager) findViewById(R.id.tab_viewpager);
		
		mFaceHead = (LoadableCornerImage) findViewById(R.id.face_head);
		mFaceHead.setOnClickListener(this);
		mStatus = (ImageView) findViewById(R.id.face_status);
		mTitle = (TextView) findViewById(R.id.face_title);
		mTitle.setText(getString(R.string.loging_xmpp));
		mTitle.setOnClickListener(this);
		
		mNotify = (ImageView) findViewById(R.id.face_notify);
		
		mTabLine = (ImageView) findViewById(R.id.tab_line);
		mTabGroup = (TextView) findViewById(R.id.tab_group);
		mTabFriend = (TextView) findViewById(R.id.tab_friend);
		mTabSession = (TextView) findViewById(R.id.tab_session);
		
		mTabGroup.setOnClickListener(this);
		mTabFriend.setOnClickListener(this);
		mTabSession.setOnClickListener(this);
		mNotify.setOnClickListener(this);
		
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
		// The strip's width is a third of the screen plus one pixel, while mLineWidth is the plain
		// third; on a 1080-pixel screen that is 361 and 360.
		para.width = (screenWidth / 3)+1;
		mTabLine.setLayoutParams(para);
		mLineWidth = screenWidth / 3;
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset, 0);
        mTabLine.setImageMatrix(matrix);
		// Each tab page is inflated separately; the group and friend widgets receive the same
		// handler that is given to ShareService, while the conversation widget receives none.
		View viewGroup = getLayoutInflater().inflate(R.layout.layout_groups, null);
		mGroupListWidget = (GroupListWidget) viewGroup.findViewById(R.id.id_tab_group);
		mGroupListWidget.setHandler(mHandler);
		View viewFriend = getLayoutInflater().inflate(R.layout.layout_friends, null);
		mFriendWidget = (FriendWidget) viewFriend.findViewById(R.id.id_tab_friend);
		mFriendWidget.setHandler(mHandler);
		View session = getLayoutInflater().inflate(R.layout.layout_session, null);
		mConversationWidget = (ConversationWidget) session.findViewById(R.id.id_tab_session);
		
		mViewSet = new ArrayList<View>();
        mViewSet.add(viewGroup);
        mViewSet.add(viewFriend);
        mViewSet.add(session);
        // List order fixes the page indexes: 0 groups, 1 friends, 2 conversations, matching the
        // TAB_ constants.
        mViewPager.setAdapter(new SharePagerAdapter(mViewSet));
        mViewPager.setOnPageChangeListener(new ShareOnPageChangeListener());  
        // The friends page is the one shown first.
        mViewPager.setCurrentItem(1);
	}
	
	@SuppressLint("HandlerLeak")
	class MessagegHandler extends Handler{
		public MessagegHandler(Looper looper){
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// what 1 runs startOnLoadData: title, friend query, then group refresh.
			case 1:
				startOnLoadData();
				break;
			case 2:
				mFriendWidget.updateView();
				break;
			case 4:
				mNotify.setImageResource(R.drawable.chat_invitation_btn);
				break;
			// what 5 reports a new message. If the conversation page is visible it is refreshed at
			// once; otherwise the key from msg.obj is recorded and the tab text turns
			// chat_new_col. msg.obj must be non-null here and in case 6.
			case 5:
				if(mCurretIndex == TAB_CONVERSATION_ID){
					mConversationWidget.onResume();
				}else{
					mSet.add(msg.obj.toString());
					mTabSession.setText("消息");
					mTabSession.setTextColor(getResources().getColor(R.color.chat_new_col));
				}
				break;
			case 6:
				// what 6 only removes the key; the highlight is reset in onResume when mSet is
				// empty, or when the conversation page is selected.
				mSet.remove(msg.obj.toString());
				break;
			}
		}
		
	}
	
	protected void onResume() {
		super.onResume();
		// Returns before anything reads the login user, which a logged-out session does not have.
		if(!ShareCookie.isLoginAuth())
			return ;
		
		mUser = ShareCookie.getLoginUser();
		// The avatar loads from a relative path built from the trimmed image name, e.g.
		// "Wap/ImgUpload/a.png"; with no name the bundled h085 drawable is used.
		if(!StringUtil.isNullOrEmpty(mUser.getImageName())){
			mFaceHead.load("Wap/ImgUpload/" + mUser.getImageName().trim());
		}else{
			mFaceHead.setImageResource(R.drawable.h085);
		}
		mConversationWidget.onResume();
		// With no recorded unread keys, the conversation tab goes back to its normal colour.
		if(mSet.isEmpty()){
			mTabSession.setText("消息");
			mTabSession.setTextColor(getResources().getColor(R.color.bgcolor));
		}
		Intent it = getIntent();
		// This is checked on every resume, so while the activity's intent carries "_chatjid", each
		// resume switches to the conversation page.
		if(it != null && it.hasExtra("_chatjid")){
			mViewPager.setCurrentItem(TAB_CONVERSATION_ID);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_GROUP,0,getString(R.string.add_group));
		menu.add(0, MENU_ADD,1,getString(R.string.add_contact));
		menu.add(0, MENU_EXIT,2,getString(R.string.login_exit));
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case MENU_GROUP:
			actionAddGroup();
			break;
		case MENU_ADD:
			actionAddFriend();
			break;
		case MENU_EXIT:
			// Exit disables auto-login and stops the service before returning to the login screen.
			ShareCookie.setAutoLogin(false);
			stopService(new Intent(this,ShareService.class));
			finish();
			startActivity(new Intent(this,ActLogin.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void actionAddFriend(){
		Intent it = new Intent(this,ActAddContact.class);
		startActivity(it);
	}
	private void actionAddGroup(){
		Intent it = new Intent(this,ActAddGroup.class);
		startActivity(it);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Clears the service's static handler so the service stops posting to this destroyed
		// activity.
		ShareService.setHandler(null);
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void showNickNameDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.title_input);
		final EditText text = new EditText(this);
		builder.setView(text);
		text.setHint(R.string.hint_input_nickname);
		builder.setPositiveButton(R.string.btn_text_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The trimmed input, possibly empty, is stored as the nickname of the
						// logged-in account; resetTitle then reads it back from the vCard.
						String mark = text.getText().toString().trim();
						RosterManager.getInstance().setNickName(ShareCookie.getLoginJid(), mark);
						resetTitle();
					}
				});
		builder.setNegativeButton(R.string.btn_text_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.face_head:
			Intent intent = new Intent(this,ActUserInfo.class);
			startActivity(intent);
			break;
		case R.id.face_title:
			String title = mTitle.getText().toString().trim();
			showNickNameDialog(title);
			break;
		case R.id.face_notify:
			mNotify.setImageResource(R.drawable.chat_add_btn);
			Intent it = new Intent(this,ActRelationShip.class);
			startActivity(it);
			break;
		case R.id.tab_group:
			mViewPager.setCurrentItem(TAB_GROUP_ID);
			break;
		case R.id.tab_friend:
			mViewPager.setCurrentItem(TAB_FRIEND_ID);
			break;
		case R.id.tab_session:
			mViewPager.setCurrentItem(TAB_CONVERSATION_ID);
			break;
		}
	}
	
	private void resetTitle(){
		// parseBareAddress drops the resource, e.g. "user@host/res" becomes "user@host"; an empty
		// vCard nickname falls back to the login user's name.
		String user = StringUtils.parseBareAddress(ShareCookie.getLoginJid());
		VCard info = RosterManager.getInstance().getVCard(user);
		String name = info.getNickName();
		if(StringUtil.isNullOrEmpty(name)){
			mTitle.setText(ShareCookie.getLoginUser().getUserName());
		}else{
			mTitle.setText(name);
		}
	}
	
	private void startOnLoadData(){
		// The order is header title, then the friend query, then the group list refresh; the
		// friend page itself refreshes later in onQueryActionComplete.
		resetTitle();
		requestFriendList();
		//刷新Adapter
		mGroupListWidget.onResume();
	}
	
	public class ShareOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * These initializers run when the listener is constructed in initViewLayout, after
         * mLineWidth is set. fromx is the friends tab's x and tox the conversation tab's, e.g. 360
         * and 720 on a 1080-pixel screen.
         */
        int fromx = mOffset + mOffset + mLineWidth;
 		int tox = fromx + fromx;
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Each case slides the strip from the previous tab's x to the new one; reselecting the
			// same index leaves animation null, so nothing moves.
			switch(position){
			case 0:
				if(mCurretIndex == 1){
					animation = new TranslateAnimation(fromx, 0, 0, 0);
				}else if(mCurretIndex == 2){
					animation = new TranslateAnimation(tox, 0, 0, 0);
				}
                break;
			case 1:
				if(mCurretIndex == 0){
					animation = new TranslateAnimation(mOffset,fromx, 0, 0);
				}else if(mCurretIndex == 2){
					animation = new TranslateAnimation(tox,fromx, 0, 0);
				}
				break;
			case 2:
				// Opening conversations clears all unread keys and resets the tab colour before
				// refreshing the list.
				mTabSession.setText("消息");
				mTabSession.setTextColor(getResources().getColor(R.color.bgcolor));
				mSet.clear();
				if(mCurretIndex == 0){
					animation = new TranslateAnimation(mOffset,tox, 0, 0);
				}else if(mCurretIndex == 1){
					animation = new TranslateAnimation(fromx,tox, 0, 0);
				}
				mConversationWidget.onResume();
				break;
			}
			// Updated before the animation starts, so the next selection animates from this tab.
			mCurretIndex = position;
			if(animation != null){
				animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回滚
	            animation.setDuration(300);
	            mTabLine.startAnimation(animation);
			}
		}
	}

	@Override
	public void onQueryActionComplete(int token, Cursor cursor) {
		// Token 1000 is the friend list query issued by requestFriendList.
		if(1000 == token){
			mFriendWidget.onResume();
		}
	}
	
}
