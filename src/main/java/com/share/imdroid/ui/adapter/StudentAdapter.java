/*
 * Shows the student rows held in ShareNewsProcessor's mStudentEntityWrapper, with backgrounds
 * alternating by position. updateData copies the wrapper's row list and total count into the
 * adapter. It must be called, and the list refreshed, before rows appear, because getCount returns
 * 0 while mEntitylist is null. When the wrapper is null, a toast is shown and any earlier data
 * stays in place. The ShareAdapter hooks onShow and onClose do nothing here, and getCursor returns
 * null because rows come from the list.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.imdroid.R;
import com.share.imdroid.mode.StudentEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class StudentAdapter extends ShareAdapter {

    private Context mContext;
    private List<StudentEntity> mEntitylist;

    private int mTotal;

    public void updateData() {
        if (ShareNewsProcessor.getInstance().mStudentEntityWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mStudentEntityWrapper.getRows();
            // The total comes from the wrapper's results string rather than the row count;
            // getTotal returns it, and parseInt throws NumberFormatException if that string is not
            // an integer.
            mTotal = Integer.parseInt(ShareNewsProcessor.getInstance().mStudentEntityWrapper.getResults());

        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT).show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public StudentAdapter(Context mContext) {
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
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_student_item, parent, false);
            holder = new ItemViewHolder();
            holder.mRecomItem = (RelativeLayout) convertView.findViewById(R.id.id_recom_item);
            holder.mTitle = (TextView) convertView.findViewById(R.id.item_recom_tit);
            holder.mInfo = (TextView) convertView.findViewById(R.id.item_recom_txt);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        StudentEntity mEntity = (StudentEntity) getItem(position);
        holder.mTitle.setText(mEntity.getNewsTitle());
        holder.mInfo.setText(mEntity.getNewsInfo());

        // Odd positions use style 1 and even ones style 2, so position 0 gets style 2 and position
        // 1 style 1.
        if (position % 2 == 1) {
            holder.mRecomItem.setBackgroundResource(R.drawable.courseware_item_1_style);
        } else {
            holder.mRecomItem.setBackgroundResource(R.drawable.courseware_item_2_style);
        }
        return convertView;
    }

    @Override
    public void onClose() {

    }

    /**
     * Holds the row's views in the view tag so recycled rows skip findViewById.
     */
    static class ItemViewHolder {
        TextView mTitle;
        TextView mInfo;
        RelativeLayout mRecomItem;
    }
}
