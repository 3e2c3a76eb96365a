package com.share.aifamily.ui.listenet;

/**
 * 监听页面的变化
 */
public interface OnViewChangeListener {
	/**
	 * 当窗体变化
	 */
	void OnViewChange(int view);
}
