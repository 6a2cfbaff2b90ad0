package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.luvlingualanguages.XGrammarPlain;
import com.dalvivel.luvlingualanguages.XMenuGrammarNouns;
import com.dalvivel.luvlingualanguages.XMenuGrammarOther;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.GrammarMenuClickListener;
import app.listeners.GrammarMenuClickListener2;
import app.listeners.GrammarMenuPrices;
import app.listeners.GrammarMenuPurchaseCheck;
import app.listeners.GrammarPurchaseListener;
import app.listeners.GrammarRestorePurchasesClickListener;
import app.listeners.GrammarRowAdapter;
import app.listeners.PrivacyClickListener;
import app.listeners.ScoreItem;
import app.listeners.XMenuGrammarDismissClickListener;
import app.listeners.XMenuGrammarFirstClickListener;
import app.ui.util.AppUtilsKt;
import app.util.AppHelper;

/**
 * Grammar menu (every language taught but en and ja): the grammar_titles topics, which open
 * XGrammarPlain, then the topic pages of grammar_menu_types. Rows the list shows locked need
 * premium: a tap checks the purchases and, for a free user, shows the purchase offer.
 */
public class XMenuGrammar extends Activity implements AdapterView.OnItemClickListener {

    public SharedPreferences prefs;
    // The premium flag under the names its listeners use: the check and restore set premium,
    // a purchase sets premiumStatus.
    public String premium;
    public String premiumStatus;
    public String monthlyPrice = "$X.XX";
    public String annualPrice = "$XX.XX";
    public String lifetimePrice = "$XXX.XX";
    // The purchase offer, under the names its privacy and exit buttons use.
    public Dialog dialog;
    public Dialog menuDialog;
    public String language;
    public String appLanguage;
    public boolean largeText;
    public String[] plainTitles;
    public String[] types;
    public String[] typeTitles;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        premium = getString(R.string.is_premium);
        if (premium.equals("no")) {
            premium = prefs.getString(getString(R.string.i_premium), "no");
        }
        premiumStatus = premium;
        plainTitles = getResources().getStringArray(R.array.grammar_titles);
        types = getResources().getStringArray(R.array.grammar_menu_types);
        typeTitles = getResources().getStringArray(R.array.grammar_menu_titles);

        setContentView(R.layout.z_gram1_en);
        // The main menu stores the title of the entry it opened.
        ((TextView) findViewById(R.id.tTitle)).setText(prefs.getString(getString(R.string.section_title), "Grammar"));
        findViewById(R.id.tExample).setVisibility(View.GONE);
        findViewById(R.id.iGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.lvList);
        listView.setOnItemClickListener(this);
        refreshMenu();
    }

    /** Lists the topics, locked or open as premium says. */
    public void refreshMenu() {
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(plainTitles));
        titles.addAll(Arrays.asList(typeTitles));
        listView.setAdapter(new GrammarRowAdapter(this, ScoreItem.buildList(titles.toArray(new String[0]),
                new ArrayList<String>()), premium, largeText, appLanguage));
    }

    /** After a purchase: premium for the list, the offer closed. */
    public void applyPremium() {
        premium = premiumStatus;
        refreshPremiumState();
    }

    /** After a restore: the offer closed and the list redrawn without locks. */
    public void refreshPremiumState() {
        premiumStatus = premium;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        refreshMenu();
    }

    /** Whether a row opens: the rows GrammarRowAdapter draws without a lock for this language. */
    public boolean isOpen(int position) {
        if (premium.equals("yes")) {
            return true;
        }
        if (appLanguage.equals("th") || appLanguage.equals("vi")) {
            return position <= 5;
        }
        return position < 15 || (appLanguage.equals("es") && position > 61) || (appLanguage.equals("ko") && position < 20);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isOpen(position)) {
            checkPurchases();
            return;
        }
        Intent intent;
        if (position < plainTitles.length) {
            intent = new Intent(this, XGrammarPlain.class);
            intent.putExtra(getString(R.string.set_no), position);
        } else {
            String type = types[position - plainTitles.length];
            intent = new Intent(this, type.equals("nouns") || type.equals("verbs") ? XMenuGrammarNouns.class : XMenuGrammarOther.class);
            intent.putExtra("GRAMMAR_TYPE", type);
            intent.putExtra("GRAMMAR_TITLE", typeTitles[position - plainTitles.length]);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    /** A locked row: the purchases are checked online, else the user is asked to connect. */
    public void checkPurchases() {
        if (AppUtilsKt.isNetworkConnected(this)) {
            Purchases.getSharedInstance().getPurchaserInfo(purchaseCheck());
        } else {
            Toast.makeText(getApplicationContext(), AppHelper.getStringResource(this, getResources(),
                    AppHelper.localizedKey("connect_internet", language), "string"), Toast.LENGTH_LONG).show();
        }
    }

    /** Takes the purchaser info: premium unlocks the list, a free user gets the offer. */
    public ReceivePurchaserInfoListener purchaseCheck() {
        return new GrammarMenuPurchaseCheck(this);
    }

    /** The purchase offer for a free user. */
    public static void showFreeVersion(XMenuGrammar menu) {
        Purchases.getSharedInstance().getOfferings(new GrammarMenuPrices(menu));
        menu.dialog = menu.menuDialog = AppHelper.showPurchaseDialog(menu, menu.language, menu.monthlyPrice,
                menu.annualPrice, menu.lifetimePrice, new XMenuGrammarFirstClickListener(menu),
                new GrammarMenuClickListener(menu), new GrammarMenuClickListener2(menu),
                new GrammarRestorePurchasesClickListener(menu), new PrivacyClickListener(menu),
                new XMenuGrammarDismissClickListener(menu));
    }

    /** Buy buttons 0, 1 and 2 (monthly, annual, lifetime): buys that package of the offering. */
    public static void openSection(XMenuGrammar menu, int packageIndex) {
        Purchases.getSharedInstance().getOfferings(new GrammarPurchaseListener(menu, packageIndex));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
