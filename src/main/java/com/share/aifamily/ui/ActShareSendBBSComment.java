/*
 * Lets the user write a reply of up to 140 characters to the post passed in the "bbsinfo" extra,
 * then stores the reply through the content provider. The send button builds the values and starts
 * an asynchronous insert on InsertComment. Its callback dismisses the progress dialog, reports the
 * outcome and closes the screen on success. The remaining-count label shows 140 minus the text
 * length, and a LengthFilter is added once 140 is reached.
 */
package com.share.aifamily.ui;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;

/**
 * 分享时刻添加评论
 *
 */
public class ActShareSendBBSComment extends ShareBaseActivity implements
		View.OnClickListener {
	private TextView mTitTxt;
	private EditText edit;
	private ProgressDialog dialog;
	private Bundle bundle;
	private BBSEntityInfo mBBSComment;
	/**
	 * Created in onCreate, before any click can start an insert.
	 */
	InsertComment insertHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sendbbscomment);

		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("帖子回复");
		TextView back = (TextView) findViewById(R.sharetime.sendcomment_back);
		TextView send = (TextView) findViewById(R.sharetime.sendcomment_send);
		final TextView number = (TextView) findViewById(R.sharetime.sendbbscomment_inputnumber);
		edit = (EditText) findViewById(R.sharetime.sendbbscomment_input);
		number.setText("还可以输入140字");
		send.setOnClickListener(this);
		back.setOnClickListener(this);
		// Sending needs a BBSEntityInfo stored under "bbsinfo" in the extras, because its ID
		// becomes the BBSID value.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			mBBSComment = (BBSEntityInfo) bundle.getSerializable("bbsinfo");
		}
		insertHandler = new InsertComment(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("评论中请稍候...");
		edit.addTextChangedListener(new TextWatcher() {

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
				// e.g. at 120 characters the label reads 还可以输入20字; at 140 it reads 0 and the
				// filter caps further input.
				if (s.length() >= 140) {
					number.setText("还可以输入"
							+ (140 - s.length())
							+ "字");
					edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
					edit.setLongClickable(false);
					Toast.makeText(ActShareSendBBSComment.this, "输入内容超过最大限制！",
							Toast.LENGTH_SHORT).show();
				} else {
					number.setText("还可以输入"
							+ (140 - s.length())
							+ "字");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.sharetime.sendcomment_back:
				onBackPressed();
				break;
			case R.sharetime.sendcomment_send:
				// Blank or whitespace-only text is rejected before any insert; the trimmed text is
				// what gets stored.
				if (edit.getText() != null
						&& !edit.getText().toString().trim().equals("")) {
					dialog.show();
					ContentValues values = new ContentValues();
					values.put("Info", edit.getText().toString().trim());
					values.put("BBSID", mBBSComment.getID());
					// Position is a fixed placeholder label and the map coordinates are empty, so
					// replies carry no location.
					values.put("Position", "位置");
					values.put("MapJD", "");
					values.put("MapWD", "");
					// The callback does not read back token 1078.
					insertHandler.startInsert(1078, null,
							ShareUris.SEND_COMMENT_URI, values);
				} else {
					Toast.makeText(ActShareSendBBSComment.this, "请输入评论内容",
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private class InsertComment extends AsyncQueryHandler {

		public InsertComment(Context context) {
			super(context.getContentResolver());
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			super.onInsertComplete(token, cookie, uri);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The insert returns "1" on success; on failure the screen stays with its text.
			if (!"1".equals(uri.toString())) {
				Toast.makeText(ActShareSendBBSComment.this, "评论失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(ActShareSendBBSComment.this, "评论成功",
					Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}
}
