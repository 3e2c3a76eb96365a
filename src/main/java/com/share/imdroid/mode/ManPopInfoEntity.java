package com.share.imdroid.mode;

// A manual row of NewList.aspx, the same fields as NewsPopInfoEntity
public class ManPopInfoEntity extends NewsPopInfoEntity {
}
