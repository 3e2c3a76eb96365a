/*
 * Shows the filter results for one item in a ManPopInfoControl, under a title bar with a back
 * button. onCreate builds the views and handler, copies the "ID" and "name" extras into static
 * fields, and hands the ID to the control. It then starts query token 1065 for page "1" with that
 * ID. When the QueryHandler reports completion on the UI thread, the loading tip is hidden and the
 * control refreshes; a result for a finishing or collected activity is dropped.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ManPopInfoControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 筛选公司信息
 *
 */
public class ActManPopInfo extends ShareBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = ActCompanyNews.class.getSimpleName();
    /**
     * This field is static, so its value is shared by every instance and outlives this one. An
     * intent without "ID" leaves whatever an earlier screen stored (null on first use), and that
     * value is still queried.
     */
    public static String ID;
    public static String name;
    private Button mManBackBtn;
    private ManPopInfoControl mManPopInfo;

    private ImageView mIconImg;
    private TextView mTitTxt;
    private RelativeLayout mShareLoadTip;


    private AsyncQueryHandler mQueryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_manpop_info);
        // The views and the handler are built before the extras are read, because setNewPopId and
        // onLoadInfoData need them.
        initViewLayout();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("ID")) {
            ID = intent.getStringExtra("ID");
            mManPopInfo.setNewPopId(ID);
        }
        if (intent != null && intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }

        onLoadInfoData("1", ID);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on each start, so after a restart the control again refers to the live
        // activity.
        mManPopInfo.setOwnerActivity(this);
    }

    private void initViewLayout() {
        mQueryHandler = new QueryHandler(this);
        mManBackBtn = (Button) findViewById(R.id.tit_back_btn);
        mTitTxt = (TextView) findViewById(R.id.id_tit_txt);
        mTitTxt.setText("筛选结果");
        mManPopInfo = (ManPopInfoControl) findViewById(R.id.id_layout_manpopinfo);
        mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
        mIconImg = (ImageView) findViewById(R.id.id_icon_img);
        // The title-bar icon is hidden, which leaves the back button as the only control in the
        // bar with a click listener.
        mIconImg.setVisibility(View.GONE);
        mManBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tit_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mManPopInfo != null) {
            mManPopInfo.onDestroy();
        }
    }

    public void onLoadInfoData(String currentPageIndex, String ID) {

        // Cancelling token 1065 first drops a load that is still queued, so only the newest
        // request completes.
        mQueryHandler.cancelOperation(1065);
        // The page index goes in the selection argument and the ID in the sort-order slot; the
        // provider behind the URI gives them their meaning.
        mQueryHandler.startQuery(1065, null, ShareUris.PATH_QUERY_MANPOP_INFO_URI, null,
                currentPageIndex, null,
                ID);

    }

    private void onBuilsInfoActionComplete(Cursor cursor) {
        // The loading tip is hidden only here, so it stays visible until a query completes while
        // the activity is still alive.
        mShareLoadTip.setVisibility(View.GONE);
        mManPopInfo.updateInfo();
    }

    private class QueryHandler extends AsyncQueryHandler {
        /**
         * A weak reference lets a destroyed activity be collected while a query is still pending.
         */
        private final WeakReference<ActManPopInfo> mActivity;

        public QueryHandler(final Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActManPopInfo>((ActManPopInfo) context);
        }

        @Override
        protected void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {
            try {
                final ActManPopInfo tActivity = mActivity.get();
                // Results that arrive after the activity is gone or finishing are ignored.
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }
                switch (token) {

                    case 1065: {

                        tActivity.onBuilsInfoActionComplete(cursor);

                        break;
                    }

                    default:
                        break;
                }

            } catch (Exception e) {
                // Any exception from the completion path is logged instead of being thrown on the
                // UI thread.
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }

        @Override
        protected Handler createHandler(final Looper looper) {
            // AsyncQueryHandler calls this to create the handler that runs queries on its worker
            // thread.
            return new CatchingWorkerHandler(looper);
        }

        /**
         * Worker handler that logs SQLite errors instead of letting them crash the worker thread.
         */
        protected class CatchingWorkerHandler extends AsyncQueryHandler.WorkerHandler {
            public CatchingWorkerHandler(final Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(final Message msg) {
                try {
                    // Just these three SQLite exception types are logged and swallowed; any other
                    // exception propagates.
                    super.handleMessage(msg);
                } catch (SQLiteDiskIOException e) {
                    Log.w(LOG_TAG, "Exception on background worker thread", e);
                } catch (SQLiteFullException e) {
                    Log.w(LOG_TAG, "Exception on background worker thread", e);
                } catch (SQLiteDatabaseCorruptException e) {
                    Log.w(LOG_TAG, "Exception on background worker thread", e);
                }
            }
        }
    }
}
