/*
 * Shows the friend list with checkboxes so several contacts can be picked. Tapping a row toggles
 * its checkbox, saves the new state in the adapter's isSelected map under the row position, and
 * keeps listStr in step with the checked rows by their JID text. The adapter is attached in
 * onResume after onShow, so the host must call it before the list shows rows.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.ui.adapter.FriendsSelectAdapter;

import java.util.ArrayList;

public class FriendWidgetSelect extends LinearLayout {
	private FriendsSelectAdapter mAdapter;
	private ListView fslistview;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Public list of selected JIDs, read by the host in tap order; checking a row adds its JID and
	 * unchecking removes the first matching entry.
	 */
	public ArrayList<String> listStr = new ArrayList<String>();
	public FriendWidgetSelect(Context context) {
		super(context);
		init(context);
	}
	public FriendWidgetSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	
	public void init(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_widget_friendselect, this,true);
		fslistview = (ListView)this.findViewById(R.id.friendsellv);
		mAdapter = new FriendsSelectAdapter(context);
		fslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				FriendsSelectAdapter.ViewHolder holder = (FriendsSelectAdapter.ViewHolder) view.getTag();  
				holder.cb.toggle();// 在每次获取点击的item时改变checkbox的状态  
				mAdapter.isSelected.put(position, holder.cb.isChecked()); // 同时修改map的值保存状态
				TextView tv = (TextView)view.findViewById(R.id.item_userjid);
				// The JID comes from the row's text view, so listStr holds whatever that view
				// displays.
				String s = (String)tv.getText();
				if(holder.cb.isChecked())
					listStr.add(s);
				else
					listStr.remove(s);
				mAdapter.notifyDataSetChanged();
			}
				
		});
	}
	
	public void onResume() {
		mAdapter.onShow();
		fslistview.setAdapter(mAdapter);
	}
	
}
