/*
 * Shows a user profile and, for the logged-in user, lets them edit it. When launched with a
 * ContactItemValues under "key_object", the screen stays read-only with the edit button hidden and
 * loads that contact by ID. Otherwise it loads the logged-in user by server user ID. Loading uses
 * token 1082 and saving uses token 1083, both through ShareQueryHandler, which reports back
 * through onQueryActionComplete; there the loaded contact is read from ShareUserProcessor and
 * bound to the views. The edit button decides by its own label whether to enter edit mode or save.
 * A new head photo is picked from the gallery or the camera, cropped to 128x128 by the system crop
 * activity, shown with rounded corners, and written as a JPEG named after the user ID, whose path
 * becomes mUrl.
 */
package com.share.imdroid.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.utils.BitmapUtil;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 
 * @简介：用户信息配置
 *
 */
public class ActUserInfo extends ShareBaseActivity implements
		View.OnClickListener , ShareQueryHandler.AsyncHandlerInsert {

	private LoadableCornerImage mPhoto;
	private LinearLayout mOperationBtn;
	private TextView mUserNameTitle;
	private TextView mSex;
	private TextView mBirthDay;
	private EditText mEmail;	
	private TextView mPhone;
	private TextView mEditOrSave;
	private EditText mUserName;//昵称
	private EditText mSignature;
	/**
	 * Starts as the contact passed in, if any, and is replaced by the loaded contact when the 1082
	 * query completes.
	 */
	private ContactItemValues mContact;
	/**
	 * Photo reference sent first in the update arguments. It holds the server name from the loaded
	 * contact, the local file path after a crop, or null after the photo is deleted.
	 */
	private String mUrl = null;
	private ProgressDialog mDialog;
	/**
	 * User-name part of a JID, shown as the name when the contact has none.
	 */
	private String mJid;
	private AsyncQueryHandler mQueryHandler;
	// 保存到 SD 卡上的文件名字
	public final String FILE_NAME = ShareCookie.getServierUserUid() + ".jpg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userinfo);
		
		Intent intent = getIntent();
		// The extra is optional; without it, the screen shows the logged-in user's own profile.
		if(intent.hasExtra("key_object")){
			mContact = (ContactItemValues) intent
					.getSerializableExtra("key_object");			
		}

		// This activity is both the context and the callback, so results arrive in
		// onQueryActionComplete and onInsertActionComplete.
		mQueryHandler = new ShareQueryHandler(this,this);
		
		initViewLayout();
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initViewLayout() {

		mPhoto = (LoadableCornerImage) findViewById(R.id.id_headphoto);
		mPhoto.setOnClickListener(this);
		mOperationBtn = (LinearLayout) findViewById(R.id.id_operation_btn);
		mEditOrSave = (TextView) findViewById(R.id.id_btn_edit);		
		mOperationBtn.setOnClickListener(this);
		mUserNameTitle = (TextView) findViewById(R.id.id_username_title);
		mSignature = (EditText) findViewById(R.id.id_signature);
		mUserName = (EditText) findViewById(R.id.id_edit_username);
		mSex = (TextView) findViewById(R.id.id_sex);
		mSex.setOnClickListener(this);
		mBirthDay = (TextView) findViewById(R.id.id_birthday);
		mBirthDay.setOnClickListener(this);
		mEmail = (EditText) findViewById(R.id.id_email);
		mPhone = (TextView) findViewById(R.id.id_phone);
        
		
		// The fields start read-only, before any data arrives.
		disableEditMode();
		if(mContact == null){
			// StringUtils.parseName returns the part of the JID before "@".
			mJid = StringUtils.parseName(ShareCookie.getLoginJid());		
			requestUserInfo(ShareCookie.getServierUserUid());
		}else{			
			mUrl = mContact.getHeadphoto();
			// 不能编辑信息
			mOperationBtn.setVisibility(View.INVISIBLE);
			if(StringUtil.isNullOrEmpty(mContact.getName())){
				mJid = StringUtils.parseName(mContact.getJid());
				mUserNameTitle.setText(mJid);
			}else{
				mUserNameTitle.setText(mContact.getName());	
				mUserName.setText(mContact.getName());
			}
			
			if(!StringUtil.isNullOrEmpty(mContact.getHeadphoto())){
				// The stored head photo name is loaded under the "Wap/ImgUpload/" path prefix.
				mPhoto.load("Wap/ImgUpload/" + mContact.getHeadphoto());
			}			
			requestUserInfo(mContact.getId());
		}
	}
	
	private void bindView(ContactItemValues contact){
		if (contact != null) {
			String url = contact.getHeadphoto();
			if(!StringUtil.isNullOrEmpty(url)){
				mPhoto.load("Wap/ImgUpload/" + url);
			}    	
			mUrl = url;			
	
			// When the contact has no name, the mJid value set in initViewLayout is shown in both
			// name views.
			if(StringUtil.isNullOrEmpty(mContact.getName())){
				mUserNameTitle.setText(mJid);
				mUserName.setText(mJid);
			}else{
				mUserNameTitle.setText(contact.getName());
				mUserName.setText(contact.getName());
			}
			
			mSignature.setText(contact.getSignature());
			
			// true maps to the male label, matching the "1" that updateUserInfo sends for male.
			if(contact.isSex()){
				mSex.setText(R.string.sex_male);
			}else{
				mSex.setText(R.string.sex_female);
			}
			
			mBirthDay.setText(contact.getBirthday());
			mEmail.setText(contact.getEmail());	
			mPhone.setText(contact.getPhone());
		}		
	}
	
	/**
	 * White backgrounds make the disabled fields look like plain text, and the button label
	 * becomes "edit".
	 */
	private void disableEditMode(){
		mPhoto.setEnabled(false);
        mEditOrSave.setText(R.string.edit_edit);
        
        mSignature.setBackgroundResource(R.color.white);
        mSignature.setEnabled(false);
        mUserName.setBackgroundResource(R.color.white);
        mUserName.setEnabled(false);
        mSex.setEnabled(false);
        mBirthDay.setEnabled(false);
        mEmail.setBackgroundResource(R.color.white);
        mEmail.setEnabled(false);
	}
	
	/*
	 * 切换编辑/保存状态
	 */
	private void initViewStatus(String opStatus) {

		// opStatus is the label before the click. "save" means editing was in progress, so the
		// screen returns to view mode; any other label switches to edit mode and relabels the
		// button "save".
		if (getString(R.string.edit_save).equals(opStatus)) {
			disableEditMode();
		} else {
			mPhoto.setEnabled(true);
	        mEditOrSave.setText(R.string.edit_save);
	        
	        mSignature.setBackgroundResource(R.drawable.edittext_default);
	        mSignature.setEnabled(true);
	        mUserName.setBackgroundResource(R.drawable.edittext_default);
	        mUserName.setEnabled(true);
	        mSex.setEnabled(true);
	        mBirthDay.setEnabled(true);
	        mEmail.setBackgroundResource(R.drawable.edittext_default);
	        mEmail.setEnabled(true);
		}
	}

	/**
	 * @Title: requestUserInfo
	 * @return void 返回类型
	 */
	private void requestUserInfo(String userServerId) {
		// The user ID is passed in the sortOrder position of startQuery. Cancelling first drops a
		// load that is still queued.
		mQueryHandler.cancelOperation(1082);
		mQueryHandler.startQuery(1082, null,
				ShareUris.QUERY_USERINFO_URI, null, null, null, userServerId);
		
		mDialog = ProgressDialog.show(this, null,
				getResources().getString(R.string.loading), false);
	}
	
	/**
	 * @Title: updateUserInfo
	 * @return void 返回类型
	 */
	private void updateUserInfo() {
		String signature = mSignature.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		String userName =  mUserName.getText().toString().trim();
		// The title shows the new nickname immediately, before the server replies.
		mUserNameTitle.setText(userName);
		// Sex is sent as "1" only when the label reads the male string, and "0" otherwise,
		// including when the label is empty.
		String sex = "0";
		if(getString(R.string.sex_male).equals(mSex.getText())){
			sex = "1";
		}
		String birthday = mBirthDay.getText().toString().trim();

		// Values go to the provider as selection args in this fixed order: photo, signature,
		// nickname, sex, birthday, email.
		String selectionArgs[] = { mUrl, signature, userName, sex, birthday, email};		
		mQueryHandler.cancelOperation(1083);
		mQueryHandler.startQuery(1083, null,
				ShareUris.UPDATE_USERINFO_URI, null, null, selectionArgs, null);

		mDialog = ProgressDialog.show(this, null,
				getResources().getString(R.string.saving), false);
	}

	/*
	 * 选择性别
	 */
	private void showSexSelectDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(ActUserInfo.this);
		dialog.setTitle(R.string.title_choice);
		// 设置列表显示，注意设置了列表显示就不要设置builder.setMessage()了，否则列表不起作用。
		dialog.setItems(new String[] { getString(R.string.sex_male),
				getString(R.string.sex_female) },
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int position) {
						if(position == 0){
							// mContact is updated together with the label, but updateUserInfo
							// reads the label, not mContact.
							mContact.setSex(true);
							mSex.setText(R.string.sex_male);
						}else{
							mContact.setSex(false);
							mSex.setText(R.string.sex_female);
						}
						
					}
				});
		dialog.show();
	}

	
	private void showDataSelectDialog() {
		// An empty birthday opens the picker at today's date. Otherwise the text is read as
		// "year-month-day".
		String date = mBirthDay.getText().toString().trim();
		DatePickerDialog dialog = null;
		if (StringUtil.isNullOrEmpty(date)) {

			// 获取Calendar对象，用于获取当前时间
			Calendar calendar = Calendar.getInstance();
			// 实例化一个DatePickerDialog对象
			dialog = new DatePickerDialog(ActUserInfo.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 显示用户选择的日期
							mBirthDay.setText(new StringBuilder().append(year)
									.append("-").append(monthOfYear + 1)
									.append("-").append(dayOfMonth));
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			// For "1990-5-7" the split gives year 1990, month index 4 and day 7. A month of 0 is
			// left as 0.
			String[] str = date.split("-");
			
			int month = Integer.parseInt(str[1]);
			if(month>0){
				month = month-1;
			}
			// 实例化一个DatePickerDialog对象
			dialog = new DatePickerDialog(ActUserInfo.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 显示用户选择的日期
							mBirthDay.setText(new StringBuilder().append(year)
									.append("-").append(monthOfYear + 1)
									.append("-").append(dayOfMonth));
						}
					}, Integer.parseInt(str[0]),
					month, Integer.parseInt(str[2]));

		}
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mDialog!=null){
			mDialog.cancel();
		}
		mJid = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_operation_btn) { // 编辑和保存按钮
			// The label is read before initViewStatus changes it, so the same value drives both
			// the save decision and the mode switch.
			String opStatus = mEditOrSave.getText().toString();
			if (getString(R.string.edit_save).equals(opStatus)) {
				updateUserInfo();
			} 
			initViewStatus(opStatus);
		} else if (id == R.id.id_sex) { // 性别
			showSexSelectDialog();
		} else if (id == R.id.id_birthday) { // 生日
			showDataSelectDialog();
		} else if (id == R.id.id_headphoto) {// 照片
			showPhotoSelectDialog();
		}
	}
	
	private void showPhotoSelectDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_choice);
		dialog.setItems(new String[] { getString(R.string.photo_local),
				getString(R.string.photo_camera), getString(R.string.del_txt) },
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						if (position == 0) {
							Intent getAlbum = new Intent(Intent.ACTION_PICK,
									null);

							// 设置数据类型
							getAlbum.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							// Request codes used by onActivityResult: 1 for the gallery, 2 for the
							// camera, 3 for the crop.
							startActivityForResult(getAlbum, 1);
						}
						if (position == 1) {
							Intent getImageByCamera = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							// The camera writes the full image to temp.jpg in the storage photo
							// directory, and onActivityResult case 2 reads it back from there.
							getImageByCamera
									.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													ShareCookie.SHARE_STORAGE_PHOTO_PATH,
													"temp.jpg")));
							startActivityForResult(getImageByCamera, 2);

						}

						// The deletion is local only: the saved file is removed, mUrl is cleared
						// so the next save sends null, and the default image is shown.
						if (position == 2) {
							// 删除头像文件
							
							File file = new File(ShareCookie.SHARE_PHOTO_PATH + FILE_NAME);
							if (file.exists()) {
								file.delete();
							}
							mUrl = null;
							mPhoto.setImageResource(R.drawable.image);

						}
					}
				});
		dialog.show();
	}

	public void startPhotoCrop(Uri uri) {

		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
		// CROP=true，可以在intent携带的bundle中查看data
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);// 这两项为空 剪裁图片有问题
		cropIntent.putExtra("aspectY", 1);// 裁剪的宽高的比例
		cropIntent.putExtra("outputX", 128);// 输出图片的宽高均为128
		cropIntent.putExtra("outputY", 128);
		// With return-data set, the cropped bitmap comes back in the result extras under "data",
		// which is where storeImageData reads it.
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 3);
	}

	private void storeImageData(Intent data) {
		if (data != null) {
			// 拿到剪切数据
			Bundle extras = data.getExtras();
			if (extras != null) {
				// 获取到裁减后的图进
				Bitmap photo = extras.getParcelable("data");
				// The rounded copy is only for display; the uncropped-corner bitmap is the one
				// written to disk.
				mPhoto.setImageBitmap(BitmapUtil.toRoundCorner(photo));
				
				try {
					File file = new File(ShareCookie.SHARE_PHOTO_PATH + FILE_NAME);
					// Deleting and recreating the file replaces any earlier photo stored under the
					// same user-ID name.
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					mUrl = ShareCookie.SHARE_PHOTO_PATH + FILE_NAME;
					BufferedOutputStream outStream = null;
					outStream = new BufferedOutputStream(
							new FileOutputStream(file));

					// JPEG at quality 100, written through the buffered stream to the user-ID
					// file.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// data is null when the user leaves the picker without choosing an image.
			if (data != null) {
				// 调用系统裁减图片的功能
				startPhotoCrop(data.getData());
			}
			break;
		case 2:
			File picture = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH + "/" + "temp.jpg");
			// The camera result is checked through the file, not through data, because the image
			// was written to EXTRA_OUTPUT.
			if (picture.isFile() && picture.exists()) {
				startPhotoCrop(Uri.fromFile(picture));
			}
			break;
		case 3:
			// temp.jpg is deleted after any crop result, whether or not a crop was returned.
			File file = new File(ShareCookie.SHARE_STORAGE_PHOTO_PATH + "/"
					+ "temp.jpg");
			if (file.exists()) {
				file.delete();
			}
			storeImageData(data);
			break;
		}
	}

	@Override
	public void onQueryActionComplete(int queryHandlerId, Cursor result) {

		if (queryHandlerId == 1082) {
			// The loaded contact is read from the ShareUserProcessor singleton; the cursor is not
			// used.
			mContact = ShareUserProcessor.getInstance().mContact;
			bindView(mContact);
			mDialog.cancel();
		} else if (queryHandlerId == 1083) {
			 // After a save, only the dialog is closed; the view was already switched back to view
			 // mode in onClick.
			 mDialog.cancel();
		}
	}

	/**
	 * Required by ShareQueryHandler.AsyncHandlerInsert; this screen queues no inserts.
	 */
	@Override
	public void onInsertActionComplete(int token, Uri uri) {
	}
}
