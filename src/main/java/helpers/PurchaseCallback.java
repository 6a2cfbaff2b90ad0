package helpers;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dalvivel.luvlingualanguages.VCAlphabetQuizMenu;
import com.dalvivel.luvlingualanguages.VCBatWordsIntro;
import com.dalvivel.luvlingualanguages.VCMenuAlphabet;
import com.dalvivel.luvlingualanguages.VCMenuGame;
import com.dalvivel.luvlingualanguages.VCMenuPhrases;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Customer info answer of the menus' purchase checks; the code says which screen asked
 * (0 alphabet quiz menu, 1 bat words intro, 2 alphabet menu, 4 word set menu, 8 phrase set menu).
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
        if (host instanceof VCAlphabetQuizMenu) {
            onAlphabetQuizMenu((VCAlphabetQuizMenu) host, customerInfo);
        }
        if (host instanceof VCMenuAlphabet) {
            onMenuAlphabet((VCMenuAlphabet) host, customerInfo);
        }
        if (host instanceof VCMenuPhrases) {
            onMenuPhrases((VCMenuPhrases) host, customerInfo);
        }
        if (host instanceof VCMenuGame) {
            onMenuGame((VCMenuGame) host, customerInfo);
        }
    }

    // Errors change nothing.
    @Override
    public void onError(PurchasesError error) {
    }

    // An active all_access_android entitlement unlocks the normal and hard games from the next
    // tap on; without it nothing changes.
    private static void onBatWordsIntro(VCBatWordsIntro intro, CustomerInfo customerInfo) {
        if (isActive(customerInfo)) {
            intro.dalvivelAccess = true;
            SharedPreferences.Editor editor = intro.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
        }
    }

    private static boolean isActive(CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("all_access_android");
        return entitlement != null && entitlement.isActive();
    }

    // A locked set was tapped: with the entitlement the flag is stored and the list shown again
    // with every set open; without it the offer shows.
    private static void onAlphabetQuizMenu(VCAlphabetQuizMenu menu, CustomerInfo customerInfo) {
        if (isActive(customerInfo)) {
            SharedPreferences.Editor editor = menu.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
            menu.loadMenuItems();
            menu.setupViews();
        } else {
            new OfferDialog(menu, menu.languageCode);
        }
    }

    // The quiz button: the entitlement is stored when active, then the quiz menu opens, whose
    // free sets are open either way.
    private static void onMenuAlphabet(VCMenuAlphabet menu, CustomerInfo customerInfo) {
        if (isActive(customerInfo)) {
            menu.dalvivelFlag = true;
            SharedPreferences.Editor editor = menu.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
        }
        menu.setQuizEntered(true);
        menu.startActivity(new Intent(menu, VCAlphabetQuizMenu.class));
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    // A set past the free ones was tapped: with the entitlement the sets are unlocked from now on,
    // without it the purchase offer shows.
    private static void onMenuPhrases(VCMenuPhrases menu, CustomerInfo customerInfo) {
        if (isActive(customerInfo)) {
            menu.dalvivelUnlocked = true;
            SharedPreferences.Editor editor = menu.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
            menu.updateAdapter();
        } else {
            new OfferDialog(menu, menu.language);
        }
    }

    // A set past the free ones was tapped (or the offer was asked for on resume): with the
    // entitlement the flag is stored and the grid shown again with every set open; without it the
    // purchase offer shows.
    private static void onMenuGame(VCMenuGame menu, CustomerInfo customerInfo) {
        if (isActive(customerInfo)) {
            SharedPreferences.Editor editor = menu.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
            menu.loadSets();
            menu.setupViews();
        } else {
            new OfferDialog(menu, menu.languageCode);
        }
    }
}
