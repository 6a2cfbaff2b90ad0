/*
 * Shows a fixed block of privacy policy and terms text on a scrolling screen with a back image,
 * coloured from a dark-mode flag saved in shared preferences. onCreate does all the work in one
 * pass. It reads the screen width and the flag, inflates the layout, sizes a top buffer view, then
 * picks one of two colour sets for the window bars, the background and the text, wires the back
 * image and finally fills the text view. onBackPressed pairs the system back action with a slide
 * animation. No fields are kept, so each creation rebuilds everything from resources and
 * preferences.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import listeners.ClickActionListener;

/**
 * Holds no fields: every value it needs lives in onCreate's local variables and is worked out
 * again whenever the activity is created anew, such as after a rotation, because
 * savedInstanceState is only passed on to the superclass.
 */
public class VCPrivacy extends Activity {

    /**
     * Declared final, so a subclass cannot replace the exit animation.
     */
    @Override
    public final void onBackPressed() {
        // The superclass call finishes the activity first; the transition set on the next line
        // applies to that finish.
        super.onBackPressed();
        // Replaces the default exit transition with the slide-in-from-left and slide-out-to-right
        // pair, so leaving this screen moves the opposite way to opening it.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

    }

    /**
     * Order matters here: requestWindowFeature must run before setContentView or Android throws,
     * and the findViewById lookups need the inflated layout. That is why metrics and preferences
     * are read first, then the layout is inflated, then the views are styled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // create, initialize
        super.onCreate(savedInstanceState);

        // Declared without a value; it is assigned from the preferences below before any branch
        // reads it.
        boolean vDarkMode;
        // Only used to size the top buffer view.
        int buttonSize;

        // screen size
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // A tenth of the current screen width in pixels, with integer division dropping the
        // remainder. For example, 1080 px gives 108 and 1085 px also gives 108. The width follows
        // the current orientation, so in landscape the buffer comes out larger.
        buttonSize = displayMetrics.widthPixels / 10;

        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // load dark mode preference
        SharedPreferences prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // The key is the text of the R.string.dark_mode resource, read from the private
        // "prefs_string" file. A missing key, as on a fresh install, gives false and so the light
        // colours.
        vDarkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        // set the content screen
        setContentView(R.layout.vc_privacy);

        // link interface buttons
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The cast must match the view type in vc_privacy. A wrong type throws ClassCastException,
        // and a missing id gives null, which fails at the first use below.
        ImageView goBackButton = (ImageView) findViewById(R.id.iGoBack);
        // Despite its name this is a TextView used only as a spacer, whose size is set below.
        TextView buffBuffer = (TextView) findViewById(R.id.tTopBuffer);
        // Receives the whole policy text at the end of onCreate and the theme colours in the
        // branches below.
        TextView textView = (TextView) findViewById(R.id.textView);

        // set up interface
        buffBuffer.requestLayout();
        // The layout params object is changed in place during onCreate, before the first layout
        // pass has run, so the new size is used when the view is first measured. The requestLayout
        // call above also asks for that pass.
        buffBuffer.getLayoutParams().height = buttonSize;
        // Width equals height, so the spacer is a square, for example 108 by 108 px on a 1080 px
        // wide screen.
        buffBuffer.getLayoutParams().width = buttonSize;

        // Both branches set the same five properties, so the look is whole in either mode; a
        // changed preference only shows after the screen is created again.
        if (vDarkMode) {
            // setNavigationBarColor and setStatusBarColor exist from API level 21, so this screen
            // relies on a device at that level or above.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            // In dark mode the status bar uses the same grey as the navigation bar and the
            // content, so the screen reads as one surface.
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            // The scroll view background covers any area the text does not fill, such as below a
            // short text.
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            // Giving the text view the same colour as the scroll view keeps its edges invisible.
            textView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            // Light text on the dark grey background.
            textView.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            // In light mode the bars use grey_20, which differs from the grey_6 used for the
            // content, unlike dark mode, where all three match.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            // This is the same grey_6 as the text background on the next line, so again no edge
            // shows between the two views.
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            textView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            // Text colour for the light background; it is set last so every styling call in a
            // branch runs before the text is filled in.
            textView.setTextColor(getResources().getColor(R.color.grey_txt));
        }

        // set the onClick listeners for all buttons
        goBackButton.setOnClickListener(new ClickActionListener(5, this));

        // The entire policy and terms are one concatenation of string literals, which Java folds
        // into a single constant string. Each "\n" ends a line, pairs of them leave blank lines
        // between sections, capitalised lines act as headings, and lines starting with "▲" are
        // bullet items indented with spaces. Because the wording is hard-coded here rather than
        // read from a string resource, it shows the same whatever the device language, and
        // changing it means editing this literal. The enclosing ScrollView lets the full length be
        // read.
        textView.setText(
                "PRIVACY POLICY\n" +
                        "\n" +
                        "INTRODUCTION\n" +
                        "Acme Apps [Acme Apps Limited] (we, us, our) complies with the New Zealand Privacy Act 2020 (the Act) when dealing with personal information.  Personal information is information about an identifiable individual (a natural person).\n" +
                        "This policy sets out how we will collect, use, disclose and protect your personal information.\n" +
                        "This policy does not limit or exclude any of your rights under the Act.  If you wish to seek further information on the Act, see www.privacy.org.nz.\n" +
                        "\n" +
                        "CHANGES TO THIS POLICY\n" +
                        "We may change this policy by uploading a revised policy onto the website.  The change will apply from the date that we upload the revised policy.\n" +
                        "\n" +
                        "WHO DO WE COLLECT YOUR PERSONAL INFORMATION FROM\n" +
                        "\n" +
                        "Acme Apps does not collect, share or use any personal information in this app.\n" +
                        "\n" +
                        "The ads supplier (Google AdMob) collects and shares information (approximate location, page views and taps in app, and diagnostics) for the purposes of analytics, fraud prevention, and advertising.\n" +
                        "\n" +
                        "The subscription service (RevenueCat) collects information relating to purchase history to confirm and restore the user's subscriptions and in-app purchases.\n" +
                        "\n" +
                        "We collect personal information about you from:\n" +
                        "▲         you, when you provide that personal information to us, including via the website and any related service, through any registration or subscription process, through any contact with us (e.g. telephone call or email), or when you buy or use our services and products\n" +
                        "▲         third parties where you have authorised this or the information is publicly available. \n" +
                        "If possible, we will collect personal information from you directly. \n" +
                        "\n" +
                        "HOW WE USE YOUR PERSONAL INFORMATION\n" +
                        "We will use your personal information: \n" +
                        "▲         to verify your identity\n" +
                        "▲         to provide services and products to you\n" +
                        "▲         to market our services and products to you, including contacting you electronically (e.g. by email for this purpose)\n" +
                        "▲         to improve the services and products that we provide to you\n" +
                        "▲         to respond to communications from you, including a complaint\n" +
                        "▲         to conduct research and statistical analysis (on an anonymised basis)\n" +
                        "▲         to protect and/or enforce our legal rights and interests, including defending any claim\n" +
                        "▲         for any other purpose authorised by you or the Act.]\n" +
                        "\n" +
                        "DISCLOSING YOUR PERSONAL INFORMATION\n" +
                        "We may disclose your personal information to: \n" +
                        "▲         another company within our group\n" +
                        "▲         any business that supports our services and products, including any person that hosts or maintains any underlying IT system or data centre that we use to provide the website or other services and products. Including the Google Play Store (Google) & the App Store (Apple).\n" +
                        "▲         other third parties (for anonymised statistical information)\n" +
                        "▲         a person who can require us to supply your personal information (e.g. a regulatory authority)\n" +
                        "▲         any other person authorised by the Act or another law (e.g. a law enforcement agency)\n" +
                        "▲         any other person authorised by you.\n" +
                        "\n" +
                        "[A business that supports our services and products may be located outside New Zealand.  This may mean your personal information is held and processed outside New Zealand.] \n" +
                        "\n" +
                        "PROTECTING YOUR PERSONAL INFORMATION\n" +
                        "We will take reasonable steps to keep your personal information safe from loss, unauthorised activity, or other misuse.\n" +
                        "\n" +
                        "ACCESSING AND CORRECTING YOUR PERSONAL INFORMATION\n" +
                        "Subject to certain grounds for refusal set out in the Act, you have the right to access your readily retrievable personal information that we hold and to request a correction to your personal information.  Before you exercise this right, we will need evidence to confirm that you are the individual to whom the personal information relates.\n" +
                        "In respect of a request for correction, if we think the correction is reasonable and we are reasonably able to change the personal information, we will make the correction.  If we do not make the correction, we will take reasonable steps to note on the personal information that you requested the correction.\n" +
                        "If you want to exercise either of the above rights, email us at support@acme-apps.example.  Your email should provide evidence of who you are and set out the details of your request (e.g. the personal information, or the correction, that you are requesting).\n" +
                        "We may charge you our reasonable costs of providing to you copies of your personal information or correcting that information.\n" +
                        "\n" +
                        "INTERNET USE\n" +
                        "While we take reasonable steps to maintain secure internet connections, if you provide us with personal information over the internet, the provision of that information is at your own risk.\n" +
                        "If you follow a link on our website to another site, the owner of that site will have its own privacy policy relating to your personal information.  We suggest you review that site’s privacy policy before you provide personal inform\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "TERMS OF USE\n" +
                        "\n" +
                        "SUBSCRIPTIONS\n" +
                        "This app has subscriptions to unlock all the content in the app. The [1 month/1 year] subscriptions renew automatically. Subscriptions will automatically renew unless cancelled at least 24 hours before the end of the current period. Your account is charged for renewal within 24 hours before the current subscription period ends. Manage and cancel your subscriptions in your account settings on Google Play. Auto renewal may be turned off in your account settings on the Google Play. The [Lifetime] purchase is a one-time payment. All purchases will be charged to your Google Play account at confirmation of purchase.\n" +
                        "\n" +
                        "SERVICES\n" +
                        "This app allows you to use the Services available in this app. You shall not use the services for any illegal aims.\n" +
                        "We may, at our sole discretion, set fees for using this app for you. We may, at our sole discretion, at any time change any fees.\n" +
                        "We may use certified payment systems, which also may have their commissions. Such commissions may be implied on you when you choose a particular payment system. Detailed information about commissions of such payment systems may be found on their apps.\n" +
                        "\n" +
                        "THIRD PARTY SERVICES\n" +
                        "This app may include links to other apps, applications, and platforms (hereinafter the \"Linked Sites\").\n" +
                        "We do not control the Linked Sites, and shall not be responsible for the content and other materials of the Linked Sites. We make these links available to you for providing the functionality or services on this app.\n" +
                        "\n" +
                        "PROHIBITED USES AND INTELLECTURAL PROPERTY\n" +
                        "We grant you a non-transferable, non-exclusive, revocable license to access and use this app on one device in accordance with the Terms. You shall not use this app for unlawful or prohibited purpose. You may not use this app in a way that may disable, damage, or interfere with this app.\n" +
                        "All content present in this app includes text, code, graphics, logos, images, audio, sound files, compilation, software used in this app (hereinafter and hereinbefore the \"Content\"). The Content is the property of Acme Apps or its contractors and protected by intellectual property laws that protect such rights. You agree to use all copyright and other proprietary notices or restrictions contained in the Content and you are prohibited from changing the Content.\n" +
                        "You may not publish, transmit, modify, reverse engineer, participate in the transfer, or create and sell derivative works, or in any way use any of the Content. Your enjoyment of this app shall not entitle you to make any illegal and disallowed use of the Content, and in particular you shall not change proprietary rights or notices in the Content. You shall use the Content only for your personal and non-commercial use. We do not grant you any licenses to the intellectual property of Acme Apps.\n" +
                        "\n" +
                        "DISCLAIMER OF CERTAIN LIABILITIES\n" +
                        "The information available via this app may include typographical errors or inaccuracies. We shall not be liable for these inaccuracies and errors.\n" +
                        "We make no representations about the availability, accuracy, reliability, suitability, and timeliness of the Content contained on and services available in this app. To the maximum extent allowed by the applicable law, all such Content and services are provided on the \"as is\" basis. We disclaim all warranties and conditions regarding this Content and services, including warranties and provisions of merchantability, fitness for a certain purpose.\n" +
                        "To the maximum extent permitted by the applicable law, in no event shall we be liable for any direct, indirect, incidental, consequential, special, punitive damages including, but not limited to, damages for loss of enjoyment, data or profits, in the connection with the enjoyment or execution of this app in the context of the inability or delay to enjoy this app or its services, or for any Content of this app, or otherwise arising out of the enjoyment of this app, based on contract and non-contract liability or other reason.\n" +
                        "If the exclusion or limitation of liability for damages, whether consequential or incidental, are prohibited in a particular case, the exclusion or limitation of liability shall not apply to you.\n" +
                        "\n" +
                        "INDEMNIFICATION\n" +
                        "You agree to indemnify, defend and hold harmless Acme Apps, its managers, directors, employees, agents, and third parties, for any costs, losses, expenses (including attorneys' fees), liabilities regarding or arising out of your enjoyment of or inability to enjoy this app or its services and our services and products, your violation of the Terms or your violation of any rights of third parties, or your violation of the applicable law. We may assume the exclusive defense and you shall cooperate with us in asserting any available defenses.\n" +
                        "\n" +
                        "TERMINATION AND ACCESS RESTRICTION\n" +
                        "We may terminate your access and account to this app and its related services or any part at any time, without notice, in case of your violation of the Terms.\n" +
                        "\n" +
                        "MISCELLANEOUS\n" +
                        "The governing law of the Terms shall be the substantive laws of New Zealand where Acme Apps is set up, except the conflict of laws rules. You shall not use this app in jurisdictions that do not give effect to all provisions of the Terms.\n" +
                        "No joint venture, partnership, employment, or agency relationship shall be implied between you and Acme Apps as a result of the Terms or use of this app.\n" +
                        "Nothing in the Terms shall be a derogation of our right to comply with governmental, court, police, and law enforcement requests or requirements regarding your enjoyment of this app.\n" +
                        "If any part of the Terms is determined to be void or unenforceable in accordance with applicable law then the void or unenforceable clauses will be deemed superseded by valid and enforceable clauses shall be similar to the original version of the Terms and other parts and sections of the Terms shall be applicable to you and Acme Apps.\n" +
                        "The Terms constitute the entire agreement between you and Acme Apps regarding the enjoyment of this app and the Terms supersede all prior or communications and offers, whether electronic, oral or written, between you and Acme Apps.\n" +
                        "We and our affiliates shall not be liable for a failure or delay to fulfill our obligations where the failure or delay results from any cause beyond Company's reasonable control, including technical failures, natural disasters, blockages, embargoes, riots, acts, regulation, legislation, or orders of government, terroristic acts, war, or any other force outside of Acme Apps's control.\n" +
                        "In case of controversies, demands, claims, disputes, or causes of action between Acme Apps and you relating to this app or other related issues, or the Terms, you and Acme Apps agree to attempt to resolve such controversies, demands, claims, disputes, or causes of action by good faith negotiation, and in case of failure of such negotiation, exclusively through the courts of the New Zealand where Acme Apps is set up.\n" +
                        "\n" +
                        "COMPLAINTS\n" +
                        "We are committed to resolve any complaints about our collection or use of your personal data. If you would like to make a complaint regarding this Privacy Policy and Terms or our practices in relation to your personal data, please contact us through this app. We will reply to your complaint as soon as we can and in any event, within 30 days. We hope to resolve any complaint brought to our attention, however if you feel that your complaint has not been adequately resolved, you reserve the right to contact your local data protection supervisory authority.\n" +
                        "\n" +
                        "CONTACT INFORMATION\n" +
                        "We welcome your comments or questions about our Privacy Policy and Terms. You may contact us through the contact information available in this app.\n" +
                        "\n" +
                        "Copyright © 2013 Acme Apps Limited. All Rights Reserved.\n");

    }
}
