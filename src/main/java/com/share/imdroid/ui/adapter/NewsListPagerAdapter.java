/*
 * Splits a news list into ViewPager pages of six entries each. Every content page is a new
 * ActNewsList, given the title, a "page/total" label and its slice of entities. A plain white view
 * sits at each end. The list is held by reference, so the page count and slice bounds follow its
 * current size.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.ui.ActNewsList;

import java.util.ArrayList;
import java.util.List;

public class NewsListPagerAdapter extends PagerAdapter {
	private String title;
	private List<NewsEntity> list;
	private Context context;

	public NewsListPagerAdapter(Context context, List<NewsEntity> list, String title){
		this.context = context;
		this.list = list;
		this.title = title;
	}
	
	@Override
	public int getCount() {
		// six entries per page, plus a blank page at each end
		if(list!=null){
			// For example, 12 entries give 12/6+2 = 4 pages and 14 entries give 14/6+3 = 5, while
			// an empty list gives 2 blank pages and no content.
			if(list.size()%6 == 0){
				return list.size()/6 +2;
			}else{
				return list.size()/6 +3;
			}
		}else{
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough
		// to match them.
		return arg0==arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		System.out.println("list   size  ======================>"+list.size());
		System.out.println("list   position====================>"+position);
		View view;
		// Position 0 and the last position are the blank end pages, and everything between is a
		// content page.
		if((position!=0)&&(position!=(getCount()-1))){
			ActNewsList acts = new ActNewsList(context);
			// The label divides by the content page count; with 14 entries getCount is 5, so
			// position 2 reads "2/3".
			acts.setPage(position+"/"+(getCount()-2));
			acts.setTitle(title);
			int end=position*6;
			// The end is clamped for the last content page; with 14 entries, position 3 starts at
			// index 12 and its end of 18 drops to 14, giving two entries.
			if(end>=list.size()){
				end=list.size();
			}
			List<NewsEntity> templist = new ArrayList<NewsEntity>();
			for(int i=(position-1)*6;i<end;i++){
				templist.add(list.get(i));
			}
			acts.setData(templist);
			view=acts;
		}else{
			view = new View(context);
			view.setBackgroundColor(Color.WHITE);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * ViewPager passes back the object returned by instantiateItem, which here is the page view,
	 * so it can be removed directly.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}


}
