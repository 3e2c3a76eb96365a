/*
 * Callback that receives the three cart price figures whenever they change.
 */
package com.share.imdroid.ui.widget;

public interface PriceChangedListener {
	void priceChanged(float old, float back, float count);
}
