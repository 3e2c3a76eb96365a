/*
 * Lists ManPopEntity rankings from a ManPopAdapter and pulls more pages through an ActProductPop
 * owner. It inflates the same layout_widget_prodpop layout and prodpop_list id as ProdPopControl.
 * Tapping a ranking starts ActManPopInfo with its ID and name, then finishes the owner. After a
 * page loads, the owner calls updateInfo, which refreshes the adapter on the UI thread.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActManPopInfo;
import com.share.aifamily.ui.ActProductPop;
import com.share.imdroid.mode.ManPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ManPopAdapter;

public class ProductPopControl extends RelativeLayout implements View.OnClickListener,
AbsListView.OnScrollListener {

private Activity mOwnerActivity;
private Context mContext;
private ListView mManPopList;
private ManPopAdapter mProdPopAdapter;
/**
 * Starts at 1; the first scroll-triggered request asks for page 2.
 */
private int mPageIndex = 1;

public ProductPopControl(Context context, AttributeSet attrs) {
super(context, attrs);
initControl(context);
}

public void initControl(Context ctx) {
mContext = ctx;
LayoutInflater.from(ctx).inflate(R.layout.layout_widget_prodpop, this,
true);
mManPopList = (ListView) findViewById(R.id.prodpop_list);
if (mProdPopAdapter == null) {
mProdPopAdapter = new ManPopAdapter(mContext);
}
mManPopList.setAdapter(mProdPopAdapter);
mManPopList.setOnScrollListener(this);
MListViewOnClickItems();
}

public void onClick(View v) {
}

public void MListViewOnClickItems() {
mManPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
public void onItemClick(AdapterView<?> parent, View view, int position,
long id) {
ManPopEntity mManpopEntity = (ManPopEntity) mProdPopAdapter
.getItem(position);
Intent intent = new Intent(mContext, ActManPopInfo.class);
intent.putExtra("ID", mManpopEntity.getID());
intent.putExtra("name", mManpopEntity.getName());
turnToActivity(intent);
// Runs after startActivity, so the owner closes as the info screen opens; setOwnerActivity must be
// called first.
mOwnerActivity.finish();
}
});
}

public void setOwnerActivity(Activity activity) {
mOwnerActivity = activity;
}

public void updateInfo() {
mManPopList.post(new Runnable() {
public void run() {
mProdPopAdapter.updateData();
mProdPopAdapter.notifyDataSetChanged();
}
});
}

public void onDestroy() {
ShareNewsProcessor.getInstance().onDestoryCache();
}

public void onScrollStateChanged(AbsListView view, int scrollState) {
switch (scrollState) {
case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
// Each idle stop on the last row, while the count is below the total, increments mPageIndex and
// sends a request. Example: total 30, 10 rows, last visible 9 asks for page 2.
if ((view.getCount() < mProdPopAdapter.getTotal())
&& (view.getCount() - 1 == view.getLastVisiblePosition())) {
mPageIndex++;
((ActProductPop) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
}
default:
break;
}
}

public void onScroll(AbsListView view, int firstVisibleItem,
int visibleItemCount, int totalItemCount) {
if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
mProdPopAdapter.getTotal();
}
}

public void turnToActivity(Intent intent) {
mContext.startActivity(intent);

}

}
