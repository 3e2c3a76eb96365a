/*
 * Fills a popup list of selectable entries. updateData copies the ManPopEntity rows and the parsed
 * total from the ShareNewsProcessor mManPopEntityWrapper. getView shows each name and stores its
 * id as the title view's tag. updateData does not notify observers, so the caller must refresh the
 * list afterwards.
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
import com.share.imdroid.mode.ManPopEntity;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

public class ManPopAdapter extends ShareAdapter {
    private Context mContext;
    private List<ManPopEntity> mEntitylist;
    private int mTotal;

    /**
     * With no wrapper, only a no-data toast is shown, and the previous rows and total remain.
     */
    public void updateData() {
        if (ShareNewsProcessor.getInstance().mManPopEntityWrapper != null) {
            mEntitylist = ShareNewsProcessor.getInstance().mManPopEntityWrapper
                    .getRows();
            // parseInt throws NumberFormatException on a results string that is not an integer;
            // the rows have already been replaced by then.
            mTotal = Integer
                    .parseInt(ShareNewsProcessor.getInstance().mManPopEntityWrapper
                            .getResults());
        } else {
            Toast.makeText(mContext, R.string.no_date_txt, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public ManPopAdapter(Context context) {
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
        // The holder caches the single title view in the tag on first inflate; recycled rows read
        // it back.
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_manpop_item, parent, false);
            holder = new ItemViewHolder();
            holder.mManPopTitle = (TextView) convertView
                    .findViewById(R.id.man_pop_title);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ManPopEntity entity = (ManPopEntity) getItem(position);
        holder.mManPopTitle.setText(entity.getName());
        // The entry id is stored on the title view so a click handler can tell which entry was
        // picked.
        holder.mManPopTitle.setTag(entity.getID());
        return convertView;
    }

    static class ItemViewHolder {
        TextView mManPopTitle;

    }

    @Override
    public void onShow() {

    }

    @Override
    protected Cursor getCursor() {
        // No cursor backs this adapter; rows come from mEntitylist.
        return null;
    }

    @Override
    public void onClose() {

    }

}
