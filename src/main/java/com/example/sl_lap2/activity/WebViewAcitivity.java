package com.example.sl_lap2.activity;

import com.example.sl_lap2.modle.UrlDetail;
import com.example.sl_lap2.utility.AppConstants;

/**
 * Shows the page that the menu data gives for the MENUID_KEY id, a type-4 menu's or a list
 * entry's.
 */
public class WebViewAcitivity extends SideMenuWebviewActivity {

    @Override
    protected String getPageUrl() {
        int id = getIntent().getIntExtra(AppConstants.MENUID_KEY, 0);
        for (UrlDetail urlDetail : AppConstants.urlDetails) {
            if (urlDetail.getId() == id) {
                return urlDetail.getUrl();
            }
        }
        return null;
    }
}
