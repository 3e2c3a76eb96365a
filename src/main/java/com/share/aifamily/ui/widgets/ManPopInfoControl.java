/*
 * Shows the ManPopInfoEntity rows of one item, chosen by an id set through setNewPopId, in a list
 * backed by a ManPopInfoAdapter. When scrolling stops with the last row visible and more rows
 * exist, it asks the owning ActManPopInfo for the next page and passes that id along. The owner
 * must be registered with setOwnerActivity beforehand. It calls updateInfo once data arrives,
 * which reloads the adapter and re-arms paging. Tapping a row opens ActManualWebView for the row's
 * news id, and the owner stays open.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActManPopInfo;
import com.share.aifamily.ui.ActManualWebView;
import com.share.imdroid.mode.ManPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.ManPopInfoAdapter;

public class ManPopInfoControl extends RelativeLayout implements OnScrollListener,
        View.OnClickListener {
    private ListView mManPopInfoList;
    private Activity mOwnerActivity;
    private ManPopInfoAdapter mManPopInfoAdapter;
    private Context mContext;
    /**
     * Last page requested. It starts at 1, so the first scroll request sends "2".
     */
    private int mPageIndex = 1;
    /**
     * Row count at the last paging request; -1 when no request is pending.
     */
    private int mRequestedAtCount = -1;
    /**
     * Id passed with each paging request. It is null until setNewPopId runs, and null is then
     * passed on as it is.
     */
    String mID;

    public ManPopInfoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public void setNewPopId(String ID) {
        this.mID = ID;
    }

    public void initControl(Context ctx) {
        mContext = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflating with attachToRoot true places the layout inside this control, so findViewById
        // on the next line searches it.
        inflater.inflate(R.layout.layout_widget_manpop_info, this, true);
        mManPopInfoList = (ListView) findViewById(R.id.manpop_info_list);
        if (mManPopInfoAdapter == null) {
            mManPopInfoAdapter = new ManPopInfoAdapter(mContext);
        }
        mManPopInfoList.setAdapter(mManPopInfoAdapter);
        mManPopInfoList.setOnScrollListener(this);
        MListViewOnClickItems();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void MListViewOnClickItems() {
        mManPopInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ManPopInfoEntity manpopEntity = (ManPopInfoEntity) mManPopInfoAdapter
                        .getItem(position);
                // The owner is not finished here, so going back from the article returns to this
                // list.
                Intent intent = new Intent(mContext, ActManualWebView.class);
                intent.putExtra("manNewsId", manpopEntity.getNewsId());
                turnToActivity(intent);
            }
        });
    }

    public void setOwnerActivity(Activity activity) {
        mOwnerActivity = activity;
    }

    public void updateInfo() {
        // Posting keeps the adapter refresh on the UI thread, whatever thread the loader calls
        // from. Clearing mRequestedAtCount afterwards allows the next bottom-of-list stop to
        // request again.
        mManPopInfoList.post(new Runnable() {
            @Override
            public void run() {
                mManPopInfoAdapter.updateData();
                mManPopInfoAdapter.notifyDataSetChanged();
                mRequestedAtCount = -1;
            }
        });
    }

    public void onDestroy() {
        ShareNewsProcessor.getInstance().onDestoryCache();
    }

    @Override
    public void onScrollStateChanged(AbsListView views, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                int pos = views.getCount();
                // Three checks guard the request: fewer rows than the adapter's total, the last
                // row visible, and no request already made at this row count. Example: with 10
                // rows of 25 and row 9 last visible, page 2 is requested and 10 stored. A repeat
                // stop before updateInfo sees 10 again and is ignored.
                if (pos < mManPopInfoAdapter.getTotal()
                        && pos - 1 == views.getLastVisiblePosition()
                        && pos != mRequestedAtCount) {
                    mRequestedAtCount = pos;
                    ++mPageIndex;
                    ((ActManPopInfo) mOwnerActivity).onLoadInfoData(
                            String.valueOf(mPageIndex), mID);
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView views, int firstItem, int visibleCount,
                         int totalCount) {
        int pos = firstItem + visibleCount;
        if (pos == totalCount) {
            pos = mManPopInfoAdapter.getTotal();
        }
    }

    public void turnToActivity(Intent intent) {
        mContext.startActivity(intent);
    }
}
