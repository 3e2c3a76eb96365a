/*
 * Shows a list of WeiboEntity posts. Each row has an avatar, user name, time, text, zhuanfa and
 * pinglun counts, a source line with links, an optional picture, and an optional zhuanfa block
 * with its own optional picture. The list is given at construction and can be swapped with
 * SetList. Rows look up their child views on every getView call rather than through a holder.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.WeiboEntity;

import java.util.List;

public class ShareWeiboAdapter extends BaseAdapter {
	private List<WeiboEntity>  list;
	private Context context;
	public ShareWeiboAdapter(Activity context,  List<WeiboEntity> list) {
		this.list=list;
        this.context=context;
    }
	
	/**
	 * Swaps the backing list without notifying the view; callers must call notifyDataSetChanged
	 * for the list to redraw with the new list.
	 */
	public void SetList( List<WeiboEntity> list){
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view asks for no items.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater flater = LayoutInflater.from(context);
			// The row is inflated with no parent, so the root layout_ attributes of the item
			// layout are not applied.
			convertView = flater.inflate(R.layout.layout_weibolist_item, null);
		}
		convertView.requestFocus();
		LoadableImageView icon=(LoadableImageView) convertView.findViewById(R.sharetime.weibo_icon);
		TextView name=(TextView) convertView.findViewById(R.sharetime.weibo_name);
		TextView crate=(TextView) convertView.findViewById(R.sharetime.weibo_createtime);
		TextView text=(TextView) convertView.findViewById(R.sharetime.weibo_text);
		TextView zhuanfa=(TextView) convertView.findViewById(R.sharetime.weibo_zhuanfa);
		TextView pinglun=(TextView) convertView.findViewById(R.sharetime.weibo_pinglun);
		TextView sources=(TextView) convertView.findViewById(R.sharetime.weibo_sources);
		TextView zhuanfatext=(TextView) convertView.findViewById(R.sharetime.weibo_zhuanfa_text);
		LoadableImageView image=(LoadableImageView) convertView.findViewById(R.sharetime.weibo_image);
		LinearLayout linearLayout=(LinearLayout) convertView.findViewById(R.sharetime.weibo_zhuanfatext);
		LoadableImageView zhuanfaimage=(LoadableImageView) convertView.findViewById(R.sharetime.weibo_zhuanfa_image);
		icon.load(list.get(position).getIcon());
		name.setText(list.get(position).getUserName());
		crate.setText(list.get(position).getCrate_time());
		text.setText(list.get(position).getText());
		zhuanfa.setText(list.get(position).getZhuanfa());
		pinglun.setText(list.get(position).getPinglun());
		// The source text is HTML parsed by Html.fromHtml, and LinkMovementMethod makes its links
		// respond to taps.
		sources.setText(Html.fromHtml(list.get(position).getSources()));
		sources.setMovementMethod(LinkMovementMethod.getInstance());
		//没有图片 gone
		 if(list.get(position).getThumbnail_pic()!=null){
		// Visibility is set explicitly in both branches because a recycled row may have been
		// hidden for an earlier post without a picture.
		image.load(list.get(position).getThumbnail_pic());
		image.setVisibility(View.VISIBLE);
		 }else{
			image.setVisibility(View.GONE);
		}
		 // The zhuanfa block shows only when the entity has zhuanfa text, and its picture is then
		 // shown or hidden on its own. With no zhuanfa text the whole block, picture included, is
		 // gone.
		 if(list.get(position).getZhuanfaText()!=null){
			 linearLayout.setVisibility(View.VISIBLE);
			 zhuanfatext.setText(list.get(position).getZhuanfaText());
			 if(list.get(position).getZhuanfaImage()!=null){
				 zhuanfaimage.load(list.get(position).getZhuanfaImage());
				 zhuanfaimage.setVisibility(View.VISIBLE);
			 }else{
				 zhuanfaimage.setVisibility(View.GONE);
			 }
		 }else{
			 linearLayout.setVisibility(View.GONE); 
		 }
		return convertView;
	}

}
