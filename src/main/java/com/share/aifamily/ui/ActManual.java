/*
 * Lists common questions in a ManualControl, beneath a title bar with back and filter buttons.
 * onCreate initialises AppClassInfoFactory, builds the views and handler, starts query token 1063
 * for page "1" with type "3", and swaps in custom window animations. The QueryHandler reports
 * completion on the UI thread, where the loading tip is hidden and the control refreshes. The
 * filter button opens ActManPop on top of this screen, and back finishes it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.aifamily.AppConfig;
import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ManualControl;
import com.share.imdroid.AppClassInfoFactory;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 常见问题列表
 *
 */

public class ActManual extends ShareBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = ActManual.class.getSimpleName();

    /**
     * This is the category sent with the load that onCreate starts; onLoadInfoData passes it in
     * the sort-order slot of the query.
     */
    private String Type = "3";

    private Button mManBackBtn;
    private LinearLayout mPopBtn;
    private ImageView mPopIconBtn;
    private TextView mTitTxt;
    private ManualControl mManualControl;
    private RelativeLayout mShareLoadTip;


    private AsyncQueryHandler mQueryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_manual);
        // AppClassInfoFactory is given a new AppConfig before any view or query is set up.
        AppClassInfoFactory.init(new AppConfig());
        initViewLayout();

        onLoadInfoData("1", Type);


        // Replaces the default transition for this screen with anim_enter and anim_exit.
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

    }

    @Override
    protected void onStart() {
        super.onStart();
        mManualControl.setOwnerActivity(this);
    }

    private void initViewLayout() {
        mQueryHandler = new QueryHandler(this);
        mPopIconBtn = (ImageView) findViewById(R.id.id_icon_img);
        // The icon is hidden, so the filter layout and the back button are the clickable parts of
        // the title bar.
        mPopIconBtn.setVisibility(View.GONE);
        mManualControl = (ManualControl) findViewById(R.id.id_layout_manual);
        mShareLoadTip = (RelativeLayout) findViewById(R.id.id_share_loading);
        mManBackBtn = (Button) findViewById(R.id.tit_back_btn);
        mPopBtn = (LinearLayout) findViewById(R.id.tit_pop_btn);
        mTitTxt = (TextView) findViewById(R.id.id_tit_txt);
        mTitTxt.setText("常见问题");
        mManBackBtn.setOnClickListener(this);
        mPopBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tit_back_btn:
                finish();
                break;
            case R.id.tit_pop_btn:
                // Opens the filter popup as its own activity. This list stays underneath it, and
                // neither onStart nor onResume reloads it when the popup closes.
                Intent intents = new Intent(ActManual.this, ActManPop.class);
                startActivity(intents);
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
        if (mManualControl != null) {
            mManualControl.onDestroy();
        }
    }

    public void onLoadInfoData(String currentPageIndex, String Type) {
        // Cancelling token 1063 first drops a load that is still queued, so a repeated call
        // completes once for the newest request.
        mQueryHandler.cancelOperation(1063);
        // The page index is passed in the selection argument and Type in the sort-order slot; the
        // provider behind the URI interprets both.
        mQueryHandler.startQuery(1063, null, ShareUris.QUERY_MANUAL_LIST_URL, null,
                currentPageIndex, null, Type);

    }

    private void onBuilsInfoActionComplete(Cursor cursor) {
        // The loading tip is hidden only on completion, so it stays visible if no result reaches a
        // live activity.
        mShareLoadTip.setVisibility(View.GONE);
        mManualControl.updateInfo();
    }

    private class QueryHandler extends AsyncQueryHandler {
        /**
         * A weak reference lets the activity be collected while a query is pending.
         */
        private final WeakReference<ActManual> mActivity;

        public QueryHandler(final Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActManual>((ActManual) context);
        }

        @Override
        protected void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {
            try {
                final ActManual tActivity = mActivity.get();
                // A late result for a collected or finishing activity is dropped before any view
                // is touched.
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }
                switch (token) {

                    case 1063: {
                        tActivity.onBuilsInfoActionComplete(cursor);
                        break;
                    }

                    default:
                        break;
                }

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.getMessage());
            }
        }


        @Override
        protected Handler createHandler(final Looper looper) {
            // AsyncQueryHandler builds its worker-thread handler through this method, so every
            // query runs inside the catching handler.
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
                    // Only these three SQLite exception types are logged and swallowed; any other
                    // exception still propagates.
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
