/*
 * Places the more-apps layout in the shared drawer frame and sends each button tap to a handler
 * inherited from BaseActivity.
 */
package bratarex.basicelectronics;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the related apps; each button opens that app's store page.
 */
public class MoreApps extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_more_apps, frameLayout);
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);
		findViewById(R.id.computerAppBtn).setOnClickListener(this);
		findViewById(R.id.electricalAppBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two app buttons are wired to this listener, so any click that is not the
		// computer button goes to the electrical handler.
		if (v.getId() == R.id.computerAppBtn)
			onMoreAppComputerPressed();
		else
			onMoreAppElectricalPressed();
	}
}
