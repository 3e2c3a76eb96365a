/*
 * Lists discount activities. updateData pulls the rows and the parsed total from the
 * ShareNewsProcessor discount wrapper. getView shows each DiscountEntity's title and info and tags
 * the title view with the activity id. Refreshing the list view after updateData is left to the
 * caller.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.DiscountEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class DiscountAdapter extends ShareAdapter {
    private Context mContext;
    private List<DiscountEntity> mEntitylist;
    private int mTotal;

    /**
     * With no wrapper present, only a no-data toast is shown. The previously loaded rows and total
     * are kept, so the list keeps showing them.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mDiscountWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mDiscountWrapper
                    .getRows();
            // Throws NumberFormatException when results is not an integer string; the rows have
            // already been replaced at that point.
            mTotal = Integer
                    .parseInt(ShareNewsProcessor.getInstance().mDiscountWrapper
                            .getResults());
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public DiscountAdapter(Context context) {
        super(context);
        this.mContext = context;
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
        // The holder caches the title and info views on first inflate and is read back from the
        // tag when a row is reused.
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_discount_item, parent, false);
            holder = new ItemViewHolder();
            holder.mDiscountTitle = (TextView) convertView
                    .findViewById(R.id.discounttitle);
            holder.mDiscountInfo = (TextView) convertView
                    .findViewById(R.id.discountinfo);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DiscountEntity entity = (DiscountEntity) getItem(position);
        holder.mDiscountTitle.setText(entity.getActivityTitle());
        holder.mDiscountInfo.setText(entity.getActivityInfo());
        // The activity id rides on the title view, so a click handler can tell which activity a
        // row stands for without fetching the entity.
        holder.mDiscountTitle.setTag(entity.getActivityId());

        return convertView;
    }

    static class ItemViewHolder {
        TextView mDiscountTitle;
        TextView mDiscountDate;
        TextView mDiscountInfo;
    }

    @Override
    public void onShow() {

    }

    @Override
    protected Cursor getCursor() {
        // No cursor is used; data lives in mEntitylist.
        return null;
    }

    @Override
    public void onClose() {

    }

}
