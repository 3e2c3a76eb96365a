/*
 * Draws a row of page-indicator dots, one per page, with the selected dot highlighted, and can
 * update a title TextView alongside. initView must set the count before setSelected, which
 * rebuilds every dot on each call.
 */
package com.share.imdroid.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.imdroid.R;

public class RotateCircleView extends LinearLayout {
	private TextView mTitle;
	private int mCount;
	private Context mContext;
	public RotateCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	public void initView(int count) {
		initView(null, count);
	}
	/**
	 * title may be null; setSelected then leaves the text alone.
	 */
	public void initView(TextView title,int count) {
		mTitle = title;
		mCount = count;
	}
	public void setSelcted(int position) {
		setSelected(position, null);
	}
	/**
	 * With count 3 and position 1, three dots are drawn and only the second is focused. A position
	 * outside 0 to count-1 leaves every dot unfocused.
	 */
	public void setSelected(int position,String title) {		
		removeAllViews();
		if(mTitle != null) {
			mTitle.setText(title);
		}
		for(int i = 0 ;i < mCount;i++) {
			ImageView iv = new ImageView(mContext);
			if(position == i) {
				iv.setImageResource(R.drawable.page_indicator_focused);
			}else {
				iv.setImageResource(R.drawable.page_indicator);
			}		
			iv.setLayoutParams(new LayoutParams(1, 0));
			LayoutParams layoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
			// The margins are in pixels, 8 on each side of every dot.
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			iv.setLayoutParams(layoutParams);
			addView(iv);
		}
	}
}
