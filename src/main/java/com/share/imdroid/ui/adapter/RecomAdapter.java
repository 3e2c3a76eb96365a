/*
 * Fills a list of recommended items from the recommendation wrapper held by the ShareNewsProcessor
 * singleton. Each row shows the item's picture, title, original price and preferential price.
 * updateData must be called to pull in the rows and the results count; getView then binds each
 * RecomEntity through a cached holder. The original price is drawn struck through so it reads as
 * the old price beside the current one.
 */
package com.share.imdroid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class RecomAdapter extends ShareAdapter {

    private Context mContext;
    private List<RecomEntity> mEntitylist;
    private int mTotal;

    /**
     * Copies rows and total from the recommendation wrapper when it exists; otherwise it keeps the
     * current data and shows a no-data toast. A results value such as "8" yields a total of 8.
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
     * Total as parsed in updateData, independent of how many rows are held.
     */
    public int getTotal() {
        return mTotal;
    }

    public RecomAdapter(Context context) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recom_item,
                    parent, false);
            holder = new ItemViewHolder();
            holder.mTopPic = new ThumbView(R.id.item_recom_img, convertView, (Activity) mContext);
            holder.mNewsTitle = (TextView) convertView.findViewById(R.id.item_recom_tit);
            holder.mPrice = (TextView) convertView.findViewById(R.id.item_recom_txt);
            // The strike-through is set only when the view is first inflated. A recycled view
            // keeps its paint, so every row later bound through this holder still draws the old
            // price struck through.
            holder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mPreferentialPrice = (TextView) convertView.findViewById(R.id.item_preferential_txt);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final RecomEntity mRecomEntity = (RecomEntity) getItem(position);
        // The picture path joins "/ImgUpload/" and the entity's picture name.
        holder.mTopPic.onDraw("/ImgUpload/" + mRecomEntity.getTopPic());
        holder.mNewsTitle.setText(mRecomEntity.getNewsTitle());
        // Each price line is a localized label followed by the raw value, for example the
        // old-price label followed by "99".
        holder.mPrice.setText(mContext.getString(R.string.price_old)+mRecomEntity.getPrice());
        holder.mPreferentialPrice.setText(mContext.getString(R.string.price_now)+mRecomEntity.getPreferentialPrice());
        return convertView;
    }

    static class ItemViewHolder {
        ThumbView mTopPic;
        TextView mNewsTitle;
        TextView mPrice;
        TextView mPreferentialPrice;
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
