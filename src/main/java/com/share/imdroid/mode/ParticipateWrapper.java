package com.share.imdroid.mode;

// Reply of Partake.aspx: the usual {"Success":true,"Msg":"..."} envelope, read by ActDiscountInfo
public class ParticipateWrapper extends ServerResponse {
}
