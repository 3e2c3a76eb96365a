/*
 * Holds the logged-in user. Name and password are fixed at construction, while nick name,
 * signature and image name can change later. Signature and image name start as null because the
 * constructor does not take them.
 */
package com.share.imdroid.mode;

// The logged-in user as kept in the "storexml" preferences
public class User {

	private final String userName;
	/**
	 * Final, so a changed password needs a new User.
	 */
	private final String password;
	private String nickName;
	private String signature;
	private String imageName;

	public User(String userName, String password, String nickName) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
