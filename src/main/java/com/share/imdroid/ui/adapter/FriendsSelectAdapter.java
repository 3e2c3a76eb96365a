/*
 * Lists roster entries, sorted by JID, each with a checkbox whose state comes from the public
 * isSelected map keyed by position. onShow loads the entries and notifies, so the list stays empty
 * until it is called; onClose and getCursor are no-ops, since this ShareAdapter is not
 * cursor-backed. getShowName picks each row's label from three sources in turn.
 */
package com.share.imdroid.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.share.imdroid.R;
import com.share.imdroid.net.RosterManager;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.util.StringUtils;

/**
 * XMPP roster entries with a checkbox, for choosing group members. The row shows the JID
 * (item_userjid, read back as the invite JID) and a display name.
 */
public class FriendsSelectAdapter extends ShareAdapter {

	/**
	 * Check state by position; FriendWidgetSelect writes it on every tap.
	 */
	public Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	/**
	 * Refilled in place by onShow and never reassigned, so getCount and getView always see the
	 * latest load.
	 */
	private List<RosterEntry> mEntries = new ArrayList<RosterEntry>();

	public static class ViewHolder {
		public TextView jid;
		public TextView nickname;
		public CheckBox cb;
	}

	public FriendsSelectAdapter(Context context) {
		// The mContext that getView inflates with comes from ShareAdapter.
		super(context);
	}

	@Override
	public int getCount() {
		return mEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_widget_friendselect_item, parent, false);
			holder = new ViewHolder();
			holder.jid = (TextView) convertView.findViewById(R.id.item_userjid);
			holder.nickname = (TextView) convertView.findViewById(R.id.item_usernickname);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RosterEntry entry = mEntries.get(position);
		// The JID goes in as-is; the nickname view gets the resolved display name.
		holder.jid.setText(entry.getUser());
		holder.nickname.setText(getShowName(entry));
		// A position missing from the map shows unchecked; setChecked always runs so a recycled
		// checkbox does not keep an old state.
		Boolean checked = isSelected.get(position);
		holder.cb.setChecked(checked != null && checked);
		return convertView;
	}

	/**
	 * Roster name, else the web friend-list name, else the JID local part.
	 */
	private String getShowName(RosterEntry entry) {
		String name = entry.getName();
		if (StringUtil.isNullOrEmpty(name)) {
			// Looks up by the JID's local part, e.g. u100 for u100@host.
			name = RosterManager.getInstance().getShowName(StringUtils.parseName(entry.getUser()));
		}
		if (StringUtil.isNullOrEmpty(name)) {
			// Last resort, so a row always shows some name; it is empty only when the JID has no
			// local part.
			name = StringUtils.parseName(entry.getUser());
		}
		return name;
	}

	/**
	 * Reloads the roster (empty when not authenticated). Check states are kept, as
	 * FriendWidgetSelect keeps its chosen JIDs across resumes.
	 */
	@Override
	public void onShow() {
		// Cleared first, so a null result from getAllEntries leaves an empty list.
		mEntries.clear();
		List<RosterEntry> list = RosterManager.getInstance().getAllEntries();
		if (list != null) {
			mEntries.addAll(list);
			// Sorted so positions, and so the check states, stay put between reloads.
			Collections.sort(mEntries, new Comparator<RosterEntry>() {
				@Override
				public int compare(RosterEntry a, RosterEntry b) {
					// String.compareTo orders case-sensitively, with upper case before lower.
					return a.getUser().compareTo(b.getUser());
				}
			});
		}
		notifyDataSetChanged();
	}

	@Override
	public void onClose() {
		// do nothing
	}

	@Override
	protected Cursor getCursor() {
		return null;
	}
}
