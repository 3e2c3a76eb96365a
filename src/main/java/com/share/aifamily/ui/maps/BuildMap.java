/*
 * Displays a location as plain text. It reads the intent extras, converts the integer coordinates
 * to degrees and writes the title, an optional address and the coordinates into one TextView.
 */
package com.share.aifamily.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.share.aifamily.R;

/**
 * Map screen without a map SDK: shows the "addr" title and the point given by the int extras
 * "latitude"/"longitude" (degrees x 1E6) as text in the bmapView of layout_ui_mapview.
 */
public class BuildMap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ui_mapview);
		Intent it = getIntent();
		String addr = it.getStringExtra("addr");
		// Missing extras default to 0, so an intent without coordinates shows 0.0, 0.0; for
		// example, 12345678 becomes 12.345678.
		double latitude = it.getIntExtra("latitude", 0) / 1E6;
		double longitude = it.getIntExtra("longitude", 0) / 1E6;
		TextView map = (TextView) findViewById(R.id.bmapView);
		// A null address is left out entirely, line break included, rather than printed as text.
		map.setText(getString(R.string.build_map_txt) + "\n" + (addr == null ? "" : addr + "\n")
				+ latitude + ", " + longitude);
	}
}
