/*
 * Lists download categories in a popup. updateData copies the rows and total from the
 * ShareNewsProcessor downloadlistTypeWrapper. getView shows each DownloadListType name, stores its
 * id on the title view and stripes the row backgrounds. Here the wrapper already reports results
 * as an int, so no parsing is needed.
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
import com.share.imdroid.mode.DownloadListType;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class DownloadTypePopAdapter extends ShareAdapter {
    private Context mContext;
    private List<DownloadListType> mEntitylist;
    private int mTotal;

    public void updateData() {
        // Prints to standard output on every call.
        System.out.println(" 下载内容数据");
        if (ShareNewsProcessor.getInstance().downloadlistTypeWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().downloadlistTypeWrapper
                    .getRows();
            mTotal = ShareNewsProcessor.getInstance().downloadlistTypeWrapper
                    .getResults();
        } else {
            // With no wrapper, the previous rows and total stay in place and only a toast appears.
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public DownloadTypePopAdapter(Context context) {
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
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_newspop_item, parent, false);
            holder = new ItemViewHolder();
            holder.mNewsPopTitle = (TextView) convertView
                    .findViewById(R.id.news_pop_title);
            // The whole row container, whose background is swapped per position.
            holder.mBackgroud = convertView.findViewById(R.id.id_item);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        DownloadListType entity = (DownloadListType) getItem(position);
        holder.mNewsPopTitle.setText(entity.getName());
        // The type id is kept as the view tag so a selection handler can read it back.
        holder.mNewsPopTitle.setTag(entity.getID());
        // Striping: odd positions get courseware_item_1_style and even ones
        // courseware_item_2_style, so position 0 gets item_2 and position 1 gets item_1. The
        // background is set on every bind because recycled rows still carry their previous
        // background.
        if (position % 2 == 1) {
            holder.mBackgroud
                    .setBackgroundResource(R.drawable.courseware_item_1_style);
        } else {
            holder.mBackgroud
                    .setBackgroundResource(R.drawable.courseware_item_2_style);
        }

        return convertView;
    }

    static class ItemViewHolder {
        TextView mNewsPopTitle;
        View mBackgroud;
    }

    @Override
    public void onShow() {

    }

    @Override
    protected Cursor getCursor() {
        // No cursor is used; rows come from mEntitylist.
        return null;
    }

    @Override
    public void onClose() {

    }

}
