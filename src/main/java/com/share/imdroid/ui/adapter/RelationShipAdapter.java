/*
 * Lists pending friend and group requests loaded from RelationShipDao and lets the user accept or
 * ignore each one. onShow reloads the request list and redraws it. Each row's two buttons carry
 * that row's MessageEntiy as their tag, and a click turns the entity into an asynchronous insert
 * on one of four ShareUris through the AsyncQueryHandler the caller passed in. The caller owns
 * that handler and receives the insert results through it; this adapter only starts the
 * operations.
 */
package com.share.imdroid.ui.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.dao.RelationShipDao;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.provider.ShareUris;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class RelationShipAdapter extends ShareAdapter {

    private Context mContext;
    /**
     * Stays null until onShow first runs, and while it is null getCount reports zero.
     */
    private ArrayList<MessageEntiy> mData;


    /**
     * Supplied by the caller and used for every accept or ignore insert; the adapter never creates
     * or replaces it.
     */
    private AsyncQueryHandler mAsyncHandler;


    private class ItemViewHolder {
        TextView itemName;
        TextView itemText;
        TextView itemTime;
        TextView btnAccept;
        TextView btnIgnore;
    }

    public RelationShipAdapter(Context context, AsyncQueryHandler asyncHandler) {
        super(context);
        mContext = context;
        mAsyncHandler = asyncHandler;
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
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_ship_item,
                    parent, false);
            holder = new ItemViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.friends_attention_name);
            holder.itemText = (TextView) convertView.findViewById(R.id.friends_attention_text);
            holder.itemTime = (TextView) convertView.findViewById(R.id.friends_attention_time);
            holder.btnAccept = (TextView) convertView.findViewById(R.id.friends_attention_item_accept);
            holder.btnIgnore = (TextView) convertView.findViewById(R.id.friends_attention_item_ignore);

            // Type 0 is a friend request, anything else a group request
            holder.btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners are attached once per inflated view and read the entity from the
                    // clicked view's tag. bindView resets that tag on every bind, so a recycled
                    // row always acts on the request it currently shows.
                    MessageEntiy entiy = (MessageEntiy) view.getTag();
                    if (entiy.getType() == 0)
                        onFriendRequestAccept(entiy, mContext, mAsyncHandler);
                    else
                        onGroupRequestAccept(entiy, mContext, mAsyncHandler);
                    // Only redraws the rows; the request list itself is reloaded from the DAO only
                    // in onShow.
                    notifyDataSetChanged();
                }
            });
            holder.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageEntiy entiy = (MessageEntiy) view.getTag();
                    if (entiy.getType() == 0)
                        onFriendRequestIgnore(entiy, mContext, mAsyncHandler);
                    else
                        onGroupRequestIgnore(entiy, mContext, mAsyncHandler);
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        MessageEntiy entity = (MessageEntiy) getItem(position);
        // Binding runs for fresh and recycled views alike, so every field and tag is overwritten
        // for the current position.
        bindView(holder, entity);
        return convertView;
    }

    /**
     * The button tags are set here so clicks match this entity. The name is the local part of the
     * source JID from Smack's StringUtils.parseName, so "user1@host/res" shows as "user1". Type 1
     * selects the group-request text; any other type selects the friend-request text.
     */
    private void bindView(ItemViewHolder holder, MessageEntiy entity) {
        holder.btnAccept.setTag(entity);
        holder.btnIgnore.setTag(entity);
        holder.itemName.setText(StringUtils.parseName(entity.getSrc()));
        if (entity.getType() == 1)
            holder.itemText.setText(R.string.request_group);
        else
            holder.itemText.setText(R.string.request_friend);
        holder.itemTime.setText(entity.getTime());
    }

    @Override
    public void onShow() {
        // Reloads the full history from the DAO each time the adapter is shown, replacing the
        // previous list.
        mData = RelationShipDao.getInstance(mContext).queryHistoryMessage();
        notifyDataSetChanged();
    }

    @Override
    protected Cursor getCursor() {
        return null;
    }

    @Override
    public void onClose() {

    }

    /**
     * Each action first cancels any operation still pending under its own token, so a newer tap of
     * the same kind replaces an earlier one that has not started yet. The token also identifies
     * the action in the handler's onInsertComplete callback. The insert carries only the source
     * JID, under "_loginjid".
     */
    private void onFriendRequestAccept(MessageEntiy entity, Context context,
                                       AsyncQueryHandler asyncQueryHandler) {

        asyncQueryHandler.cancelOperation(1002);
        ContentValues cValues = new ContentValues();
        cValues.put("_loginjid", entity.getSrc());
        asyncQueryHandler.startInsert(1002,
                null, ShareUris.USERS_ACCEPT_URI, cValues);
    }

    private void onFriendRequestIgnore(MessageEntiy entity, Context context,
                                       AsyncQueryHandler asyncQueryHandler) {
        // Token 1003 pairs with USERS_IGNORE_URI, which keeps it apart from the accept token 1002.
        asyncQueryHandler.cancelOperation(1003);
        ContentValues cValues = new ContentValues();
        cValues.put("_loginjid", entity.getSrc());
        asyncQueryHandler.startInsert(1003,
                null, ShareUris.USERS_IGNORE_URI, cValues);
    }

    private void onGroupRequestAccept(MessageEntiy entity, Context context,
                                      AsyncQueryHandler asyncQueryHandler) {
        // Group requests use tokens 1005 and 1006, so cancelling a group action never touches a
        // pending friend action.
        asyncQueryHandler.cancelOperation(1005);
        ContentValues cValues = new ContentValues();
        cValues.put("_loginjid", entity.getSrc());
        asyncQueryHandler.startInsert(1005,
                null, ShareUris.GROUP_ACCEPT_URI, cValues);
    }

    private void onGroupRequestIgnore(MessageEntiy entity, Context context,
                                      AsyncQueryHandler asyncQueryHandler) {
        asyncQueryHandler.cancelOperation(1006);
        ContentValues cValues = new ContentValues();
        cValues.put("_loginjid", entity.getSrc());
        asyncQueryHandler.startInsert(1006,
                null, ShareUris.GROUP_IGNORE_URI, cValues);
    }
}
