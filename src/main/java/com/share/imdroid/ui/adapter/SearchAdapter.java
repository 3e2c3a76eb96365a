/*
 * Renders search results from the same recommendation wrapper in ShareNewsProcessor that
 * RecomAdapter reads, so whichever request last filled that wrapper decides what updateData copies
 * in. Each row shows a picture, a title, a price formatted to two decimal places and a category
 * name. As with the other list adapters, updateData must run before the list has rows, and the
 * ShareAdapter lifecycle hooks are empty.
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
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.text.DecimalFormat;
import java.util.List;

public class SearchAdapter extends ShareAdapter {

    private Context mContext;
    private List<RecomEntity> mEntitylist;
    private DecimalFormat mDecimalFormat;
    private int mTotal;

    /**
     * On a null wrapper the earlier results remain and a no-data toast appears. Otherwise the rows
     * and the parsed results count replace them; for example "3" sets the total to 3.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mRecomEntityWrapper!= null) {
            mEntitylist = ShareNewsProcessor.getInstance().mRecomEntityWrapper.getRows();
            mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mRecomEntityWrapper.getResults());
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Total from the last successful updateData, or zero before one.
     */
    public int getTotal() {
        return mTotal;
    }

    public SearchAdapter(Context context) {
        super(context);
        mContext = context;
        // The pattern always prints two decimals and at least one integer digit: 5 becomes "5.00",
        // 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
        mDecimalFormat = new DecimalFormat("##0.00");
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
        // Inflation and child lookup happen once per new view; recycled views take their holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_item,
                    parent, false);
            holder = new ItemViewHolder();
            // The Activity cast requires the adapter to have been built with an Activity context.
            holder.mTopPic = new ThumbView(R.id.item_search_img, convertView, (Activity) mContext);
            holder.mNewsTitle = (TextView) convertView.findViewById(R.id.item_search_tit);
            holder.mPrice = (TextView) convertView.findViewById(R.id.item_price_txt);
            holder.mNewsTypeName = (TextView) convertView.findViewById(R.id.item_search_category);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final RecomEntity mRecomEntity = (RecomEntity) getItem(position);
        holder.mTopPic.onDraw("/ImgUpload/" + mRecomEntity.getTopPic());
        holder.mNewsTitle.setText(mRecomEntity.getNewsTitle());
        // The label is followed by the formatted price, so a price of 12.5 shows the label then
        // "12.50".
        holder.mPrice.setText(mContext.getString(R.string.shop_search_item_price) + mDecimalFormat.format(mRecomEntity.getPrice()));
        // The category name is shown after its localized label.
        holder.mNewsTypeName.setText(mContext.getString(R.string.shop_search_item) + mRecomEntity.getNewsTypeName());
        return convertView;
    }

    static class ItemViewHolder {
        ThumbView mTopPic;
        TextView mNewsTitle;
        TextView mPrice;
        TextView mNewsTypeName;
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
