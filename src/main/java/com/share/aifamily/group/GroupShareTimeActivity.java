/*
 * Opens this tab with ActBBS as its first hosted screen, registered under the shareTime id through
 * BaseGroup.switchActivity.
 */
package com.share.aifamily.group;

import android.content.Intent;
import android.os.Bundle;

import com.share.aifamily.ui.ActBBS;

/**
 * Tab "分享时刻": starts at ActBBS.
 */
public class GroupShareTimeActivity extends BaseGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchActivity(TabID.shareTime, new Intent(this, ActBBS.class));
	}
}
