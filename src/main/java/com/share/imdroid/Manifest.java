/*
 * Declares one permission name as a string constant under a nested permission class.
 */
package com.share.imdroid;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
