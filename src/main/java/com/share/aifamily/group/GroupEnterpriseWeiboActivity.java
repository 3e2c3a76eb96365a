/*
 * Opens this tab with ActShareWeiBo as its first hosted screen, registered under the
 * enterprisesWeibo id through BaseGroup.switchActivity.
 */
package com.share.aifamily.group;

import android.content.Intent;
import android.os.Bundle;

import com.share.aifamily.ui.ActShareWeiBo;

/**
 * Tab "企业微博": starts at ActShareWeiBo.
 */
public class GroupEnterpriseWeiboActivity extends BaseGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchActivity(TabID.enterprisesWeibo, new Intent(this, ActShareWeiBo.class));
	}
}
