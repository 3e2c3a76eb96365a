/*
 * Serializable value object holding a group chat's jid and name; the only constructor takes both,
 * so there is no no-argument way to build one.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class GroupChatEntity implements Serializable{

	private static final long serialVersionUID = 5594200309546799002L;
	private String GroupChatjid;
	private String GroupChatName;

	
	/**
	 * Stores both arguments unchanged, nulls included.
	 */
	public GroupChatEntity(String gid,String gname){
		this.GroupChatjid = gid;
		this.GroupChatName = gname;
	}
	
	public String getGroupChatjid() {
		return GroupChatjid;
	}

	public void setGroupChatjid(String groupChatjid) {
		GroupChatjid = groupChatjid;
	}

	public String getGroupChatName() {
		return GroupChatName;
	}

	public void setGroupChatName(String groupChatName) {
		GroupChatName = groupChatName;
	}
	
}
