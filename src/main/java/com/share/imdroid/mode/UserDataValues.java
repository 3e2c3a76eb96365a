package com.share.imdroid.mode;

// Reply of UserDetail.aspx for getUserData (the SET_USER_DATA keys); nothing reads it
public class UserDataValues {

	private String Headphoto;
	private String sex;
	private String email;
	private String name;
	private String Phone;
	private String companyName;
	private String birthday;
	private String signature;
	private String duty;
	private String codeNo;

	public String getHeadphoto() {
		return Headphoto;
	}

	public void setHeadphoto(String headphoto) {
		Headphoto = headphoto;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getCodeNo() {
		return codeNo;
	}

	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}
}
