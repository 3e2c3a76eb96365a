/*
 * Shows order detail rows in a list. updateData copies the rows and the declared total from the
 * ShareNewsProcessor singleton's details wrapper, and getView renders each DetailsEntity with its
 * order number, time, amount and a coloured state label. The row count comes from the copied list,
 * not from mTotal, which getTotal exposes separately. updateData does not notify observers, so the
 * caller must refresh the list after calling it.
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
import com.share.imdroid.mode.DetailsEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class DetailsAdapter extends ShareAdapter {
    private Context mContext;
    private List<DetailsEntity> mEntitylist;
    /**
     * Total record count parsed from the wrapper's results string; it is independent of
     * mEntitylist.size().
     */
    private int mTotal;

    /**
     * Reads whatever the processor holds right now. With no wrapper it clears both the rows and
     * the total, so getCount drops to 0, and it shows a no-data toast.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mDetailsEntityWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mDetailsEntityWrapper
                    .getRows();
            // parseInt throws NumberFormatException when the results string is not a plain decimal
            // integer. By then mEntitylist has already been replaced, but mTotal keeps its old
            // value.
            mTotal = Integer
                    .parseInt(ShareNewsProcessor.getInstance().mDetailsEntityWrapper
                            .getResults());
        } else {
            mEntitylist = null;
            mTotal = 0;
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();

        }
    }

    public int getTotal() {
        return mTotal;
    }

    public DetailsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Null-safe, so the list shows no rows until updateData has loaded some.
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
        // View-holder reuse: a fresh row inflates the layout and caches its four TextViews in the
        // tag. A recycled row reads them back, which avoids a findViewById on every bind.
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_details_item, parent, false);
            holder = new ItemViewHolder();
            holder.mOrderID = (TextView) convertView
                    .findViewById(R.id.item_number_tit);
            holder.mOrderTime = (TextView) convertView
                    .findViewById(R.id.item_time_txt);
            holder.mOrderMoney = (TextView) convertView
                    .findViewById(R.id.item_price_txt);
            holder.mState = (TextView) convertView
                    .findViewById(R.id.item_state_txt);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // getCount is 0 while the list is null, so getView is only asked for positions that exist
        // and entity is non-null.
        DetailsEntity entity = (DetailsEntity) getItem(position);

        // Each label is the resource text followed directly by the entity value, with no separator
        // added.
        holder.mOrderID
                .setText(mContext.getString(R.string.shop_cart_number)
                        + entity.getOrderID());
        holder.mOrderTime.setText(mContext
                .getString(R.string.shop_cart_price_all) + entity.getOrderTime());
        holder.mOrderMoney.setText(entity.getOrderMoney());

        // Maps state codes "0" to "3" onto a label and a colour; "1" and "2" share shop_2_color.
        // Any other code leaves mState untouched, so a recycled row keeps the previous row's label
        // and colour.
        String strState = entity.getState();
        if (strState.equals("0")) {
            holder.mState.setTextColor(mContext.getResources().getColor(
                    R.color.shop_1_color));
            holder.mState.setText(mContext
                    .getString(R.string.shop_cart_state0));
        } else if (strState.equals("1")) {
            holder.mState.setTextColor(mContext.getResources().getColor(
                    R.color.shop_2_color));
            holder.mState.setText(mContext
                    .getString(R.string.shop_cart_state1));
        } else if (strState.equals("2")) {
            holder.mState.setTextColor(mContext.getResources().getColor(
                    R.color.shop_2_color));
            holder.mState.setText(mContext
                    .getString(R.string.shop_cart_state2));
        } else if (strState.equals("3")) {
            holder.mState.setTextColor(mContext.getResources().getColor(
                    R.color.blacks));
            holder.mState.setText(mContext
                    .getString(R.string.shop_cart_state3));
        }
        return convertView;
    }

    static class ItemViewHolder {
        TextView mOrderID;
        TextView mOrderTime;
        TextView mOrderMoney;
        TextView mState;
    }

    @Override
    public void onShow() {

    }

    @Override
    protected Cursor getCursor() {
        // No cursor backs this adapter; rows come from the in-memory list.
        return null;
    }

    @Override
    public void onClose() {

    }
}
