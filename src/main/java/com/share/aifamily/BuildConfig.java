package com.share.aifamily;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
