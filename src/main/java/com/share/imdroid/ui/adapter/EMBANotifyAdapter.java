/*
 * Shows notification entries, each a CourseListEntity with a title and theme. Unlike the sibling
 * list adapters, loading happens in onShow. It copies the rows and total from the
 * ShareNewsProcessor courseListWrapper and then calls notifyDataSetChanged, so calling onShow
 * alone refreshes the list.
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
import com.share.imdroid.mode.CourseListEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class EMBANotifyAdapter extends ShareAdapter {

    static class ItemViewHolder {
        TextView sItemTitle; // 标题
        TextView sItemText; // 详情
    }

    /**
     * 通知信息
     */
    private List<CourseListEntity> mData;
    private Context mContext;
    /**
     * Total from the wrapper, already an int; not used for getCount.
     */
    private int mTotal;

    public EMBANotifyAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public int getCount() {

        return mData == null ? 0 : mData.size();
    }

    /**
     * The covariant return type lets getView use the entity without a cast; it returns null until
     * onShow has loaded data.
     */
    @Override
    public CourseListEntity getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the title and text views in the tag on first inflate; recycled rows
        // reuse them.
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_notify_item, parent, false);
            holder = new ItemViewHolder();
            holder.sItemTitle = (TextView) convertView
                    .findViewById(R.id.id_title);
            holder.sItemText = (TextView) convertView.findViewById(R.id.id_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        CourseListEntity entity = getItem(position);
        holder.sItemTitle.setText(entity.getTitle());
        holder.sItemText.setText(entity.getTheme());
        return convertView;
    }

    @Override
    public void onShow() {
        // With no wrapper, a toast is shown and the previously loaded rows and total stay.
        if (ShareNewsProcessor.getInstance().courseListWrapper != null) {
            mData = ShareNewsProcessor.getInstance().courseListWrapper
                    .getRows();
            mTotal = ShareNewsProcessor.getInstance().courseListWrapper
                    .getResults();
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();
        }

        // Runs in both branches, so the list redraws even when only the toast was shown.
        super.notifyDataSetChanged();
    }

    @Override
    protected Cursor getCursor() {
        return null;
    }

    @Override
    public void onClose() {
    }
}
