/*
 * Opens this tab with ActShareOur as its first hosted screen, registered under the ourshare id
 * through BaseGroup.switchActivity.
 */
package com.share.aifamily.group;

import android.content.Intent;
import android.os.Bundle;

import com.share.aifamily.ui.ActShareOur;

/**
 * Tab "我的分享": starts at ActShareOur.
 */
public class GroupOurShareActivity extends BaseGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchActivity(TabID.ourshare, new Intent(this, ActShareOur.class));
	}
}
