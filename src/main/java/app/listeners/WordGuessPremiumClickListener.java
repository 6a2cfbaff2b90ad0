/*
 * Restores purchases when clicked, and unlocks premium in WordGuess only if the all_access_android
 * entitlement is present and passes AppHelper.isEntitlementActive. Unlocking sets the activity's
 * isPremium to "yes", saves "yes" in its preferences under the i_premium string key and redraws
 * the layout. Otherwise a short toast reports that no purchases were made. A restore error does
 * nothing and shows nothing.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.util.AppHelper;
import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class WordGuessPremiumClickListener implements View.OnClickListener
{
	public final WordGuess guess;
	
	public WordGuessPremiumClickListener(WordGuess guess) {
		this.guess = guess;
	}
	
	@Override
	public void onClick(View v) 
	{
		Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
			@Override
			public void onReceived(PurchaserInfo purchaserInfo) {
		        if (purchaserInfo.getEntitlements().get("all_access_android") != null
		        		&& AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
		            // Grant user "pro" access
		        	guess.isPremium = "yes";		        		
		        	SharedPreferences.Editor editor = guess.prefs.edit();
		        	editor.putString(guess.getString(R.string.i_premium), "yes");
		        	// commit writes synchronously, so the saved flag is in place before
		        	// refreshLayout runs.
		        	editor.commit();
		        	
		        	guess.refreshLayout();
		        }
		        else {
		        	Toast.makeText(guess.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
		        }
			}
			
			@Override
			public void onError(PurchasesError error) {}
		});
	}
}
