/*
 * Shows video rows from ShareNewsProcessor's mVideosEntityWrapper, each with a thumbnail, name,
 * length and description. updateData copies the wrapper's row list and total into the adapter.
 * Until it runs, getCount returns 0. A null wrapper only shows a toast and keeps earlier data.
 * Each inflated row gets a ThumbView built with the context cast to Activity, so the adapter must
 * be created with an Activity. The ShareAdapter hooks onShow and onClose are empty, and getCursor
 * returns null.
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
import com.share.imdroid.mode.VideosEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.widget.ThumbView;

import java.util.List;

public class VideosAdapter extends ShareAdapter {

    private Context mContext;
    private List<VideosEntity> mEntitylist;
    private int mTotal;

    public void updateData() {
        if (ShareNewsProcessor.getInstance().mVideosEntityWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mVideosEntityWrapper.getRows();
            // Prints the row count to standard output.
            System.out.println(mEntitylist.size());
            // Total from the wrapper's results string, returned by getTotal; a non-integer string
            // makes parseInt throw NumberFormatException.
            mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mVideosEntityWrapper.getResults());

        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public VideosAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public void onShow() {
    }

    @Override
    protected Cursor getCursor() {
        return null;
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
        System.out.println("position========================>" + position);
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_videos_item, parent, false);
            holder = new ItemViewHolder();
            // The ThumbView is created once per inflated row and reused with the holder; a Context
            // that is not an Activity makes this cast throw ClassCastException.
            holder.mTopPic = new ThumbView(R.id.item_videos_imgs, convertView, (Activity) mContext);
            holder.mVideosName = (TextView) convertView.findViewById(R.id.item_videos_name);
            holder.mVideosTime = (TextView) convertView.findViewById(R.id.item_videos_time);
            holder.mVideosInfo = (TextView) convertView.findViewById(R.id.item_videos_info);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        VideosEntity mEntity = (VideosEntity) getItem(position);
        // The image path is the entity's top picture name under "/ImgUpload/", e.g. "a.jpg"
        // becomes "/ImgUpload/a.jpg".
        holder.mTopPic.onDraw("/ImgUpload/" + mEntity.getTopPic());
        System.out.println("视频name============》" + mEntity.getName());
        holder.mVideosName.setText(mEntity.getName());

        // Length and description are shown after localized label strings from resources,
        // concatenated directly with no separator.
        holder.mVideosTime.setText(mContext.getString(R.string.time_length) + mEntity.getTimes());
        holder.mVideosInfo.setText(mContext.getString(R.string.introuduce_text) + mEntity.getInfo());

        return convertView;
    }

    @Override
    public void onClose() {

    }

    /**
     * Caches the row's views, including its ThumbView, in the view tag for reuse.
     */
    static class ItemViewHolder {
        ThumbView mTopPic;
        TextView mVideosName;
        TextView mVideosTime;
        TextView mVideosInfo;
    }
}
