/*
 * Builds a three-tab screen in which each tab hosts a group activity, with a radio group acting as
 * the visible tab switcher.
 */
package com.share.aifamily.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.share.aifamily.R;
import com.share.aifamily.group.GroupEnterpriseWeiboActivity;
import com.share.aifamily.group.GroupOurShareActivity;
import com.share.aifamily.group.GroupShareTimeActivity;
import com.share.aifamily.group.TabID;

/**
 * 分享时刻分tab布局
 * 
 */
public class ActShareTimeMainTab extends TabActivity {
	
	private TabHost host;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_main);

		host = this.getTabHost();
		// Each tab is keyed by a TabID tag so the radio listener can select it by tag; the tabs
		// are, in order, share time, my shares and enterprise weibo.
		host.addTab(host.newTabSpec(TabID.shareTime).setIndicator("分享时刻").setContent(new Intent(this, GroupShareTimeActivity.class)));
		host.addTab(host.newTabSpec(TabID.ourshare).setIndicator("我的分享").setContent(new Intent(this, GroupOurShareActivity.class)));
		host.addTab(host.newTabSpec(TabID.enterprisesWeibo).setIndicator("企业微博").setContent(new Intent(this, GroupEnterpriseWeiboActivity.class)));
		
		RadioGroup rg = (RadioGroup) findViewById(R.sharetime.radiogroup);
		// Maps each radio button id to its tab tag; an unknown id leaves the current tab
		// unchanged.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.sharetime.sharetime:
						host.setCurrentTabByTag(TabID.shareTime);
						break;
					case R.sharetime.ourtime:
						host.setCurrentTabByTag(TabID.ourshare);
						break;
					case R.sharetime.weibo:
						host.setCurrentTabByTag(TabID.enterprisesWeibo);
						break;
					default:
						break;
				}
			}
		});
		
	}
}
