/*
 * Configures the RevenueCat Purchases client when the app process starts, using the key in the
 * iap_id string resource, so later screens can call Purchases.getSharedInstance().
 */
package com.dalvivel.luvlingualanguages;

import android.app.Application;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class DalviVelApplication extends Application {
    /* Overridden Lifecycle Methods */
    @Override
    public final void onCreate(){
        super.onCreate();

        Purchases.configure(
                new PurchasesConfiguration.Builder(this, getString(R.string.iap_id)).build()
        );
    }
}
