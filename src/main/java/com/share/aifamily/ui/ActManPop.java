/*
 * Shows a full-width filter popup whose content is held by a ManPopControl, and closes itself on a
 * touch that reaches the activity. onCreate sizes the window, builds the views and query handler,
 * and then starts query token 1064 for page "1". The QueryHandler runs that query on a worker
 * thread and reports back on the UI thread, where onBuilsInfoActionComplete asks the control to
 * refresh. The control gets this activity as its owner on every start and is torn down in
 * onDestroy.
 */
package com.share.aifamily.ui;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.share.aifamily.R;
import com.share.aifamily.ui.widgets.ManPopControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 筛选弹出菜单
 *
 */

public class ActManPop extends ShareBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = ActManPop.class.getSimpleName();
    private ManPopControl mManPop;

    private AsyncQueryHandler mQueryHandler;

    @Override
    public boolean onTouchEvent(MotionEvent event) {// 获取触屏时的动作。
        switch (event.getAction()) {// ACTION_DOWN表示按下动作。ACTION_UP,抬起动作。ACTION_MOVE，手指在屏幕中滑动的动作。
            case MotionEvent.ACTION_DOWN:
                finish();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_man_popmenu);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every flag already in the attributes with FLAG_KEEP_SCREEN_ON
        // alone, unlike addFlags.
        p.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(p);

        // The handler must exist before onLoadInfoData uses it, so the views and handler are set
        // up first.
        initViewLayout();
        onLoadInfoData("1");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mManPop.setOwnerActivity(this);
    }

    private void initViewLayout() {
        mQueryHandler = new QueryHandler(this);
        mManPop = (ManPopControl) findViewById(R.id.id_layout_manpop);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        if (mManPop != null) {
            mManPop.onDestroy();
        }
    }

    public void onLoadInfoData(String currentPageIndex) {

        // Cancelling token 1064 first drops a load that is still queued, so a repeated call
        // completes only for the newest page.
        mQueryHandler.cancelOperation(1064);
        // The page index travels in the selection argument, with no projection, selection
        // arguments or sort order; the provider behind the URI decides what it means.
        mQueryHandler.startQuery(1064, null, ShareUris.PATH_QUERY_MAN_POP_URI, null,
                currentPageIndex, null,
                null);

    }

    private void onBuilsInfoActionComplete(Cursor cursor) {
        // The cursor is not read here; the control is asked to refresh its own content.
        mManPop.updateInfo();
    }


    private class QueryHandler extends AsyncQueryHandler {
        /**
         * A weak reference lets the activity be collected while a query is still pending.
         */
        private final WeakReference<ActManPop> mActivity;

        public QueryHandler(final Context context) {
            super(context.getContentResolver());
            mActivity = new WeakReference<ActManPop>((ActManPop) context);
        }

        @Override
        protected void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {
            try {
                final ActManPop tActivity = mActivity.get();
                // A result that arrives after the activity was collected or began finishing is
                // dropped, so no view of a closing screen is touched.
                if (tActivity == null || tActivity.isFinishing()) {
                    return;
                }
                switch (token) {

                    case 1064: {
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
            // AsyncQueryHandler calls this to build its worker-thread handler, so every operation
            // runs through the catching subclass below.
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
                    // exception still leaves this method.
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
