package com.share.imdroid.mode;

// One row of advertList.aspx; fields unknown and unread
public class EmbaAdEntity {
}
