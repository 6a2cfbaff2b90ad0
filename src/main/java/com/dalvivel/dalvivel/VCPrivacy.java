/*
 * Shows a fixed privacy policy and terms-of-use text on a scrolling screen. It has a back button
 * and a button that opens the policy web page in whichever installed app can view it. All setup
 * happens once in onCreate: it reads the dark-theme preference, inflates the layout, sizes the
 * title, colours the window bars and text area, wires both buttons and fills the text view.
 * Leaving the screen, by the back arrow or the system back action, always goes through
 * onBackPressed, which picks the closing animation by API level. No fields are kept; every view
 * reference is local to onCreate.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.EdgeToEdgeHelper;

/**
 * Both overridden methods are final, so a subclass cannot change the screen setup or the closing
 * behaviour.
 */
public class VCPrivacy extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, as Activity requires, before any window or view call below.
		super.onCreate(savedInstanceState);
		// Removing the title bar has to happen before setContentView, because window features are
		// fixed once content is added and a later request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The dark-theme key name comes from a string resource, and a missing key reads as false,
		// so the light theme is the default.
		final SharedPreferences prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		Boolean btnDarkTheme = prefs.getBoolean(getString(R.string.pref_dark_theme), false);

		// One tenth of the screen width in pixels, using integer division: a 1080-pixel-wide
		// display gives 108, and a 1089-pixel one still gives 108.
		int buttonSize = getResources().getDisplayMetrics().widthPixels / 10;
		// The findViewById calls below only find views after this inflation; before it they would
		// return null.
		setContentView(R.layout.vc_privacy);
		ScrollView infoLayout = findViewById(R.id.infoLayout);
		ImageView backButton = findViewById(R.id.backButton);
		TextView lineTitle = findViewById(R.id.lineTitle);
		Button linkButton = findViewById(R.id.linkButton);
		TextView infoText = findViewById(R.id.privacyText);
		// Makes the title a buttonSize by buttonSize square. The activity has not been laid out
		// yet during onCreate, so the first layout pass reads the height and width edited in place
		// on the existing params.
		lineTitle.requestLayout();
		lineTitle.getLayoutParams().height = buttonSize;
		lineTitle.getLayoutParams().width = buttonSize;
		// Dark theme paints the status bar, navigation bar, scroll area and text background black2
		// with gray text. The light branch uses white bars, a light_yellow area and juadobe text.
		// The scroll view and the text view always get the same colour, so no band of a different
		// colour shows around short text.
		if (btnDarkTheme) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black2));
			getWindow().setStatusBarColor(getResources().getColor(R.color.black2));
			infoLayout.setBackgroundColor(getResources().getColor(R.color.black2));
			infoText.setBackgroundColor(getResources().getColor(R.color.black2));
			infoText.setTextColor(getResources().getColor(R.color.gray));
		}
		else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
			getWindow().setStatusBarColor(getResources().getColor(R.color.white));
			infoLayout.setBackgroundColor(getResources().getColor(R.color.light_yellow));
			infoText.setBackgroundColor(getResources().getColor(R.color.light_yellow));
			infoText.setTextColor(getResources().getColor(R.color.juadobe));
		}
		// The on-screen back arrow goes through the same onBackPressed override as the system back
		// action, so both get the same closing animation.
		backButton.setOnClickListener(arg0 -> onBackPressed());
		// The label is set in code, replacing any layout text, and reads the same in every app
		// language.
		linkButton.setText("VIEW PRIVACY POLICY ON WEBSITE");
		// A generic ACTION_VIEW intent with an https URI lets Android pick any installed app that
		// handles web links, or show a chooser when several can and none is the default.
		linkButton.setOnClickListener(v -> {
			Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.polyglot-apps.example/privacy-policy/"));
			startActivity(openURL);
		});
		// The whole policy and terms text is one Java string literal rather than a resource, so it
		// appears unchanged whatever the app language. Sections are separated by blank lines built
		// from "\n", and the enclosing ScrollView lets the single text view scroll as one block.
		// Changing the wording means editing this literal and rebuilding.
		infoText.setText("PRIVACY POLICY\n" +
		"\n" +
		"INTRODUCTION\n" +
		"Polyglot Apps [Polyglot Apps Limited] (we, us, our) complies with the New Zealand Privacy Act 2020 (the Act) when dealing with personal information.  Personal information is information about an identifiable individual (a natural person).\n" +
		"This policy sets out how we will collect, use, disclose and protect your personal information.\n" +
		"This policy does not limit or exclude any of your rights under the Act.  If you wish to seek further information on the Act, see www.privacy.org.nz.\n" +
		"\n" +
		"CHANGES TO THIS POLICY\n" +
		"We may change this policy by uploading a revised policy onto the website.  The change will apply from the date that we upload the revised policy.\n" +
		"\n" +
		"WHAT DATA / INFORMATION DO WE COLLECT IN THIS APP\n" +
		"\n" +
		"This app collects limited data necessary for managing in-app purchases and subscriptions. Specifically:\n" +
		"Purchase History: We collect anonymized data about your purchase history to manage and verify subscriptions and in-app purchases.\n" +
		"This data is not shared with third parties for marketing purposes.\n" +
		"The data is used solely for app functionality and analytics related to subscriptions.\n" +
		"This information is handled in conjunction with RevenueCat, our subscription service provider.\n" +
		"No personal identifiers (such as name or email) are collected through this app.\n" +
		"You may request deletion of this data at any time.\n" +
		"\n" +
		"WHAT OTHER DATA / INFORMATION WE MAY COLLECT BY WEBSITE OR EMAIL\n" +
		"\n" +
		"We may collect personal information about you from:\n" +
		"- you, when you provide that personal information to us, including via the website and through any contact with us (e.g. telephone call or email).\n" +
		"- third parties where you have authorised this or the information is publicly available.\n" +
		"If possible, we will collect personal information from you directly.\n" +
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
		"If you want to exercise either of the above rights, email us at support@polyglot-apps.example.  Your email should provide evidence of who you are and set out the details of your request (e.g. the personal information, or the correction, that you are requesting).\n" +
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
		"All content present in this app includes text, code, graphics, logos, images, audio, sound files, compilation, software used in this app (hereinafter and hereinbefore the \"Content\"). The Content is the property of Polyglot Apps or its contractors and protected by intellectual property laws that protect such rights. You agree to use all copyright and other proprietary notices or restrictions contained in the Content and you are prohibited from changing the Content.\n" +
		"You may not publish, transmit, modify, reverse engineer, participate in the transfer, or create and sell derivative works, or in any way use any of the Content. Your enjoyment of this app shall not entitle you to make any illegal and disallowed use of the Content, and in particular you shall not change proprietary rights or notices in the Content. You shall use the Content only for your personal and non-commercial use. We do not grant you any licenses to the intellectual property of Polyglot Apps.\n" +
		"\n" +
		"DISCLAIMER OF CERTAIN LIABILITIES\n" +
		"The information available via this app may include typographical errors or inaccuracies. We shall not be liable for these inaccuracies and errors.\n" +
		"We make no representations about the availability, accuracy, reliability, suitability, and timeliness of the Content contained on and services available in this app. To the maximum extent allowed by the applicable law, all such Content and services are provided on the \"as is\" basis. We disclaim all warranties and conditions regarding this Content and services, including warranties and provisions of merchantability, fitness for a certain purpose.\n" +
		"To the maximum extent permitted by the applicable law, in no event shall we be liable for any direct, indirect, incidental, consequential, special, punitive damages including, but not limited to, damages for loss of enjoyment, data or profits, in the connection with the enjoyment or execution of this app in the context of the inability or delay to enjoy this app or its services, or for any Content of this app, or otherwise arising out of the enjoyment of this app, based on contract and non-contract liability or other reason.\n" +
		"If the exclusion or limitation of liability for damages, whether consequential or incidental, are prohibited in a particular case, the exclusion or limitation of liability shall not apply to you.\n" +
		"\n" +
		"INDEMNIFICATION\n" +
		"You agree to indemnify, defend and hold harmless Polyglot Apps, its managers, directors, employees, agents, and third parties, for any costs, losses, expenses (including attorneys' fees), liabilities regarding or arising out of your enjoyment of or inability to enjoy this app or its services and our services and products, your violation of the Terms or your violation of any rights of third parties, or your violation of the applicable law. We may assume the exclusive defense and you shall cooperate with us in asserting any available defenses.\n" +
		"\n" +
		"TERMINATION AND ACCESS RESTRICTION\n" +
		"We may terminate your access and account to this app and its related services or any part at any time, without notice, in case of your violation of the Terms.\n" +
		"\n" +
		"MISCELLANEOUS\n" +
		"The governing law of the Terms shall be the substantive laws of New Zealand where Polyglot Apps is set up, except the conflict of laws rules. You shall not use this app in jurisdictions that do not give effect to all provisions of the Terms.\n" +
		"No joint venture, partnership, employment, or agency relationship shall be implied between you and Polyglot Apps as a result of the Terms or use of this app.\n" +
		"Nothing in the Terms shall be a derogation of our right to comply with governmental, court, police, and law enforcement requests or requirements regarding your enjoyment of this app.\n" +
		"If any part of the Terms is determined to be void or unenforceable in accordance with applicable law then the void or unenforceable clauses will be deemed superseded by valid and enforceable clauses shall be similar to the original version of the Terms and other parts and sections of the Terms shall be applicable to you and Polyglot Apps.\n" +
		"The Terms constitute the entire agreement between you and Polyglot Apps regarding the enjoyment of this app and the Terms supersede all prior or communications and offers, whether electronic, oral or written, between you and Polyglot Apps.\n" +
		"We and our affiliates shall not be liable for a failure or delay to fulfill our obligations where the failure or delay results from any cause beyond Company's reasonable control, including technical failures, natural disasters, blockages, embargoes, riots, acts, regulation, legislation, or orders of government, terroristic acts, war, or any other force outside of Polyglot Apps's control.\n" +
		"In case of controversies, demands, claims, disputes, or causes of action between Polyglot Apps and you relating to this app or other related issues, or the Terms, you and Polyglot Apps agree to attempt to resolve such controversies, demands, claims, disputes, or causes of action by good faith negotiation, and in case of failure of such negotiation, exclusively through the courts of the New Zealand where Polyglot Apps is set up.\n" +
		"\n" +
		"COMPLAINTS\n" +
		"We are committed to resolve any complaints about our collection or use of your personal data. If you would like to make a complaint regarding this Privacy Policy and Terms or our practices in relation to your personal data, please contact us through this app. We will reply to your complaint as soon as we can and in any event, within 30 days. We hope to resolve any complaint brought to our attention, however if you feel that your complaint has not been adequately resolved, you reserve the right to contact your local data protection supervisory authority.\n" +
		"\n" +
		"CONTACT INFORMATION\n" +
		"We welcome your comments or questions about our Privacy Policy and Terms. You may contact us through the contact information available in this app.\n" +
		"\n" +
		"" +
		"Copyright © 2013 Polyglot Apps Limited. All Rights Reserved.\n");
		// The insets helper runs only on API level 34 and above, after the layout and colours are
		// set; on older versions the window keeps the layout as inflated.
		if (Build.VERSION.SDK_INT >= 34) EdgeToEdgeHelper.applyPrivacyWindowInsets(this);
	}

	/**
	 * Reached both from the back arrow's listener and from the system back action.
	 */
	@Override
	public final void onBackPressed() {
		// super.onBackPressed finishes this activity first. The transition override must come
		// right after that finish, because Android applies a pending transition to the switch just
		// started.
		super.onBackPressed();
		// API 34 and above use the helper's close transition. Older versions call
		// overridePendingTransition with left_in as the enter animation for the screen returning
		// and left_out as the exit animation for this one.
		if (Build.VERSION.SDK_INT >= 34) EdgeToEdgeHelper.overridePrivacyCloseTransition(this);
		else overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
