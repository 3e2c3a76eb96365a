/*
 * Base for list screens that hold a list of T. In onCreate the subclass sets its layout and
 * returns the id of its AbsListView, and item clicks on that view are then routed to the subclass.
 * putData appends a page of items and redraws the list through the inner Adapter. The Adapter
 * reads mListData and draws each row with the subclass's getView.
 */
package com.share.aifamily.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.share.imdroid.ui.ShareBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateListActivity <T> extends ShareBaseActivity {
	
	public class Adapter extends SimpleAdapter {
		 
        public Adapter(Context context) {
            // Passing null data and layouts works here because the count, item and row views are
            // all overridden to use mListData and the outer getView.
            super(context, null, 0, null, null);
        }
 
        @Override
        public int getCount() {
            return mListData.size();
        }
 
        @Override
        public T getItem(int position) {
            // Out-of-range positions such as -1 or size return null instead of throwing.
            return (position > -1 && position < mListData
                    .size()) ? mListData.get(position) : null;
        }
 
        @Override
        public boolean isEnabled(int position) {
            return true;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return TemplateListActivity.this.getView(position, convertView,
                    parent);
        }
 
    }
	
	protected AbsListView mListView;
	protected List<T>   mListData = new ArrayList<T>();
	/**
	 * This is not created here: a subclass must assign it and attach it to mListView before
	 * putData runs, since putData calls notifyDataSetChanged on it.
	 */
	public TemplateListActivity<T>.Adapter mAdapter;
	protected int mTotal;//数据总数量
	
	/**
	 * Items are appended, not replaced: two pages of 10 give 20 items. mTotal takes the latest
	 * value passed.
	 */
	public void putData(List<T> list, int mTotal) {
        this.mTotal = mTotal;
        mListData.addAll(list);
        
        mAdapter.notifyDataSetChanged();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must set its own content view in this call and return the id of its list
        // view.
        int resourceid = setContentView();
        mListView = (AbsListView) findViewById(resourceid);      
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                TemplateListActivity.this.onItemClick(parent, view, position, id);
            }
        });
    }
	
	/**
	 * 设置布局
	 * @return
	 */
	 protected abstract int setContentView(); 
	 
	/**
	 * 实现ListView item的点击监听
	 */
	 protected abstract void onItemClick(AdapterView<?> parent, View view, int position,
	            long id); 
	
	/**
	 * 自定义List列表的结构
	 */
	 protected abstract View getView(int position, View convertView,
	            ViewGroup parent); 
	 
	
	
}
