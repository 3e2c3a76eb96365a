/*
 * Content provider that, on creation, takes its authority from a string resource and only then
 * calls the inherited matcher setup.
 */
package com.share.aifamily.provider;

import com.share.aifamily.R;
import com.share.imdroid.provider.ShareProvider;

public class ShareAifamilyProvider extends ShareProvider {

	@Override
	public boolean onCreate()
	{
		SHARE_AUTHORITY = getContext().getString(R.string.package_name);
		initMatcher();
		return true;
	}
}
