/*
 * Holds one app-supplied subclass reporting activity classes, package name and enterprise id; init
 * must run first, since getInstance only copies what init stored.
 */
package com.share.imdroid;

public abstract class AppClassInfoFactory {
    private static AppClassInfoFactory mInstance;
    private static AppClassInfoFactory mFactory = null;
    
    public static void init(AppClassInfoFactory appFactory) {
        if(mFactory == null) {
            mFactory = appFactory;
        }
    }
    
    public static AppClassInfoFactory getInstance(){
        // Before init this returns null and caches nothing, so a later call still picks up the
        // factory.
        if(mInstance == null) {
            mInstance = mFactory;
        }
        return mInstance;
    }
    
    public abstract Class<?> getActMainClass();
    public abstract Class<?> getActLoginClass();
    public abstract Class<?> getActOrderDetailClass();
    public abstract Class<?> getActChartClass();
    public abstract Class<?> getActRecomInfoClass();
    public abstract String getPackageName();
    public abstract String getEnterpriseId();
}
