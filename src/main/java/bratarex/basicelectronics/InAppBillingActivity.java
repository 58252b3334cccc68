package bratarex.basicelectronics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;

/**
 * Offers the golden membership and buys it through the store. A completed purchase stores
 * "membership" 1, which BaseActivity reads as a golden member.
 */
public class InAppBillingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_app_billing);
		findViewById(R.id.buyBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView status = (TextView) findViewById(R.id.purchaseStatus);
				if (StoreBilling.purchase(LoginActivity.ITEM_SKU)) {
					storeMembership(InAppBillingActivity.this);
					status.setText(R.string.purchase_done);
				} else {
					status.setText(R.string.purchase_not_done);
				}
			}
		});
	}

	static void storeMembership(Context context) {
		context.getSharedPreferences(BaseActivity.MyPREFERENCES, Context.MODE_PRIVATE).edit()
				.putInt("membership", 1).commit();
	}
}
