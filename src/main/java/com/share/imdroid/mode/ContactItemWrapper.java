/*
 * Holds two separate lists of ContactItemValues, each with its own getter and setter and no shared
 * logic.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactItemWrapper implements Serializable{
	
	private static final long serialVersionUID = 1L;
	// 好友列表
	private ArrayList<ContactItemValues> myfriend;

	private ArrayList<ContactItemValues> mykf;

	/**
	 * Returns the stored list itself, not a copy, so edits made by the caller change this wrapper.
	 */
	public ArrayList<ContactItemValues> getMyfriend() {
		return myfriend;
	}

	public void setMyfriend(ArrayList<ContactItemValues> myfriend) {
		this.myfriend = myfriend;
	}

	public ArrayList<ContactItemValues> getMykf() {
		return mykf;
	}

	public void setMykf(ArrayList<ContactItemValues> mykf) {
		this.mykf = mykf;
	}

}
