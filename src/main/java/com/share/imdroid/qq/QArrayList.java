/*
 * A parameter list whose add() silently drops any pair whose value QStrOperate.hasValue rejects,
 * returning false instead of storing it.
 */
package com.share.imdroid.qq;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 去掉value没值的nvps
 */
public class QArrayList extends ArrayList<NameValuePair> {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(NameValuePair qNameValuePair) {
		return QStrOperate.hasValue(qNameValuePair.getValue()) ? super.add(qNameValuePair)
				: false;
	}

}
