/*
 * Shows one pushed message: it puts the text passed in the launching intent into a text view and
 * closes when the back button is tapped.
 */
package com.share.aifamily.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.share.aifamily.R;

public class GetPushInfo extends Activity implements View.OnClickListener{

	private Button mBackBtn;
	TextView txtpushinfo;
	String pushinfo;
	String pushId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_push);
		
		Intent it = getIntent();
		pushId=it.getStringExtra("pushid");
		pushinfo=it.getStringExtra("info");
		txtpushinfo=(TextView)findViewById(R.id.pushinfo);
		txtpushinfo.setText(pushinfo);
		mBackBtn=(Button)findViewById(R.id.news_back_btn);
		mBackBtn.setOnClickListener(this);
	}

	/**
	 * Only the back button is registered with this listener, so a click from any other view falls
	 * through and does nothing.
	 */
	public void onClick(View v) {
		if(v==mBackBtn){
			finish();
			}
		
	}

}
