package com.share.imdroid.mode;

// Reply of UserDetail.aspx for getUserData; nothing reads its fields
public class UserDataValues {
}
