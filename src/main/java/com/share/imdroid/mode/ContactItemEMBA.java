/*
 * Adds an int state to the inherited profile; the state reads 0 until set, and the class reuses
 * the parent's serialization.
 */
package com.share.imdroid.mode;

// The login reply for enterprise "16": the profile plus State (1 = internal user)
public class ContactItemEMBA extends ContactItemValues {

	private static final long serialVersionUID = 1L;

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
