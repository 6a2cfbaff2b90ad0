package com.dalvivel.learnlanguagesluvlingua;

import android.app.Dialog;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import app.listeners.GrammarMenuClickListener3;
import app.listeners.GrammarXClickListener;
import app.listeners.GrammarXDismissClick;
import app.listeners.XMenuGrammarOfferingsListener;
import app.listeners.XMenuGrammarPrivacyClickListener;
import app.listeners.XMenuGrammarPurchaseListener;
import app.listeners.XMenuGrammarRestoreListener;
import app.listeners.XMenuGrammarXRestoreLevelOneListener;
import app.listeners.XMenuGrammarXRestoreListener;
import app.util.AppHelper;

/**
 * Grammar menu of the en and ja builds: the same topics and locks as XMenuGrammar (ja keeps five
 * rows free), with the premium flags and purchase offer of its own listeners.
 */
public class XMenuGrammarX extends XMenuGrammar {

    // A purchase sets isPremium; the check and restore set premiumStatus, which the list follows.
    public String isPremium;
    public Dialog premiumDialog;

    @Override
    public void refreshMenu() {
        premium = premiumStatus;
        super.refreshMenu();
    }

    @Override
    public boolean isOpen(int position) {
        if (appLanguage.equals("ja")) {
            return premium.equals("yes") || position < 5;
        }
        return super.isOpen(position);
    }

    @Override
    public ReceivePurchaserInfoListener purchaseCheck() {
        return new XMenuGrammarRestoreListener(this);
    }

    // After premium is granted the purchase, check and restore listeners call these: together
    // they close the offer, keep the two flags equal and redraw the list without locks.

    public void refreshLayout() {
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }
    }

    public void refreshLocks() {
        premiumStatus = isPremium;
        refreshMenu();
    }

    public void refreshUnlocks() {
        isPremium = premiumStatus;
    }

    public void refreshPrices() {
        Purchases.getSharedInstance().getOfferings(new XMenuGrammarOfferingsListener(this));
    }

    /** The purchase offer for a free user. */
    public static void showOffers(XMenuGrammarX menu) {
        Purchases.getSharedInstance().getOfferings(new XMenuGrammarOfferingsListener(menu));
        menu.dialog = menu.premiumDialog = AppHelper.showPurchaseDialog(menu, menu.language, menu.monthlyPrice,
                menu.annualPrice, menu.lifetimePrice, new GrammarXClickListener(menu),
                new GrammarMenuClickListener3(menu), new XMenuGrammarXRestoreLevelOneListener(menu),
                new XMenuGrammarXRestoreListener(menu), new XMenuGrammarPrivacyClickListener(menu),
                new GrammarXDismissClick(menu));
    }

    /** Buy buttons 0, 1 and 2 (monthly, annual, lifetime): buys that package of the offering. */
    public static void openTopic(XMenuGrammarX menu, int packageIndex) {
        Purchases.getSharedInstance().getOfferings(new XMenuGrammarPurchaseListener(menu, packageIndex));
    }
}
