/*
 * Shows MessageBean rows from a MessageAdapter in a list and loads further pages from the owning
 * ActMessages when scrolling stops on the last row. The owner is set through setOwnerActivity.
 * Once a page has loaded, it calls updateInfo, which reloads the adapter and clears the
 * pending-request marker. Tapping a row opens ActMessWebView with the message's correlative id and
 * propel id, and the owner stays open. Paging and taps both reach the owner without a null check,
 * so it must be set first.
 */
package com.share.aifamily.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.share.aifamily.R;
import com.share.aifamily.ui.ActMessWebView;
import com.share.aifamily.ui.ActMessages;
import com.share.imdroid.mode.MessageBean;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.adapter.MessageAdapter;
import com.share.imdroid.utils.ShareQueryHandler;

public class MessageControl extends RelativeLayout implements OnScrollListener, ShareQueryHandler.AsyncHandlerCallBack {
    private ListView mBuilsList;
    private Activity mOwnerActivity;
    private MessageAdapter mMessageAdapter;
    private Context mContext;
    /**
     * Starts at 1. Each paging request increments it first, so the first request sends "2".
     */
    private int mPageIndex = 1;
    /**
     * Row count at the last paging request; -1 when no request is pending.
     */
    private int mRequestedAtCount = -1;

    public MessageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public void initControl(Context ctx) {
        mContext = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflating with attachToRoot true places the layout inside this control, so the
        // findViewById that follows searches it.
        inflater.inflate(R.layout.layout_widget_builds, this, true);
        mBuilsList = (ListView) findViewById(R.id.builds_list);
        if (mMessageAdapter == null) {
            mMessageAdapter = new MessageAdapter(mContext);
        }
        mBuilsList.setAdapter(mMessageAdapter);
        mBuilsList.setOnScrollListener(this);
        MListViewOnClickItems();

    }


    public void MListViewOnClickItems() {
        mBuilsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MessageBean mEntity = (MessageBean) mMessageAdapter.getItem(position);
                Intent intent = new Intent(mContext, ActMessWebView.class);
                // The two ids travel under the keys "msgID" and "msgPID", so the started screen
                // must read them with the same names.
                intent.putExtra("msgID", mEntity.getCorrelativeID());
                intent.putExtra("msgPID", mEntity.getPropelid());
                turnToActivity(intent);
            }
        });
    }

    public void setOwnerActivity(Activity activity) {
        mOwnerActivity = activity;
    }


    public void updateInfo() {
        // Posting places the refresh on the UI thread, where scroll callbacks also run. As a
        // result, no scroll stop can fall between the adapter reload and the marker reset.
        mBuilsList.post(new Runnable() {
            @Override
            public void run() {
                mMessageAdapter.updateData();
                mMessageAdapter.notifyDataSetChanged();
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
                // Example: 30 rows, total 31 and last visible 29 send a request for page 2 and
                // store 30. Once updateInfo brings the count to 31, pos equals the total and
                // paging stops.
                if (pos < mMessageAdapter.getTotal() &&
                        pos - 1 == views.getLastVisiblePosition() &&
                        pos != mRequestedAtCount) {
                    mRequestedAtCount = pos;
                    ++mPageIndex;
                    ((ActMessages) mOwnerActivity).onLoadInfoData(String.valueOf(mPageIndex));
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
            pos = mMessageAdapter.getTotal();
        }
    }

    public void turnToActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    @Override
    public void onQueryActionComplete(int token, Cursor cursor) {
    }
}
