package com.share.imdroid.mode;

// Reply of Partake.aspx; its shape is unknown and nothing reads it
public class ParticipateWrapper {
}
