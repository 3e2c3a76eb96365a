/*
 * Lets the user write a post of up to 140 characters, attach a picture from the gallery or camera,
 * pick a store and send the post. Pictures arrive through onActivityResult and are re-encoded off
 * the UI thread by ImageTask into the shared tempFile. The flag field records that tempFile holds
 * a picture to send. Every send path except the hand-off to WeiboWebview ends in sendBBS, which
 * inserts the post through the content provider via InsertAsyncHandler. When the share box is
 * checked, sendWeibo or sendQQ first posts the same text and picture on a background thread.
 */
package com.share.aifamily.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.RoomInfoEntity;
import com.share.imdroid.provider.ShareOrderProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.qq.TAPI;
import com.share.imdroid.sina.AccessToken;
import com.share.imdroid.sina.Oauth2AccessTokenHeader;
import com.share.imdroid.sina.Utility;
import com.share.imdroid.sina.Weibo;
import com.share.imdroid.sina.WeiboException;
import com.share.imdroid.sina.WeiboParameters;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.SelectRoomAdapter;
import com.share.imdroid.utils.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

@SuppressLint("SdCardPath")
/**
 * 分享发表
 *
 */
public class ActShareSendBBS extends ShareBaseActivity {

	private EditText input;
	private ImageView image;
	private ProgressDialog dialog;
	private TextView mTitTxt;
	private CheckBox checkBox;
	private Button back;
	private TextView select;

	/**
	 * Store chosen in selectRoom; it stays null until the user picks one, and then sendBBS falls
	 * back to ShopID and Position "0" and empty coordinates.
	 */
	private RoomInfoEntity info;
	private InsertAsyncHandler asyncHandler;
	/**
	 * Rows shown by the store dialog, kept as a field so the click listener can map the tapped
	 * index back to an entity.
	 */
	private List<RoomInfoEntity> list;

	/**
	 * Single scratch file shared by the camera intent, the ImageTask output, the image-clear click
	 * and the send methods; each new picture overwrites it.
	 */
	private String tempFile = ShareCookie.SHARE_STORAGE_PHOTO_PATH
			+ "/temp.jpg";

