/*
 * Adapter for the comments under a BBS post, in two layouts chosen by type. In the "info" layout,
 * rows written by the logged-in user get a delete button. Deleting shows a confirm dialog, runs an
 * async query on ShareQueryHandler, and in its callback reads the server reply from the
 * ShareNewsProcessor singleton. On success it removes the row whose index was saved in temp.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.BBSComment;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.utils.ShareQueryHandler;
import com.share.imdroid.utils.StringUtil;

import java.text.ParseException;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的Bbs和所有的bbs详情适配器
 * 
 * 
 */
public class BBSCommentAdapter extends ShareAdapter {
	/**
	 * Holds the rows from the last update call. The delete callback also removes rows from this
	 * same list.
	 */
	private List<BBSComment> list;
	private Context context;
	private String type;
	private ProgressDialog prodialog;
	private ShareQueryHandler handler;
	LayoutInflater inflate;
	private int mTotal;
	/**
	 * Index of the row whose delete was last clicked. The handler callback removes this index on
	 * success.
	 */
	private int temp = 0;

	/**
	 * @param context
	 * @param type
	 *            一个标识字符串为我的Bbs
	 */
	public BBSCommentAdapter(final Context context, String type) {
		super(context);
		this.type = type;
		this.context = context;
		inflate = LayoutInflater.from(context);
		prodialog = new ProgressDialog(context);
		prodialog.setMessage(context.getString(R.string.delete_load_txt));
		
		// Runs when the delete query finishes. It hides the progress dialog, then parses
		// deletemessage as JSON. Only a true "Success" removes the row and refreshes the list. A
		// false value, an empty reply or a parse error leaves the list unchanged; an empty reply
		// shows the failure toast, and a parse error is only printed.
		handler = new ShareQueryHandler((Activity)context, new ShareQueryHandler.AsyncHandlerCallBack() {		
			@Override
			public void onQueryActionComplete(int token, Cursor cookie) {
					if (prodialog.isShowing()) {
						prodialog.dismiss();
					}
					String tempstr=ShareNewsProcessor.getInstance().deletemessage;
					if(!StringUtil.isNullOrEmpty(tempstr)){
						try {
							JSONObject result=new JSONObject(tempstr);
							if(result.getBoolean("Success")){
								Toast.makeText(context, context.getString(R.string.operate_success), Toast.LENGTH_SHORT).show();
								list.remove(temp);
								notifyDataSetChanged();
							}else{
								Toast.makeText(context, context.getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Toast.makeText(context, context.getString(R.string.operate_failed), Toast.LENGTH_SHORT).show();
					}
				
			}
		}); 

	}

	/**
	 * 当所有bbs评论接口返回的时候更新数据
	 */
	public void updateData() {
		// Refreshes from the all-comments wrapper and notifies the list. A null wrapper leaves the
		// data unchanged with no message.
		if (ShareNewsProcessor.getInstance().mAllBBSCommentWrapper != null) {
			list = ShareNewsProcessor.getInstance().mAllBBSCommentWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mAllBBSCommentWrapper
					.getResults());
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 当我的bbs接口返回的时候更新数据
	 */
	public void updateUserData() {
		if (ShareNewsProcessor.getInstance().mUserBBSCommentWrapper != null) {
			list = ShareNewsProcessor.getInstance().mUserBBSCommentWrapper
					.getRows();
			mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mUserBBSCommentWrapper
					.getResults());
			notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getTotal() {
		return mTotal;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check, unlike getCount. It is valid only after one of the update methods has set
		// the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The layout is chosen only when a new row is inflated. "info" uses the delete-capable
		// layout, and the delete button is shown and wired only if the row's SendCreate equals the
		// logged-in server user id.
		if (view == null) {
			if(type.equals("info")){
				view = inflate.inflate(
						R.layout.layout_bbscomment_item, null);
				if(list.get(position).getSendCreate().equals(ShareCookie.getServierUserUid())){
					TextView delte=(TextView) view.findViewById(R.id.delete);
					delte.setVisibility(View.VISIBLE);
					onclick(delte,position);
				}
			}else{
				view = inflate.inflate(
						R.layout.layout_bbscomment_item_our, null);
			}
		}
		// There is no view holder, so the four child views are looked up on every bind.
		LoadableImageView icon = (LoadableImageView) view
				.findViewById(R.sharetime.bbscomment_image);
		TextView name = (TextView) view.findViewById(R.sharetime.bbscomment_user);
		TextView text = (TextView) view
				.findViewById(R.sharetime.bbscomment_content);
		TextView time=(TextView) view
				.findViewById(R.sharetime.bbscomment_time);
		// The avatar loads only when headphoto is non-null and non-empty. Otherwise the image view
		// keeps its current content.
		if(list.get(position).getHeadphoto()!=null && !list.get(position).getHeadphoto().equals("")){
			icon.load("/Wap/ImgUpload/"+list.get(position).getHeadphoto());
		}
		// An empty name falls back to the username.
		name.setText(list.get(position).getName().equals("")?list.get(position).getUsername():list.get(position).getName());
		text.setText(list.get(position).getInfo());
		try {
			time.setText(StringUtil.ourTime(list.get(position).getSendDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	protected Cursor getCursor() {
		return null;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onClose() {

	}
	/**
	 * Confirm dialog for deleting one comment. On OK, any pending operation with token 1086 is
	 * cancelled first, so only one delete is in flight. The query then starts with the two ids as
	 * selection args and the progress dialog is shown.
	 */
	private void delte(final String id,final String bbsid){
		new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.friend_delete_tip))
				.setPositiveButton(context.getString(R.string.btn_text_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								handler.cancelOperation(1086);
								handler.startQuery(1086, null,
										ShareUris.DELETE_COMMENT_URI, null,
										null,
										new String[] { id,bbsid }, null);
								prodialog.show();
							}
						})
				.setNegativeButton(context.getString(R.string.btn_textgroup_no),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}
	/**
	 * The click passes getBBSID() as the first argument and getID() as the second, then records
	 * the position. temp is set before the user confirms, so the latest click decides which row
	 * the callback removes.
	 */
	private void onclick(View view ,final int position){
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delte(list.get(position).getBBSID(),
						list.get(position).getID());
				temp = position;
					
			}
		});
	}
}
