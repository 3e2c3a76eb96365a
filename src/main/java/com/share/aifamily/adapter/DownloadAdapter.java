/*
 * Backs the two download-manager lists. In complete mode each row shows a finished file with open
 * and delete buttons. Otherwise each row drives an HttpDownloader with a progress bar, percentage
 * text, a pause/continue toggle and a cancel button. Downloaders are kept in static maps keyed by
 * url, so every adapter instance reuses a file's one downloader and rebinds it to whichever row
 * shows that file. Downloaders report through this adapter's handler, and pause, continue, cancel
 * and delete also write the file's state to the DownloadDao.
 */
package com.share.aifamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.share.aifamily.R;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.download.HttpDownloader;
import com.share.imdroid.mode.DownloadInfoEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {

	/**
	 * Shared with the caller: delete and the finish message remove items from it in place, so
	 * positions captured by row listeners can go stale.
	 */
	private List<DownloadInfoEntity> list = null;

	private Context context = null;

	private LayoutInflater inflater = null;

	/**
	 * Holds each file's saved progress and downloading flag; a paused row reads it when bound, and
	 * the row buttons write it.
	 */
	private DownloadDao dao = null;

	private boolean iscomplete = false;// 是否是已下载列表

	/** The running or paused downloader of each file, by url, for every adapter of the manager. */
	private static final HashMap<String, HttpDownloader> downloaders = new HashMap<String, HttpDownloader>();

	/** The row bar that each downloader last wrote its progress into. */
	private static final HashMap<HttpDownloader, ProgressBar> boundBars = new HashMap<HttpDownloader, ProgressBar>();

	/**
	 * The mode flag is fixed for the adapter's life, so every row of one instance uses the same
	 * layout and behaviour.
	 */
	public DownloadAdapter(Context context, List<DownloadInfoEntity> list, boolean isCompete,
			DownloadDao dao) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.iscomplete = isCompete;
		this.dao = dao;

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (iscomplete) {
				convertView = inflater.inflate(R.layout.layout_downloadcomplete_item, null);
			} else {
				convertView = inflater.inflate(R.layout.layout_downloadlist_item, null);
			}
		}

		if (iscomplete) {
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(list.get(position).getName());

			Button open = (Button) convertView.findViewById(R.id.open);
			Button delete = (Button) convertView.findViewById(R.id.delete);

			open.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 打开文件
					try {
						// The file is looked up by the item's name under the download path; if no
						// activity can handle the intent, startActivity throws and the toast is
						// shown.
						context.startActivity(getWordFileIntent(ShareCookie
								.getDownloadPath()
								+ list.get(position).getName()));
					} catch (Exception e) {
						Toast.makeText(context, "\u6ca1\u951f\u53eb\u5e2e\u62f7\u88c5\u951f\u4fa5\u8bb9\u62f7\u951f\u501f\u5907", Toast.LENGTH_SHORT).show();
					}
				}

			});

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(position);
				}
			});

		} else {
			final ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.download_pro);
			TextView name = (TextView) convertView.findViewById(R.id.tv_resouce_name);
			ToggleButton button = (ToggleButton) convertView.findViewById(R.id.btn_pause);
			final TextView jingdu = (TextView) convertView.findViewById(R.id.jingdu);
			ToggleButton cancle = (ToggleButton) convertView.findViewById(R.id.cancle);
			name.setText(list.get(position).getName());


			// One downloader per file: a row bound again (another tab, the manager reopened) takes
			// the file's downloader over, tied to this row's bar and text and to this handler.
			HttpDownloader known = downloaders.get(list.get(position).getUrl());
			final HttpDownloader down = known != null ? known : new HttpDownloader(handler, bar, jingdu, list
					.get(position).getName());
			// A recycled row's earlier downloader is moved to detached views so only one writes here.
			HttpDownloader previous = (HttpDownloader) bar.getTag();
			// The last check skips a downloader that has since been bound to another row, so that
			// row keeps its views.
			if (previous != null && previous != down && boundBars.get(previous) == bar) {
				previous.setViews(handler, new ProgressBar(context), new TextView(context));
			}
			// The tag and both maps record this binding for the next recycling of the row and for
			// later rebinding of the file.
			down.setViews(handler, bar, jingdu);
			bar.setTag(down);
			boundBars.put(down, bar);
			downloaders.put(list.get(position).getUrl(), down);

			// Paused items only show the saved progress (a new downloader of one waits, paused),
			// while items flagged as downloading start a download when the file has no downloader
			// yet or a paused one, as the continue button does.
			if (!list.get(position).isDown()) {
				if (known == null) {
					down.setState(0);
				}
				// The saved value holds downloaded and total size separated by a colon, e.g.
				// "300:1000" gives max 1000 and progress 300; anything else makes the index or
				// parseInt throw.
				String[] temp = dao.getFilesize(list.get(position).getUrl()).split(":");

				bar.setMax(Integer.parseInt(temp[1]));
				bar.setProgress(Integer.parseInt(temp[0]));
			} else if (known == null || known.state == 0) {
				// 当前在下载
				down.setState(1);
				down.download(list.get(position).getUrl(), dao);
			}

			// Checked means downloading, and then the continue drawable is shown. The listener of
			// the item this recycled row showed before must not hear it.
			button.setOnCheckedChangeListener(null);
			button.setChecked(list.get(position).isDown());
			if (button.isChecked()) {
				button.setBackgroundResource(R.drawable.download_continue);
			} else {
				button.setBackgroundResource(R.drawable.download_pause);
			}

			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only a focusable button reacts, and position is checked against the list
					// size because it was captured at bind time and the list may have shrunk
					// since.
					if (buttonView.isFocusable()) {
						if (isChecked) {
							// 点击继续下载
							if (position < list.size()) {
								dao.updataDownState(list.get(position).getUrl(), isChecked);
								list.get(position).setDown(isChecked);

								down.setState(1);
								// 重新开始下载
								down.download(list.get(position).getUrl(),dao);
							}
							buttonView.setBackgroundResource(R.drawable.download_continue);
						} else {
							// 这里是点击暂停下载
							if(position<list.size()){
								dao.updataDownState(list.get(position).getUrl(), isChecked);
								list.get(position).setDown(isChecked);
								// State 0 pauses the downloader, which stays in the map so that
								// continue can resume it.
								down.setState(0);
							}
							buttonView.setBackgroundResource(R.drawable.download_pause);
						}
					}

				}
			});
			  
			cancle.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) { 
					// Cancel stops the downloader through its state and forgets it, so a later row
					// for the url gets a fresh one; then it removes the dao row and the item.
					down.state = 0;  
					downloaders.remove(list.get(position).getUrl());
					delete(position);
				}
				
			});
		}

		return convertView;
	}

	/**
	 * Created with the no-argument constructor, it handles messages on the thread that built the
	 * adapter, even when they are sent from other threads.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Message 0 removes the item of the finished file, whose url is in obj.
				case 0:
					// The item is matched by url, and breaking right after the removal ends the
					// loop before the iterator is used again on the changed list.
					downloaders.remove(msg.obj);
					for (DownloadInfoEntity item : list) {
						if (item.getUrl().equals(msg.obj)) {
							list.remove(item);
							notifyDataSetChanged();
							Toast.makeText(context, "  ", Toast.LENGTH_SHORT).show();
							break;
						}
					}
					break;
				case 1:
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

					ProgressBar bar = (ProgressBar) map.get("pro");
					TextView view = (TextView) map.get("text");
					int filesize = (Integer) map.get("filesize");

					bar.setMax(filesize);
					bar.setProgress(msg.arg1);

					// The percentage keeps one decimal by cutting the string after the point: 512
					// of 2048 shows 25.0%, and 3 of 8 shows 37.5%.
					String temp = String.valueOf(((float) msg.arg1 / (float) filesize) * 100);
					view.setText(temp.substring(0, temp.indexOf(".") == -1 ? temp.length() : temp
							.indexOf(".") + 2)
							+ "%");
					break;
			}

		}

	};

	/**
	 * @param position 集合的动标
	 * */
	private void delete(int position) {
		// The url is read before the item is removed, because afterwards position points at the
		// next item.
		dao.delete(list.get(position).getUrl());
		list.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Android获取一个用于打开信件文件的intent
	 */
	private Intent getWordFileIntent(String param) {

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		File file = new File(param);
		Uri uri = Uri.fromFile(file);

		String type = "application/msword";
		// 扩展名（不含点）
		String end = param.substring(param.lastIndexOf(".") + 1, param.length()).toLowerCase();
		if (end.equals("txt")) {
			type = "text/plain";
		} else if (end.equals("doc") || end.equals("docx")) {
			type = "application/msword";
		} else if ((end.equals("ppt")) || (end.equals("pptx"))) {
			type = "application/vnd.ms-powerpoint";
		} else if ((end.equals("xls")) || (end.equals("xlsx"))) {
			type = "application/vnd.ms-excel";
		}
		intent.setDataAndType(uri, type);
		return intent;
	}

}
