/*
 * Builds the list of bookmarked group-chat rooms for the signed-in account, one GroupChatEntity
 * per bookmark from its jid and name, held by a lazily created singleton.
 */
package com.share.imdroid.net;

import com.share.imdroid.mode.GroupChatEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;

public class MutManager {
	private static MutManager mutInstance;
	private static BookmarkManager bkm;
	/**
	 * One list instance is returned to every caller and refilled on each authenticated call, so
	 * results a caller already holds change with it.
	 */
	private ArrayList<GroupChatEntity> mutList = new ArrayList<GroupChatEntity>();

	public static MutManager getInstance() {
		if (mutInstance == null) {
			mutInstance = new MutManager();
		}
		return mutInstance;
	}

	public ArrayList<GroupChatEntity> getAdapterData() {
		// When not authenticated, the previous contents are returned unchanged.
		if (PushConnection.isAuthenticated()) {
			mutList.clear();
			try {
				// the manager of the current connection: a reconnect or another login makes a new one
				bkm = BookmarkManager
						.getBookmarkManager(PushConnection.getXmppConnection());
				Collection bookmarks = bkm.getBookmarkedConferences();
				Iterator iter = bookmarks.iterator();
				while (iter.hasNext()) {

					BookmarkedConference conferences = (BookmarkedConference) iter
							.next();
					mutList.add(new GroupChatEntity(conferences.getJid(),
							conferences.getName()));
				}
			} catch (XMPPException e) {
				// On a server error the list holds whatever bookmarks were added before the
				// failure.
				e.printStackTrace();
			}
		}
		return mutList;
	}
}
