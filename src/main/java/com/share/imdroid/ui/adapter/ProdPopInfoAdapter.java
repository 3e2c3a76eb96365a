/*
 * Shows a list of entries copied from the shared ShareNewsProcessor singleton, each row with a
 * thumbnail, title, hit count and creation date. A caller first runs updateData to take the
 * processor's current rows and result count into this adapter. The list then pulls rows through
 * getCount, getItem and getView. Nothing is fetched here: the adapter only mirrors what the
 * processor already holds, and the lifecycle hooks inherited from ShareAdapter are left empty.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.ProdPopInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class ProdPopInfoAdapter extends ShareAdapter {

    private Context mContext;
    private List<ProdPopInfoEntity> mEntitylist;
    private int mTotal;

    /**
     * Replaces the row list and total only when the processor holds a wrapper. When the wrapper is
     * null, the old list and total stay and a short toast reports that there is no data. The
     * results string is parsed as a decimal integer, so "42" gives a total of 42, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mProdPopInfoEntityWrapper!= null) {
            mEntitylist = ShareNewsProcessor.getInstance().mProdPopInfoEntityWrapper.getRows();
            mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mProdPopInfoEntityWrapper.getResults());
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reports the parsed results value, which is kept apart from getCount and need not equal the
     * number of rows held.
     */
    public int getTotal() {
        return mTotal;
    }

    public ProdPopInfoAdapter(Context context) {
        super(context);
        mContext = context;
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
        final ItemViewHolder holder;
        // Views and the holder are built only for a fresh row. Recycled rows reuse the holder
        // stored in the view's tag, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_prod_pop_info_item,
                    parent, false);
            holder = new ItemViewHolder();
            // The cast means the adapter must be built with an Activity as its context.
            holder.mTopPic = new ThumbView(R.id.prod_pop_img, convertView, (Activity) mContext);
            holder.mProdInfoTitle = (TextView) convertView.findViewById(R.id.prod_pop_tit);
            holder.mHitNum = (TextView) convertView.findViewById(R.id.prod_pop_txt);
            holder.mCreateDate = (TextView) convertView.findViewById(R.id.prod_pop_time);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ProdPopInfoEntity mProdPopInfoEntity = (ProdPopInfoEntity) getItem(position);
        // The image path is the fixed prefix plus the entity's picture name, so "a.jpg" becomes
        // "/ImgUpload/a.jpg".
        holder.mTopPic.onDraw("/ImgUpload/" + mProdPopInfoEntity.getTopPic());
        holder.mProdInfoTitle.setText(mProdPopInfoEntity.getNewsTitle());
        holder.mCreateDate.setText(mProdPopInfoEntity.getCreateDate());
        holder.mHitNum.setText(mProdPopInfoEntity.getHitNum());

        return convertView;
    }

    static class ItemViewHolder {
        ThumbView mTopPic;
        TextView mProdInfoTitle;
        TextView mHitNum;
        TextView mCreateDate;
        TextView mPhone;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {

    }

    @Override
    protected Cursor getCursor() {
        return null;
    }
}
