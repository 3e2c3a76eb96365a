/*
 * Composes a comment on, or a repost of, the Weibo status passed in the "weibo" extra; the "title"
 * extra text decides which. The screen counts down remaining characters from 140 and can append
 * emoticon descriptions picked from a face grid. On send, a background thread makes up to two
 * Weibo API POSTs and reports through the Handler: what 0 for success, 1 for failure. The Handler
 * dismisses the progress dialog and shows a toast; on success it leaves through onBackPressed,
 * which hands the same entity to ActWeiboDetail through the parent BaseGroup.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.mode.FaceEntity;
import com.share.imdroid.mode.WeiboEntity;
import com.share.imdroid.sina.Weibo;
import com.share.imdroid.sina.WeiboException;
import com.share.imdroid.sina.WeiboParameters;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.FaceAdapter;

import java.util.regex.Pattern;

public class ActShareSend extends ShareBaseActivity implements View.OnClickListener {

	/**
	 * When checked, send also does the secondary action: it posts a comment as a status, or
	 * comments on a status it reposts.
	 */
	private CheckBox box;
	/**
	 * Built on the parent because this screen is hosted in a group; shown while sending and
	 * dismissed only by the Handler.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_forward);
		TextView back = (TextView) findViewById(R.sharesend.back);
		TextView send = (TextView) findViewById(R.sharesend.send);
		title = (TextView) findViewById(R.sharesend.title);
		TextView face = (TextView) findViewById(R.sharesend.face);
		delete = (TextView) findViewById(R.sharesend.delet);
		TextView checkbox_text = (TextView) findViewById(R.sharesend.checkbox_text);
		entity = (WeiboEntity) getIntent().getSerializableExtra("weibo");
		// send compares this title text against two fixed labels to choose between commenting and
		// reposting.
		title.setText(getIntent().getStringExtra("title"));
		checkbox_text.setText(getIntent().getStringExtra("text"));
		input = (EditText) findViewById(R.sharesend.input);
		facelayout = (LinearLayout) findViewById(R.sharesend.facelayout);
		box = (CheckBox) findViewById(R.sharesend.checkbox);
		dialog = new ProgressDialog(getParent());
		dialog.setMessage("信息发送中,请稍候...");
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// remaining characters out of 140
				delete.setText((140 - s.length())+"字");
			}
		});
		grid = (GridView) findViewById(R.sharesend.gridview);
		FaceAdapter adapter = new FaceAdapter(this, FaceEntity.getFaceList());
		grid.setAdapter(adapter);
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		face.setOnClickListener(this);
		delete.setOnClickListener(this);
		input.setOnClickListener(this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FaceEntity entity = (FaceEntity) ((Adapter) parent.getAdapter()).getItem(position);
				// Appends the description to the end of the text wherever the cursor was, then
				// moves the cursor to the end.
				input.setText(input.getText().toString()
						+ entity.getDescribe());
				input.setSelection(input.getText().length());
			}
		});
	}

	ImageSpan imagespan ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.sharesend.back:
			onBackPressed();
			break;
		case R.sharesend.send:
			send();
			break;
		case R.sharesend.input:
			// Tapping the input hides the face grid.
			grid.setVisibility(View.GONE);
			break;
		case R.sharesend.delet:
			// The counter view doubles as a clear button; clearing fires afterTextChanged, which
			// shows 140 again.
			input.setText(null);
			break;
		case R.sharesend.face:
			// isFace true means the next tap shows the grid; hiding it moves focus back to the
			// input.
			if (isFace) {
				grid.setVisibility(View.VISIBLE);
				isFace = false;
			} else {
				grid.setVisibility(View.GONE);
				input.requestFocus();
				isFace = true;
			}
			break;
		}
	}
	
	public CharSequence replace(CharSequence content,FaceEntity entity){
		return null;
	}
	
	private Pattern buildPattern() {
		return null;
	}
	
	private void send() {
		// Text of only whitespace counts as empty and shows a toast instead of sending.
		if(input.getText()!=null&&!input.getText().toString().trim().equals("")){
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Comment branch: creates a comment on the entity's id using the shared Weibo
					// instance and its access token.
					if(title.getText().equals("评论微博")){
						Weibo weibo = Weibo.getInstance();
						WeiboParameters bundle = new WeiboParameters();
						bundle.add("source", Weibo.getAppKey());
						bundle.add("comment", input.getText().toString().trim());
						// The entity's id is the status being commented on.
						bundle.add("id", entity.getId());
						try {
							// If this request throws, the optional status post is skipped and a
							// failure is reported.
							weibo.request(getParent(), Weibo.getSERVER()+"comments/create.json", bundle, "POST", weibo.getAccessToken());
							// also post the comment as a status
							if(box.isChecked()){
								WeiboParameters params = new WeiboParameters();
								params.add("source", Weibo.getAppKey());
								params.add("status", input.getText().toString().trim());
								String longitude = "";
								String latitude = "";
								if (!TextUtils.isEmpty(longitude)) {
									params.add("lon", longitude);
								}
								if (!TextUtils.isEmpty(latitude)) {
									params.add("lat", latitude);
								}
								weibo.request(getParent(), Weibo.getSERVER()+"statuses/update.json", params, "POST", weibo.getAccessToken());
							}
						} catch (WeiboException e) {
							e.printStackTrace();
							// Failure message; the return below keeps the success message after
							// the branches from also being sent.
							handler.sendEmptyMessage(1);
							return;
						}
						
					}else if(title.getText().equals("转发微博")){
						// Repost branch: reposts the entity's status with the input as its text.
						Weibo weibo = Weibo.getInstance();
						WeiboParameters bundle = new WeiboParameters();
						bundle.add("source", Weibo.getAppKey());
						bundle.add("status", input.getText().toString().trim());
						bundle.add("id", entity.getId());
						try {
							// If the repost throws, the optional comment is skipped and a
							// failure is reported.
							weibo.request(ActShareSend.this, Weibo.getSERVER()+"statuses/repost.json", bundle, "POST", weibo.getAccessToken());
							// also comment on the original status
							if(box.isChecked()){
								WeiboParameters params = new WeiboParameters();
								params.add("source", Weibo.getAppKey());
								params.add("comment", input.getText().toString().trim());
								params.add("id", entity.getId());
								weibo.request(ActShareSend.this, Weibo.getSERVER()+"comments/create.json", params, "POST", weibo.getAccessToken());
							}
						} catch (WeiboException e) {
							e.printStackTrace();
							// Same failure path as the comment branch.
							handler.sendEmptyMessage(1);
							return;
						}
					}
					// This runs after both branches unless a request failed. The
					// handler then dismisses the dialog, toasts and goes back.
					handler.sendEmptyMessage(0);
				}
			}).start();
		}else{
			Toast.makeText(this, "请输入信息后提交", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and can touch views
	 * for the background thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for both outcomes, only if still showing.
			if(dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 0:
				Toast.makeText(getParent(), "发送成功", Toast.LENGTH_SHORT).show();
				grid.setVisibility(View.GONE); // else back would only close the face grid
				onBackPressed();
				break;

			case 1:
				Toast.makeText(getParent(), "发送失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	EditText input ;
	GridView grid;
	LinearLayout facelayout;
	/**
	 * Starts true, so the first face tap shows the grid.
	 */
	boolean isFace = true;
	private TextView title;
	private TextView delete;
	private WeiboEntity entity;
	@Override
	public void onBackPressed() {
		// Back first closes an open face grid; only a press with the grid hidden returns to the
		// detail screen with the same entity.
		if(grid.getVisibility()==View.VISIBLE){
			grid.setVisibility(View.GONE);
		}else{
			Bundle bundle = new Bundle();
			bundle.putSerializable("weibo", entity);
			Intent intent = new Intent(getParent(), ActWeiboDetail.class).putExtras(bundle);
			((BaseGroup)getParent()).switchActivity(TabID.weibodetail, intent);
		}
	}
	
	
}
