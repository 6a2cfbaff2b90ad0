/*
 * Receives the store offerings and buys one package from the default_android offering for the
 * XMenuGrammarX activity, with packageIndex choosing among that offering's available packages.
 * When the purchase completes with all_access_android active, the activity switches to premium.
 * isPremium is set, "yes" is saved under the i_premium string key, and the layout and locks are
 * refreshed. A missing offering, a failed offerings request, a failed purchase or an inactive
 * entitlement all leave the state unchanged.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import app.util.AppHelper;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.List;

public class XMenuGrammarPurchaseListener implements ReceiveOfferingsListener
{
	public final XMenuGrammarX menu;
	/**
	 * Position in the offering's available packages; it must be below the package count, since
	 * List.get throws otherwise.
	 */
	public final int packageIndex;	
	
	public XMenuGrammarPurchaseListener(XMenuGrammarX menu, int packageIndex) 
	{
		this.menu = menu;
		this.packageIndex = packageIndex;
	}

	@Override
	public void onError(PurchasesError error) {}

	@Override
	public void onReceived(Offerings offerings) 
	{
		if (offerings.get("default_android") != null)
		{
			  List<Package> packages = offerings.get("default_android").getAvailablePackages();
			  Package annual = packages.get(packageIndex);
			  // The menu activity is passed because purchasePackage shows the purchase flow over
			  // an Activity.
			  Purchases.getSharedInstance().purchasePackage(menu, annual, new MakePurchaseListener() {
			    @Override
			    public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) 
			    {
			      if(AppHelper.isEntitlementActive(purchaserInfo, "all_access_android"))
			        {	        		
			        	menu.isPremium = "yes";		        		
			        	SharedPreferences.Editor editor = menu.prefs.edit();
			        	editor.putString(menu.getString(R.string.i_premium), "yes");
			        	// commit saves synchronously, so the refresh calls that follow see the
			        	// stored premium state.
			        	editor.commit();

			        	menu.refreshLayout();
			        	menu.refreshLayout();
			        	menu.refreshLocks();
			        }
			    }

			    @Override
			    public void onError(PurchasesError error, boolean u) { }

			  });	
		}
	}
}
