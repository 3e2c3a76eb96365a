/*
 * Lists the group chat rooms held by MutManager, showing each GroupChatEntity's name. onShow swaps
 * in the list from the MutManager singleton. It does not notify observers, so the list redraws
 * only when a refresh is triggered.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.mode.GroupChatEntity;
import com.share.imdroid.net.MutManager;

import java.util.ArrayList;

public class GroupsAdapter extends ShareAdapter {
    /**
     * Row holder stored in the view tag, holding only the room name view.
     */
    public static class JoinedGroupItem {
        TextView mName;
    }

    /**
     * Public and starts as an empty list, so getCount is 0 before onShow runs.
     */
    public ArrayList<GroupChatEntity> mData;

    public GroupsAdapter(Context context) {
        super(context);
        mData = new ArrayList<GroupChatEntity>();
    }

    @Override
    protected Cursor getCursor() {
        return null;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinedGroupItem item;
        if (convertView == null) {
            // mContext comes from ShareAdapter. The row is inflated without a parent, and the
            // holder then caches the name view in the tag.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_widget_groupchat_item, null);
            item = new JoinedGroupItem();
            item.mName = (TextView) convertView
                    .findViewById(R.id.groupitem_text);
            convertView.setTag(item);
        } else {
            item = (JoinedGroupItem) convertView.getTag();
        }

        GroupChatEntity groupChat = (GroupChatEntity) getItem(position);

        // 聊天室的名称
        item.mName.setText(groupChat.getGroupChatName());

        return convertView;
    }

    @Override
    public void onShow() {
        // Replaces the list reference; observers are not notified here.
        mData = MutManager.getInstance().getAdapterData();
    }

    @Override
    public void onClose() {
    }
}
