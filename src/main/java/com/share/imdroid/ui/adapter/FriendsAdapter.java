/*
 * Feeds an expandable roster list in which groups are roster group names and children are
 * ContactItemValues. onShow pulls a LinkedHashMap of group name to contacts from RosterManager and
 * copies its keys, in insertion order, into mGroupName. Group position i therefore maps to the
 * i-th key, and every group or child lookup depends on onShow having run. getChildView binds each
 * contact's display name, signature and head icon, and clicking the icon opens ActUserInfo for
 * that contact.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.download.LoadableCornerImage;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.ui.ActUserInfo;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jivesoftware.smack.util.StringUtils;

public class FriendsAdapter extends BaseExpandableListAdapter implements
        View.OnClickListener {
    /**
     * Group name to contacts; its key order is mirrored by mGroupName.
     */
    private LinkedHashMap<String, ArrayList<ContactItemValues>> mGroups;

    /**
     * Row holder kept in the view tag. It also exposes the bound contact so code handling the row
     * can get it.
     */
    public static class ContactItem {
        LoadableCornerImage headImage;
        TextView nameText;
        TextView messageText;
        ContactItemValues contact;

        public ContactItemValues getContact() {
            return contact;
        }
    }

    private Context mContext;
    /**
     * Index i holds the i-th key of mGroups. It is created empty in the constructor so it exists
     * before onShow fills it.
     */
    private ArrayList<String> mGroupName;
    /**
     * Loaded once in the constructor and shared by all rows.
     */
    private Drawable mImgOnline;
    private Drawable mImgOffline;

    public FriendsAdapter(Context context) {
        this.mContext = context;

        if (mGroupName == null) {
            mGroupName = new ArrayList<String>();
        }

        mImgOnline = context.getResources().getDrawable(R.drawable.h085_online);
        mImgOffline = context.getResources().getDrawable(R.drawable.h085);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null before onShow; afterwards the group name picks the list, and childPosition
        // indexes into it.
        return mGroups == null ? null : mGroups.get(mGroupName
                .get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        ContactItem item;
        // Inflates without a parent on first use and caches the three row views in the tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_widget_friend_item, null);
            item = new ContactItem();
            item.headImage = (LoadableCornerImage) convertView
                    .findViewById(R.id.headIcon);
            item.nameText = (TextView) convertView.findViewById(R.id.rowName);
            item.messageText = (TextView) convertView
                    .findViewById(R.id.rowMessage);
            convertView.setTag(item);
        } else {
            item = (ContactItem) convertView.getTag();
        }

        // Looks the contact up through the group name at this position, the same way getChild
        // does.
        ContactItemValues contact = mGroups.get(mGroupName.get(groupPosition))
                .get(childPosition);
        bindView(item, contact);
        return convertView;
    }

    /**
     * Display name rule: the nickname alone, or "nick (name)" when both exist, so "tom" and "Tom
     * Lee" give "tom (Tom Lee)". With no nickname it uses the name, and failing that the JID's
     * local part from Smack's parseName, so "alice@host/res" gives "alice".
     */
    private void bindView(ContactItem item, ContactItemValues contact) {
        String nickName = contact.getUsername();
        String name = contact.getName();
        if (!StringUtil.isNullOrEmpty(nickName)) {
            if (StringUtil.isNullOrEmpty(name)) {
                item.nameText.setText(nickName);
            } else
                item.nameText.setText(nickName + " (" + name + ")");
        } else {
            if (StringUtil.isNullOrEmpty(contact.getName())) {
                item.nameText.setText(StringUtils.parseName(contact.getJid()));
            } else {
                item.nameText.setText(contact.getName());
            }
        }
        item.nameText.setTypeface(Typeface.MONOSPACE);
        item.messageText.setText(contact.getSignature());
        item.contact = contact;

        // Icon rule: online contacts with a photo load it from the relative "Wap/ImgUpload/" path,
        // and online contacts without one get the online drawable. Offline contacts always get the
        // offline drawable, even when a photo exists.
        if (contact.isOnline()) {
            if (StringUtil.isNullOrEmpty(contact.getHeadphoto())) {
                item.headImage.setImageDrawable(mImgOnline);
            } else {
                item.headImage.load("Wap/ImgUpload/" + contact.getHeadphoto());
            }
        } else {
            item.headImage.setImageDrawable(mImgOffline);
        }
        // The adapter itself is the shared listener; the contact tag tells onClick which user was
        // tapped.
        item.headImage.setOnClickListener(this);
        item.headImage.setTag(contact);
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Guards against both a null and an empty map before indexing by group name.
        return (mGroups == null || mGroups.isEmpty()) ? 0 : mGroups.get(
                mGroupName.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupName == null ? null : mGroupName.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // Counts from mGroups, which matches mGroupName's size once onShow has filled both.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // Builds a new TextView on every call; convertView is not reused for group headers.
        TextView tv = getGenericView();
        tv.setText(mGroupName.get(groupPosition));

        return tv;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Header style: minimum height 45 px, 18 sp bold black text, left-aligned and vertically
     * centred, with 40 px of left padding.
     */
    private TextView getGenericView() {
        TextView textView = new TextView(mContext);
        textView.setMinHeight(45);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(40, 0, 0, 0);
        return textView;
    }

    public void onShow() {
        // The context is set on the RosterManager singleton before asking it for data.
        RosterManager.getInstance().setContext(mContext);
        mGroups = RosterManager.getInstance().getAdapterData();
        // Cleared before the refill so names do not pile up across repeated onShow calls.
        mGroupName.clear();
        for (String rg : mGroups.keySet()) {
            mGroupName.add(rg);
        }
    }

    @Override
    public void onClick(View v) {
        // Only head icons get this listener in bindView, and the id check confirms the click came
        // from one.
        if (v.getId() == R.id.headIcon) {
            ContactItemValues contact = (ContactItemValues) v.getTag();
            Intent intent = new Intent(mContext, ActUserInfo.class);
            // The contact is passed under "key_object" for ActUserInfo to read.
            intent.putExtra("key_object", contact);
            mContext.startActivity(intent);
        }
    }
}
