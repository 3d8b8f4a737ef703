package com.Solvano.Billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.billing.StoreBilling;

/**
 * The store: golden dice, erasers and no ads. Each purchase asks the app store's billing; only a
 * paid answer adds to what the board reads on resume from the "user_device" preferences:
 * "device_id" golden dice, "device_name" erasers and "new_device" for hidden ads.
 */
public class BillingMain extends Activity implements OnClickListener {
	private static final String[] PRODUCTS = { "golden_dice_5", "erasers_3", "no_ads" };
	private static final String[] LABELS = { "Buy 5 Golden Dice", "Buy 3 Erasers", "Remove Ads" };

	private TextView status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout store = new LinearLayout(this);
		store.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		status.setText("Store");
		store.addView(status);
		for (int i = 0; i < PRODUCTS.length; i++) {
			Button button = new Button(this);
			button.setText(LABELS[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			store.addView(button);
		}
		setContentView(store);
	}

	@Override
	public void onClick(View view) {
		int product = (Integer) view.getTag();
		if (!StoreBilling.purchase(PRODUCTS[product])) {
			status.setText("Purchase not completed: nothing was charged or added.");
			return;
		}
		SharedPreferences device = getSharedPreferences("user_device", MODE_PRIVATE);
		SharedPreferences.Editor edit = device.edit();
		if (product == 0)
			edit.putInt("device_id", device.getInt("device_id", 0) + 5);
		else if (product == 1)
			edit.putInt("device_name", device.getInt("device_name", 0) + 3);
		else {
			edit.putBoolean("new_device", true);
			// The board loads no more ads once "ad_view" is set.
			getSharedPreferences("ad_view", MODE_PRIVATE).edit().putBoolean("ad_view", true).commit();
		}
		edit.commit();
		status.setText("Thank you! " + LABELS[product] + " done.");
	}
}
