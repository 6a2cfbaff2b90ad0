package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import util.StringUtils;

/**
 * The shared helpers of util.StringUtils plus those of the older screens and their listeners:
 * entitlement checks, interstitial reloads and localized resource names.
 */
public class AppHelper extends StringUtils {

    // Whether the customer holds the entitlement id and it is active; a missing one is not.
    public static boolean isEntitlementActive(PurchaserInfo info, String id) {
        EntitlementInfo entitlement = info.getEntitlements().get(id);
        return entitlement != null && entitlement.isActive();
    }

    // Requests a new interstitial, after one closed or failed to load.
    public static void loadAd(InterstitialAd ad) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    // The resource name of a text in the given language, e.g. "iap_title1_" + "es".
    public static String localizedKey(String prefix, String language) {
        return prefix + language;
    }

    // The string resource named name (of type defType) in the app's package.
    public static String getStringResource(Context context, Resources res, String name, String defType) {
        return res.getString(res.getIdentifier(name, defType, context.getPackageName()));
    }

    // Adds s and the separator to the builder and gives the row i of list, whose word the caller
    // appends next ("<phonetic> - <word>").
    public static HashMap<String, String> appendAndGet(StringBuilder sb, String s, String separator,
                                                       ArrayList<HashMap<String, String>> list, int i) {
        sb.append(s).append(separator);
        return list.get(i);
    }

    // Sets the text size and gives the other view's layout params, whose height the caller sets.
    public static ViewGroup.LayoutParams setTextSizeAndGetParams(TextView text, int unit, float size, View other) {
        text.setTextSize(unit, size);
        return other.getLayoutParams();
    }

    // Sets the dialog's window background and gives a main-thread handler; the runnable the
    // caller posts on it shows the dialog.
    public static Handler setDialogBackground(Dialog dialog, int backgroundRes) {
        dialog.getWindow().setBackgroundDrawableResource(backgroundRes);
        return new Handler(Looper.getMainLooper());
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static SoundPool.Builder soundPoolBuilder(int usage, int contentType) {
        return new SoundPool.Builder().setAudioAttributes(audioAttributes(usage, contentType));
    }

    public static SoundPool buildSoundPool(SoundPool.Builder builder, int maxStreams) {
        return builder.setMaxStreams(maxStreams).build();
    }

    // The purchase offer of the premium menus and games (d_inapppurchase, as BatWIntro builds it),
    // its texts in the UI language. The listeners serve, in order, the monthly, annual and
    // lifetime buy buttons, restore, privacy and exit.
    public static AlertDialog showPurchaseDialog(Activity host, String language, String monthlyPrice, String annualPrice,
                                       String lifetimePrice, View.OnClickListener... clicks) {
        View layout = host.getLayoutInflater().inflate(R.layout.d_inapppurchase, null);
        int[] textIds = {R.id.tBenefits, R.id.tTitleMonthly, R.id.tTitleAnnual, R.id.tTitleLifetime, R.id.bMonthly,
                R.id.bAnnual, R.id.bLifetime, R.id.bRestorePurchase, R.id.bPrivacy, R.id.tDetails};
        String[] names = {"iap_benefits_", "iap_1month_", "iap_1year_", "iap_lifetime_", "iap_buy_", "iap_buy_",
                "iap_buy_", "iap_restore_", "iap_privacy_", "iap_details_"};
        for (int n = 0; n < textIds.length; n++) {
            ((TextView) layout.findViewById(textIds[n])).setText(
                    getStringResource(host, host.getResources(), localizedKey(names[n], language), "string"));
        }
        ((TextView) layout.findViewById(R.id.tTitle)).setText(
                getStringResource(host, host.getResources(), localizedKey("iap_title2_", language), "string") + "\n"
                        + getStringResource(host, host.getResources(), localizedKey("iap_title1_", language), "string"));
        ((TextView) layout.findViewById(R.id.tPriceMonthly)).setText(monthlyPrice);
        ((TextView) layout.findViewById(R.id.tPriceAnnual)).setText(annualPrice);
        ((TextView) layout.findViewById(R.id.tPriceLifetime)).setText(lifetimePrice);
        TextView privacy = (TextView) layout.findViewById(R.id.bPrivacy);
        privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        layout.findViewById(R.id.iIcon).setBackgroundResource(
                host.getResources().getIdentifier("mi_dalvivel128", "drawable", host.getPackageName()));

        AlertDialog dialog = dialogOf(host, layout, true);
        dialog.show();

        int[] buttonIds = {R.id.bMonthly, R.id.bAnnual, R.id.bLifetime, R.id.bRestorePurchase, R.id.bPrivacy, R.id.bExit};
        for (int n = 0; n < buttonIds.length; n++) {
            layout.findViewById(buttonIds[n]).setOnClickListener(clicks[n]);
        }
        return dialog;
    }

    // A dialog of the older games around layout, on a see-through window with the dialog animation.
    public static AlertDialog dialogOf(Activity host, View layout, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(host).create();
        dialog.setCancelable(cancelable);
        dialog.setView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    // Back during a round of the older games asks first (d_goback): yes leaves the game, no stays.
    public static AlertDialog askToLeave(final Activity host) {
        View layout = host.getLayoutInflater().inflate(R.layout.d_goback, null);
        final AlertDialog dialog = dialogOf(host, layout, true);
        dialog.show();
        layout.findViewById(R.id.byes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                host.finish();
                host.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        });
        layout.findViewById(R.id.bno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
