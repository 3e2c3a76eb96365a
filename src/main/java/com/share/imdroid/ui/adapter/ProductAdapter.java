/*
 * Backs a product list from the ShareNewsProcessor singleton. updateData copies the processor's
 * product rows and results count in, and getView renders each row as an image, title, hit count
 * and date. The adapter holds only what the last updateData call copied, so until that call runs
 * getCount is zero and the list stays empty. The onShow, onClose and getCursor hooks required by
 * ShareAdapter do nothing here.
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
import com.share.imdroid.mode.ProductEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class ProductAdapter extends ShareAdapter {

    private Context mContext;
    private List<ProductEntity> mEntitylist;
    private int mTotal;

    /**
     * Takes the product wrapper only when it is present; a null wrapper leaves the earlier rows
     * untouched and shows a toast instead. The results text must be a plain integer: "15" sets the
     * total to 15.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mProductEntityWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mProductEntityWrapper.getRows();
            mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mProductEntityWrapper.getResults());
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns the count parsed in the last successful updateData, or zero if none has run.
     */
    public int getTotal() {
        return mTotal;
    }

    public ProductAdapter(Context context) {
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
        // A null convertView means a new row. The code inflates it, resolves its children once
        // into the holder and stores the holder as the view's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_product_item,
                    parent, false);
            holder = new ItemViewHolder();
            // ThumbView receives the context cast to Activity, so a context that is not an
            // Activity fails here with ClassCastException.
            holder.mTopPic = new ThumbView(R.id.ItemImage, convertView, (Activity) mContext);
            holder.mNewsTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
            holder.mHitNum = (TextView) convertView.findViewById(R.id.ItemText);
            holder.mCreateDate = (TextView) convertView.findViewById(R.id.ItemIime);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ProductEntity mProductEntity = (ProductEntity) getItem(position);
        // Picture names are resolved under "/ImgUpload/"; for example "p1.png" becomes
        // "/ImgUpload/p1.png".
        holder.mTopPic.onDraw("/ImgUpload/" + mProductEntity.getTopPic());
        holder.mNewsTitle.setText(mProductEntity.getNewsTitle());
        holder.mCreateDate.setText(mProductEntity.getCreateDate());
        holder.mHitNum.setText(mProductEntity.getHitNum());

        return convertView;
    }

    static class ItemViewHolder {
        ThumbView mTopPic;
        TextView mNewsTitle;
        TextView mHitNum;
        TextView mCreateDate;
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
