package bratarex.basicelectronics;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;

/**
 * Asks the store whether this user owns the golden membership and restores it if so.
 */
public class RetrievePurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_purchase);
		TextView status = (TextView) findViewById(R.id.purchaseStatus);
		if (StoreBilling.isOwned(LoginActivity.ITEM_SKU)) {
			InAppBillingActivity.storeMembership(this);
			status.setText(R.string.restore_done);
		} else {
			status.setText(R.string.restore_none);
		}
	}
}
