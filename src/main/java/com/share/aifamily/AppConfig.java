/*
 * Supplies the shared AppClassInfoFactory with this app's package name, fixed enterprise id and
 * the activity classes used for login, main, recommendation info and order detail screens.
 */
package com.share.aifamily;

import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActMains;
import com.share.aifamily.ui.ActRecomInfo;
import com.share.aifamily.ui.ActShopDetail;
import com.share.imdroid.AppClassInfoFactory;

public class AppConfig extends AppClassInfoFactory {

    private static final String ENTERPRISE_ID = "17";

    @Override
    public String getPackageName() {

        // Resolves to this class's own package, com.share.aifamily.
        return AppConfig.class.getPackage().getName();

    }

    @Override
    public Class<?> getActLoginClass() {

        return ActLogin.class;

    }

    @Override
    public Class<ActMains> getActMainClass() {

        return ActMains.class;

    }

    @Override
    public Class<?> getActChartClass() {
        // No chart screen is configured, so callers get null here.
        return null;
    }

    @Override
    public Class<?> getActRecomInfoClass() {
        return ActRecomInfo.class;
    }

    @Override
    public Class<?> getActOrderDetailClass() {
        return ActShopDetail.class;
    }


    @Override
    public String getEnterpriseId() {
        return ENTERPRISE_ID;
    }

}
