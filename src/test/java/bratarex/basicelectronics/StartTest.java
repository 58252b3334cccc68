/*
 * Drives the app from its launcher entry, HomeActivity, under Robolectric: each test clicks drawer
 * rows, the back and home controls, or the exit dialogs, then checks captions, the intents that
 * clicks start, dialog texts and the stored preferences. The caption and openRow helpers read the
 * drawer ListView kept in the drawer field. openRow relies on startFromLauncher having emptied the
 * queue of started activities, so the intent it takes is the one its own click started.
 */
package bratarex.basicelectronics;

import static bratarex.basicelectronics.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private HomeActivity home;
	private ListView drawer;

	@Before
	public void startFromLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launch intent through the package manager checks the manifest's launcher
		// entry, not only that HomeActivity can be built.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		drawer = (ListView) home.findViewById(R.id.left_drawer);
		// Drains what HomeActivity started during setup, so a test's first getNextStartedActivity
		// sees only what its own click started.
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
	}

	@Test
	public void homeShowsItsButtonsAndTheDrawerRows() {
		assertEquals("Basic Electronics", home.getActionBar().getTitle().toString());
		assertEquals("Daily Quiz", ((Button) home.findViewById(R.id.dailyQuizBtn)).getText().toString());
		assertEquals("Restore Purchase", ((Button) home.findViewById(R.id.restoreBtn)).getText().toString());
		assertEquals(7, drawer.getAdapter().getCount());
		// caption builds a fresh row view from the adapter, so rows count from 0 with no header
		// offset.
		assertEquals("Tutorials", caption(1));
		assertEquals("Exit", caption(6));
	}

	@Test
	public void eachDrawerRowOpensItsScreen() {
		assertEquals(HomeActivity.class.getName(), openRow(0).getComponent().getClassName());
		Intent tutorials = openRow(1);
		assertEquals(TutorialActivity.class.getName(), tutorials.getComponent().getClassName());
		assertEquals("electronicstutorialsV12.sqlite3", tutorials.getStringExtra("dbname"));
		assertEquals(QuizChallengeRules.class.getName(), openRow(3).getComponent().getClassName());
		assertEquals(InAppBillingActivity.class.getName(), openRow(4).getComponent().getClassName());
		assertEquals(MoreApps.class.getName(), openRow(5).getComponent().getClassName());

		// commit writes the flag before the next click, which then sends row 3 to the challenge
		// home instead of its rules screen.
		prefs().edit()
				.putString("openstatus", "open").commit();
		assertEquals(QuizChallengeHomeActivity.class.getName(), openRow(3).getComponent().getClassName());

		// Row 2 starts no screen but opens a dialog, so its button caption is checked instead of
		// an intent.
		drawer.performItemClick(null, 2, 0);
		assertEquals(home.getString(R.string.quiz_exam),
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void backAndTheHomeButtonOpenAndCloseTheDrawer() {
		// The drawer starts hidden because DrawerLayout hides every child after its first once it
		// is inflated.
		assertFalse(drawer.isShown());
		home.onBackPressed();
		assertTrue(drawer.isShown());
		assertEquals("Basic Electronics", home.getActionBar().getTitle().toString());
		home.onBackPressed();
		assertFalse(drawer.isShown());
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(drawer.isShown());
		openRow(5);
		assertFalse(drawer.isShown());
	}

	@Test
	public void theExitSurveyStoresItsAnswer() {
		drawer.performItemClick(null, 6, 0);
		AlertDialog survey = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Just a few seconds....", shadowOf(survey).getTitle().toString());
		click(survey, AlertDialog.BUTTON_NEGATIVE);
		// With true as the default, false here can only come from the survey's negative button
		// storing it.
		assertFalse(prefs().getBoolean("exitRemindLater", true));
		assertEquals("Exit....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		drawer.performItemClick(null, 6, 0);
		AlertDialog direct = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to exit.......", shadowOf(direct).getMessage().toString());
		click(direct, AlertDialog.BUTTON_POSITIVE);
		// The positive button of the plain exit confirmation sends the user to the launcher, seen
		// as an intent with the home category.
		Intent launcher = shadowOf(home).getNextStartedActivity();
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void notNowKeepsTheSurveyForTheNextExit() {
		drawer.performItemClick(null, 6, 0);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate and Exit....", shadowOf(rate).getTitle().toString());
		click(rate, AlertDialog.BUTTON_NEGATIVE);
		// With false as the default, true here proves the Rate and Exit dialog's negative button
		// stored it, which brings the survey back on the next exit.
		assertTrue(prefs().getBoolean("exitRemindLater", false));
		drawer.performItemClick(null, 6, 0);
		assertEquals("Just a few seconds....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	private String caption(int row) {
		return ((TextView) drawer.getAdapter().getView(row, null, drawer).findViewById(R.id.caption1)).getText().toString();
	}

	/**
	 * row is the adapter position, header included; 0 is passed as the row id.
	 */
	private Intent openRow(int row) {
		drawer.performItemClick(null, row, 0);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertNotNull(started);
		return started;
	}
}
