package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dalvivel.luvlingualanguages.VCPrivacy;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;
import androidx.appcompat.app.AlertDialog;

/**
 * The offer a free user gets on a locked part (d_inapppurchase, texts iap_*_&lt;language&gt;, English
 * when the language has none): the monthly, annual and lifetime plans of the "default_android"
 * offering with their prices, a buy button each, restore, privacy and exit. A purchase or restore
 * that activates "all_access_android" stores DALVIVEL, which unlocks the locked parts.
 */
public class OfferDialog implements View.OnClickListener, ReceiveOfferingsListener, ReceivePurchaserInfoListener,
        MakePurchaseListener {

    public final Activity host;
    public final View view;
    public final Dialog dialog;
    /** The plan a buy button asked for (0 monthly, 1 annual, 2 lifetime) while the offering loads; -1 none. */
    public int plan = -1;

    public OfferDialog(Activity host, String language) {
        this.host = host;
        if (host.getResources().getIdentifier("iap_title1_" + language, "string", host.getPackageName()) == 0) {
            language = "en";
        }
        // Until the offering arrives the prices show placeholders.
        AlertDialog shown = AppHelper.showPurchaseDialog(host, language, "$X.XX", "$XX.XX", "$XXX.XX", this, this, this, this,
                this, this);
        dialog = shown;
        view = shown.getWindow().getDecorView();
        Purchases.getSharedInstance().getOfferings(this);
    }

    private void setText(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bExit) {
            dialog.dismiss();
        } else if (id == R.id.bRestorePurchase) {
            Purchases.getSharedInstance().restorePurchases(this);
        } else if (id == R.id.bPrivacy) {
            dialog.dismiss();
            host.startActivity(new Intent(host, VCPrivacy.class));
        } else {
            plan = id == R.id.bMonthly ? 0 : id == R.id.bAnnual ? 1 : 2;
            Purchases.getSharedInstance().getOfferings(this);
        }
    }

    /** Shows the plans' prices and, after a buy button, buys that plan. */
    @Override
    public void onReceived(Offerings offerings) {
        Offering offering = offerings.get("default_android");
        if (offering == null) {
            return;
        }
        Package[] packages = {offering.getMonthly(), offering.getAnnual(), offering.getLifetime()};
        int[] prices = {R.id.tPriceMonthly, R.id.tPriceAnnual, R.id.tPriceLifetime};
        for (int i = 0; i < 3; i++) {
            if (packages[i] != null) {
                setText(prices[i], packages[i].getProduct().a());
            }
        }
        if (plan >= 0 && packages[plan] != null) {
            Purchases.getSharedInstance().purchasePackage(host, packages[plan], this);
        }
        plan = -1;
    }

    /** The restore's answer; without the entitlement, says that nothing was bought. */
    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (!unlock(purchaserInfo)) {
            Toast.makeText(host.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
        unlock(purchaserInfo);
    }

    // A failed or cancelled request changes nothing.
    @Override
    public void onError(PurchasesError error) {
    }

    @Override
    public void onError(PurchasesError error, boolean userCancelled) {
    }

    private boolean unlock(PurchaserInfo purchaserInfo) {
        EntitlementInfo entitlement = purchaserInfo.getEntitlements().get("all_access_android");
        if (entitlement == null || !entitlement.isActive()) {
            return false;
        }
        SharedPreferences.Editor editor = host.getSharedPreferences("prefs_string", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("DALVIVEL", true);
        editor.commit();
        dialog.dismiss();
        return true;
    }
}
