/*
 * Base for the app's list adapters. It ties each adapter to the PushToTalkPresence observable so
 * that presence changes redraw the list. It also gives subclasses onShow, onClose and getCursor
 * hooks, which its lifecycle methods call. onResume registers the observer and calls onShow;
 * onPause unregisters it and closes the subclass cursor; onDestroy runs both teardown steps before
 * dropping the context.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.share.imdroid.net.PushToTalkPresence;

import java.util.Observable;
import java.util.Observer;

public abstract class ShareAdapter extends BaseAdapter implements Observer{

    /**
     * Starts true so that the first registration actually runs, whether it comes from the posted
     * constructor task or from onResume. The flag also prevents double registration and double
     * removal.
     */
    private boolean mPaused = true;

    /**
     * Created on the constructing thread, so posted tasks and presence refreshes run on that
     * thread's Looper.
     */
    private Handler mHandler = new Handler();

    protected Context mContext;

    public ShareAdapter(Context context) {
        mContext = context;
        // Registration is deferred to a posted task, so it runs only after the subclass
        // constructor has finished.
        post(new Runnable(){

            @Override
            public void run() {
                updatePresenceOnResume();
            }
        });
        
    }

    public Context getContext() {
        return mContext;
    }

    protected void post(Runnable r) {
        mHandler.post(r);
    }

    private void updatePresenceOnResume() {
        if (mPaused) {
            PushToTalkPresence.getInstance().addObserver(this);
            mPaused = false;
            notifyDataSetChanged();
        }
    }

    public void onResume() {
        updatePresenceOnResume();
        onShow();
    }

    public void onPause() {
        if (!mPaused) {
            PushToTalkPresence.getInstance().deleteObserver(this);
            mPaused = true;
        }
        // Closes the subclass cursor only if one is returned and it is still open; subclasses that
        // return null skip this step.
        if ((getCursor() != null) && !getCursor().isClosed()) {
            getCursor().close();
        }
    }

    public void onDestroy() {
        // Pausing first removes the observer and closes the cursor. onClose runs next, and the
        // context is cleared only after that, so the subclass hooks still have it.
        onPause();
        onClose();
        mContext = null;
    }

    public abstract void onShow();

    public abstract void onClose();

    protected abstract Cursor getCursor();

    // Presence changed: refresh the list on the handler's thread
    @Override
    public void update(Observable observable, Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
