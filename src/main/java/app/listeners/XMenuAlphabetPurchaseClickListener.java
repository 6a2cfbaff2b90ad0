/*
 * Restores purchases when clicked, and unlocks premium on the XMenuAlphabet screen only if the
 * all_access_android entitlement exists and passes AppHelper.isEntitlementActive. Unlocking sets
 * isPremium to "yes" and saves "yes" under the i_premium string key. It then refreshes the layout,
 * the buttons and the locks. Without the entitlement, a short toast reports that no purchases were
 * made. A restore error is ignored with no feedback.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.common.util.helpers.AppHelper;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class XMenuAlphabetPurchaseClickListener implements View.OnClickListener
{
	public final XMenuAlphabet alphabet;
	
	public XMenuAlphabetPurchaseClickListener(XMenuAlphabet alphabet) {
		this.alphabet = alphabet;
	}

	@Override
	public void onClick(View arg0) 
	{
		Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
			@Override
			public void onReceived(PurchaserInfo purchaserInfo) {
				// access latest purchaserInfo
		        if (purchaserInfo.getEntitlements().get("all_access_android") != null
		        		&& AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
		            // Grant user "pro" access
		        	alphabet.isPremium = "yes";		        		
		        	SharedPreferences.Editor editor = alphabet.prefs.edit();
		        	editor.putString(alphabet.getString(R.string.i_premium), "yes");
		        	// commit writes synchronously, so the flag is saved before any of the refresh
		        	// calls run.
		        	editor.commit();
		        	
		        	//refresh the layout
		        	alphabet.refreshLayout();
		        	// Buttons and locks are refreshed after the layout, all reading isPremium once
		        	// it is already "yes".
		        	alphabet.refreshButtons();
		        	alphabet.refreshLocks();
		        }
		        else {
		        	// The application context lets the toast show regardless of which activity is
		        	// in front.
		        	Toast.makeText(alphabet.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
		        }
			}
			
			@Override
			public void onError(PurchasesError error) {
			}
		});
	}
}
