/*
 * Resolves the activity that this package's launcher intent matches and builds it in Robolectric
 * through its full start-up. It then prints the activity's title, the texts inside its content
 * frame and each drawer row's texts. texts walks a view tree depth first and collects the text of
 * every TextView it meets.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as Android does, from the manifest's launcher entry, and prints
 * what its first screen shows. Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first match; with no launcher entry, get(0) throws and the run fails.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// setup drives the activity through create, start and resume, so the screen is filled in
		// before it is read.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

		System.out.println("Started " + launcher.activityInfo.name);
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Screen: " + texts(activity.findViewById(R.id.content_frame)));
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		ListAdapter rows = drawer.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// getView with no recycled view inflates a fresh row for each position, so rows are
			// read from the adapter even if they are not on screen.
			System.out.println("Drawer row " + i + ": " + texts(rows.getView(i, null, drawer)));
		}
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Buttons and other TextView subclasses count as text; leaf views of other kinds, such as
		// images, add nothing.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