	// 拍照成功
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_share_sendbbs);

		mTitTxt = (TextView) findViewById(R.id.tit_txt);
		mTitTxt.setText("发布分享");
		TextView tuku = (TextView) findViewById(R.sharetime.sendbbs_tuku);
		final TextView number = (TextView) findViewById(R.sharetime.sendbbs_inputnumber);
		number.setText("您还可以输入140字");
		input = (EditText) findViewById(R.sharetime.sendbbs_input);
		TextView camera = (TextView) findViewById(R.sharetime.sendbbs_carmel);
		TextView send = (TextView) findViewById(R.sharetime.sendbbs_send);
		select = (TextView) findViewById(R.sharetime.sendbbs_selectroom);
		Bundle bundle = getIntent().getExtras();
		back = (Button) findViewById(R.id.news_back_btn);
		checkBox = (CheckBox) findViewById(R.sharetime.sendbbs_share);
		image = (ImageView) findViewById(R.sharetime.sendbbs_image);
		// One handler serves both the store query and the post insert, and both callbacks dismiss
		// the shared progress dialog.
		asyncHandler = new InsertAsyncHandler(this);

		// An "edit" extra, the same key the send handler passes to WeiboWebview, restores the
		// draft text, puts the cursor at its end and pre-checks sharing.
		if (bundle != null) {
			if (bundle.getString("edit") != null) {
				input.setText(bundle.getString("edit"));
				input.setSelection(input.getText().length());
				checkBox.setChecked(true);
			}
		}

		dialog = new ProgressDialog(this);
		// Each call installs the shared listener, which dispatches on the clicked view's id.
		onClick(back);
		onClick(select);
		onClick(tuku);
		onClick(camera);
		onClick(send);
		onClick(image);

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
				// The counter shows 140 minus the length, e.g. 130 characters give 10; once 140 is
				// reached, a LengthFilter caps further input and long-press is disabled.
				if (s.length() >= 140) {
					number.setText("您还可以输入"
							+ (140 - s.length())
							+ "字");
					input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
					input.setLongClickable(false);
					Toast.makeText(ActShareSendBBS.this, "输入内容超过最大限制！", Toast.LENGTH_SHORT)
							.show();
				} else {
					number.setText("您还可以输入"
							+ (140 - s.length())
							+ "字");
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		// Request code 1001 is the gallery pick, whose image comes back as a content Uri in data.
		// 1002 is the camera, which writes to the file given as EXTRA_OUTPUT, so that result is
		// read from disk rather than from data.
		switch (requestCode) {
			case 1001:
				if (data != null) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					try {
						bitmap = BitmapFactory.decodeStream(cr.openInputStream(Uri
								.parse(uri.toString())));

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
				break;
			case 1002:
				File file = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH
						+ "/temp.jpg");
				if (file.isFile() && file.exists()) {
					try {
						bitmap = BitmapFactory.decodeStream(new FileInputStream(
								file));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;
			default:
				break;
		}
		// A null bitmap here covers a cancelled pick, a missing file and an undecodable stream
		// alike.
		if (bitmap != null) {
			doProcessImage(bitmap);
		} else {
			Toast.makeText(this, "Sorry, Cann't find the photo!",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 进行图片处理
	private void doProcessImage(Bitmap bitmap) {
		// Re-encoding runs off the UI thread; the two null arguments are ignored because
		// doInBackground reads only params[0].
		new ImageTask().execute(bitmap, null, null);
	}

	class ImageTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Scales the bitmap through BitmapUtil with 480 and replaces tempFile with it as a JPEG at
		 * quality 100, then returns the scaled bitmap. Any exception yields null, which
		 * onPostExecute treats as a failed picture.
		 */
		@Override
		protected Object doInBackground(Object... params) {

			File myCaptureFile;
			Bitmap bitmap = null;

			if (params[0] != null) {
				bitmap = (Bitmap) params[0];
				try {
					bitmap = BitmapUtil.decodeScaledFile(bitmap, 480.0F);
					myCaptureFile = new File(tempFile);
					// Deleting and recreating leaves an empty file for the stream to fill.
					if (myCaptureFile.exists()) {
						myCaptureFile.delete();
					}
					myCaptureFile.createNewFile();
					FileOutputStream bos = new FileOutputStream(myCaptureFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					bitmap = null;
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Bitmap bitmap = (Bitmap) result;
			// A null result clears the preview; flag turns true only here, after tempFile has been
			// written.
			image.setImageBitmap(bitmap);
			if (bitmap != null) {
				flag = true;
			} else {
				File tempfile = new File(tempFile);
				if (tempfile.exists()) {
					tempfile.delete();
				}
				Toast.makeText(ActShareSendBBS.this,
						"Sorry, please take photo again.", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Attaches one anonymous listener per view; all of them switch on the view id, so a view with
	 * an unlisted id does nothing.
	 */
	private void onClick(View v) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.news_back_btn:
						finish();
						break;
					case R.sharetime.sendbbs_selectroom:
						getHome();
						break;
					// Tapping the preview removes the picture: the preview is cleared, flag is
					// reset so sends omit imageFile, and tempFile is deleted.
					case R.sharetime.sendbbs_image:
						flag = false;
						image.setImageBitmap(null);
						File file = new File(tempFile);
						if (file.exists()) {
							file.delete();
						}
						break;
					case R.sharetime.sendbbs_tuku:
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(
								Intent.createChooser(intent, "选择图片"), 1001);
						break;
					case R.sharetime.sendbbs_carmel:
						Intent intentphoto = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes straight to tempFile's path, which case 1002 of
						// onActivityResult then decodes.
						intentphoto.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(
										ShareCookie.SHARE_STORAGE_PHOTO_PATH,
										"temp.jpg")));
						startActivityForResult(intentphoto, 1002);
						break;
					case R.sharetime.sendbbs_send:
						// Blank or whitespace-only text is rejected before any send; the trimmed
						// text is what every channel receives.
						if (input.getText() != null
								&& !input.getText().toString().trim().equals("")) {
							if (checkBox.isChecked()) {
								// The stored Weibo token has the form "token:expiryMillis";
								// temp[0] is the token that gets sent, and temp[1] is compared
								// with the current time.
								String[] temp = ShareCookie.getAccess_Token()
										.split(":");
								// There are three branches. An expired token with no QQ login
								// hands the text to WeiboWebview and closes this screen without
								// storing the post. A valid token posts to Weibo and then stores
								// the post. Otherwise the token is expired but QQ is authorised,
								// so the text goes to QQ and the post is stored; a valid token
								// therefore takes priority over QQ.
								if (System.currentTimeMillis() > Long
										.parseLong(temp[1])
										&& !ShareCookie.getQQAuth()) {
									Bundle bundle = new Bundle();
									bundle.putString("edit", input.getText()
											.toString().trim());
									bundle.putString("flag", "send");
									startActivity(new Intent(
											ActShareSendBBS.this,
											WeiboWebview.class).putExtras(bundle));
									finish();
								} else if (System.currentTimeMillis() <= Long
										.parseLong(temp[1])) {
									sendWeibo(temp[0]);
									sendBBS();
								} else if (ShareCookie.getQQAuth()) {
									sendQQ();
									sendBBS();
								}

							} else {
								// With sharing unchecked, the post is only stored through the
								// provider.
								sendBBS();
							}

						} else {
							Toast.makeText(ActShareSendBBS.this, "请输入要发布的信息",
									Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		});
	}

	/**
	 * Store rows are cached in the ShareOrderProcessor singleton; a provider query starts only
	 * when that cache is empty, and its completion opens the same dialog.
	 */
	private void getHome() {
		if (ShareOrderProcessor.getInstance().roomEntity == null) {
			dialog.setMessage("门店查询中,请稍候...");
			dialog.show();
			// The token 1085 and the selection argument "1" are passed to the provider unchanged;
			// onQueryComplete does not check the token.
			asyncHandler.startQuery(1085, null, ShareUris.ROOM_LIST, null, null,
					new String[] { "1" }, null);
		} else {
			selectRoom();
		}
	}

	/**
	 * Posts text plus picture: pic carries the local file path, and lon and lat are added only
	 * when non-empty, which the callers here never pass.
	 */
	private String upload(Weibo weibo, String source, String file,
			String status, String lon, String lat) throws WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/upload.json";
		weibo.request(this, url, bundle, "POST", weibo.getAccessToken());
		return rlt;

	}

	/**
	 * Same as upload without the pic parameter, posting to statuses/update.json for text-only
	 * shares.
	 */
	private String update(Weibo weibo, String source, String status,
			String lon, String lat) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/update.json";
		weibo.request(this, url, bundle, "POST", weibo.getAccessToken());
		return rlt;

	}

	/**
	 * Runs on the UI thread and only queues the insert; the progress dialog stays up until
	 * onInsertComplete dismisses it.
	 */
	public void sendBBS() {
		dialog.setMessage("分享发送中,请稍候...");
		dialog.show();
		ContentValues values = new ContentValues();
		values.put("Info", input.getText().toString().trim());
		values.put("ShopID", info == null ? "0" : info.getID());
		values.put("Position", info == null ? "0" : info.getStoreAddress());
		// imageFile is the tempFile path only after ImageTask succeeded; otherwise an empty string
		// is stored, so the provider gets no path.
		if (flag == true) {
			values.put("imageFile", tempFile);
		} else {
			values.put("imageFile", "");
		}
		values.put("MapJD", info == null ? "" : info.getMapJD());
		values.put("MapWD", info == null ? "" : info.getMapWD());
		// onInsertComplete does not check token 1077; every insert on this handler goes through
		// the same success test.
		asyncHandler.startInsert(1077, null, ShareUris.SENDBBS_URI, values);

	}

	public void sendWeibo(final String token) {
		// Network work runs on a plain thread with no result reporting: failures are only printed,
		// and the provider insert from sendBBS proceeds independently.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Configures the shared Weibo singleton with the app credentials and an OAuth2
				// header built from the passed token before each post.
				Weibo weibo = Weibo.getInstance();
				weibo.setupConsumerConfig(Weibo.getAppKey(),
						Weibo.getAppSecret());
				weibo.setRedirectUrl("http://www.redirect.example");
				AccessToken accessToken = new AccessToken(token,
						Weibo.getAppSecret());
				Utility.setAuthorization(new Oauth2AccessTokenHeader());
				weibo.setAccessToken(accessToken);
				try {
					// flag picks between upload with the tempFile path and a text-only update.
					if (flag == true) {
						upload(weibo, Weibo.getAppKey(), tempFile, input
								.getText().toString().trim(), "", "");
					} else {
						update(
								weibo,
								Weibo.getAppKey(),
								input.getText().toString().trim(),
								"",
								"");
					}
				} catch (WeiboException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	public void sendQQ() {
		// Posts through TAPI with the stored QQ token, the "json" format and a fixed client IP;
		// flag chooses addPic with tempFile or plain add, and any exception is only printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					TAPI api = new TAPI();
					if (flag == true) {
						api.addPic(ShareCookie.getQQtoken(), "json", input
								.getText().toString().trim(), "127.0.0.1",
								tempFile);
					} else {
						api.add(
								ShareCookie.getQQtoken(),
								"json",
								input.getText().toString().trim(),
								"127.0.0.1");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Callbacks arrive on the UI thread that created the handler, which is why they can dismiss
	 * the dialog and show toasts directly.
	 */
	private class InsertAsyncHandler extends AsyncQueryHandler {

		public InsertAsyncHandler(Context context) {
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
				Toast.makeText(ActShareSendBBS.this, "发送失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(ActShareSendBBS.this, "发送成功", Toast.LENGTH_SHORT)
					.show();
			// Success closes the screen through the default back handling.
			onBackPressed();
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The cursor is not read; success is judged only by whether roomEntity has been filled
			// by the time the query completes.
			if (ShareOrderProcessor.getInstance().roomEntity == null) {
				Toast.makeText(ActShareSendBBS.this, "查询失败,请稍候重试",
						Toast.LENGTH_SHORT).show();

			} else {
				selectRoom();
			}

		}
	}

	private void selectRoom() {
		// Relies on roomEntity being non-null, which both callers check first.
		list = ShareOrderProcessor.getInstance().roomEntity.getRows();

		AlertDialog.Builder messgebox = new AlertDialog.Builder(this);
		messgebox.setTitle("请选择门店");
		SelectRoomAdapter adapter = new SelectRoomAdapter(this, list);
		messgebox.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which matches the row index in list, since the adapter is built from that same
				// list.
				info = list.get(which);
				select.setText(info.getStoreName());
				select.setTextSize(20);
			}
		});
		messgebox.show();
	}

}
