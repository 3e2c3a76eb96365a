/*
 * Reads only the total record count from the ShareNewsProcessor discount wrapper, exposed through
 * getTotal. mEntitylist is not assigned anywhere in this class, so getCount stays 0 and getItem
 * returns null.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.DiscountInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class DiscountInfoAdapter extends ShareAdapter {
    private List<DiscountInfoEntity> mEntitylist;
    private int mTotal;

    /**
     * Uses the same wrapper as DiscountAdapter but updates only mTotal. A missing wrapper shows a
     * toast and keeps the old total. A results string that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mDiscountWrapper != null) {
            mTotal = Integer
                    .parseInt(ShareNewsProcessor.getInstance().mDiscountWrapper
                            .getResults());
        } else {
            // mContext here is the field inherited from ShareAdapter, since this class declares
            // none.
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public DiscountInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return mEntitylist == null ? 0 : mEntitylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntitylist == null ? null : mEntitylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    protected Cursor getCursor() {
        // No cursor backs this adapter.
        return null;

    }

    @Override
    public void onClose() {

    }

}
