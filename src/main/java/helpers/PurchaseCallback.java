package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.dalvivel.luvlingualanguages.VCBatWordsIntro;
import com.dalvivel.luvlingualanguages.VCMenuPhrases;
import com.dalvivel.luvlingualanguages.VCPrivacy;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;


/**
 * Customer info answer of the menus' purchase checks; the code says which screen asked
 * (1 bat words intro, 8 phrase set menu).
 */
public class PurchaseCallback implements ReceiveCustomerInfoCallback {

    public final Object host;
    public final int code;

    public PurchaseCallback(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (host instanceof VCBatWordsIntro) {
            onBatWordsIntro((VCBatWordsIntro) host, customerInfo);
        }
        if (host instanceof VCMenuPhrases) {
            onMenuPhrases((VCMenuPhrases) host, customerInfo);
        }
    }

    // Errors change nothing.
    @Override
    public void onError(PurchasesError error) {
    }

    // An active all_access_android entitlement unlocks the normal and hard games from the next
    // tap on; without it nothing changes.
    private static void onBatWordsIntro(VCBatWordsIntro intro, CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("all_access_android");
        if (entitlement != null && entitlement.isActive()) {
            intro.dalvivelAccess = true;
            SharedPreferences.Editor editor = intro.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
        }
    }

    // A set past the free ones was tapped: with the entitlement the sets are unlocked from now on,
    // without it the purchase offer shows.
    private static void onMenuPhrases(VCMenuPhrases menu, CustomerInfo customerInfo) {
        if (isActive(customerInfo.getEntitlements())) {
            menu.dalvivelUnlocked = true;
            unlock(menu);
            menu.updateAdapter();
        } else {
            showOffer(menu, menu.language);
        }
    }

    private static boolean isActive(EntitlementInfos entitlements) {
        EntitlementInfo entitlement = entitlements.get("all_access_android");
        return entitlement != null && entitlement.isActive();
    }

    private static void unlock(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs_string", 0).edit();
        editor.putBoolean("DALVIVEL", true);
        editor.commit();
    }

    /**
     * The purchase offer (d_inapppurchase) in the UI language: a buy button per plan of the
     * default_android offering (monthly, annual, lifetime), restore, privacy and close. A purchase
     * or a restore that finds all_access_android active stores DALVIVEL and closes the offer.
     */
    public static void showOffer(Activity host, String language) {
        Offer offer = new Offer(host);
        offer.dialog = AppHelper.showPurchaseDialog(host, language, "", "", "", offer, offer, offer, offer, offer, offer);
    }

    /** The offer's buttons and the store's answers to them. */
    static class Offer implements View.OnClickListener, ReceiveOfferingsListener, MakePurchaseListener,
            ReceiveCustomerInfoCallback {

        final Activity host;
        Dialog dialog;
        int plan;

        Offer(Activity host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bExit) {
                dialog.dismiss();
            } else if (id == R.id.bPrivacy) {
                host.startActivity(new Intent(host, VCPrivacy.class));
            } else if (id == R.id.bRestorePurchase) {
                Purchases.getSharedInstance().getCustomerInfo(this);
            } else {
                plan = id == R.id.bMonthly ? 0 : id == R.id.bAnnual ? 1 : 2;
                Purchases.getSharedInstance().getOfferings(this);
            }
        }

        @Override
        public void onReceived(Offerings offerings) {
            Offering offering = offerings.get("default_android");
            if (offering != null && plan < offering.getAvailablePackages().size()) {
                Purchases.getSharedInstance().purchasePackage(host, offering.getAvailablePackages().get(plan), this);
            }
        }

        @Override
        public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
            bought(purchaserInfo.getEntitlements());
        }

        @Override
        public void onReceived(CustomerInfo customerInfo) {
            bought(customerInfo.getEntitlements());
        }

        void bought(EntitlementInfos entitlements) {
            if (isActive(entitlements)) {
                unlock(host);
                dialog.dismiss();
            }
        }

        // A failed or cancelled purchase or restore changes nothing.
        @Override
        public void onError(PurchasesError error, boolean userCancelled) {
        }

        @Override
        public void onError(PurchasesError error) {
        }
    }
}
