/*
 * Lists download records from DownloadDao in two tabs, switched by a RadioGroup: records that are
 * not complete (getComlete(false)) and records that are complete (getComlete(true)). The screen
 * opens on the first tab. Each switch queries the DAO again and installs a new DownloadAdapter,
 * which is also given the DAO. The back button and the system back key both end in onBackPressed,
 * which finishes with the base class's animation.
 */
package com.share.aifamily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.share.aifamily.R;
import com.share.aifamily.adapter.DownloadAdapter;
import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.mode.DownloadInfoEntity;
import com.share.imdroid.ui.ShareBaseActivity;

import java.util.List;

public class ActDownloadList extends ShareBaseActivity {
	private List<DownloadInfoEntity> list;
	/**
	 * The same DAO instance is handed to every adapter created here.
	 */
	DownloadDao dao;
	private DownloadAdapter downadapter, completeadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_download);
		// Declared final because the tab listener installs its adapters on it.
		final ListView download = (ListView) findViewById(R.download.listview);
		RadioGroup group = (RadioGroup) findViewById(R.download.group);
		dao = new DownloadDao(this);
		list = dao.getComlete(false);
		// The third argument picks the not-complete mode, which is the list shown first.
		downadapter = new DownloadAdapter(this, list, false, dao);

		list = dao.getComlete(true);
		Button back = (Button) findViewById(R.id.back_btn);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});

		download.setAdapter(downadapter);

		// 监听事件
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.download.download:
					list = dao.getComlete(false);
					// A new adapter is built on each switch, so the list reflects the DAO's
					// current rows at that moment.
					downadapter = new DownloadAdapter(ActDownloadList.this,
							list, false, dao);
					downadapter.notifyDataSetChanged();
					download.setAdapter(downadapter);
					break;

				case R.download.complete:
					list = dao.getComlete(true);
					// Same as the download tab, but with completed rows and the adapter's complete
					// mode set to true.
					completeadapter = new DownloadAdapter(
							ActDownloadList.this, list, true, dao);
					completeadapter.notifyDataSetChanged();
					download.setAdapter(completeadapter);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the finishing animation comes from the base
		// class's finishWithAnim.
		this.finishWithAnim();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	

}
