/*
 * Checks membership purchase and restore against StoreBilling, whose purchased flag the tests set
 * directly. When a purchase or restore finds the SKU owned, it stores "membership" = 1 in
 * preferences. HomeActivity reads that value to choose ad-free screens. tearDown resets the flag
 * so ownership does not carry into the next test. The class also checks that the MoreApps buttons
 * open store pages.
 */
package bratarex.basicelectronics;

import static bratarex.basicelectronics.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.vending.billing.StoreBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void tearDown() {
		// setPurchased is static state, so it must be reset after each test.
		StoreBilling.setPurchased(LoginActivity.ITEM_SKU, false);
	}

	@Test
	public void purchaseUnpaidThenBought() {
		Intent intent = openFrom(home(), R.id.purchaseBtn, InAppBillingActivity.class);
		InAppBillingActivity billing = Robolectric.buildActivity(InAppBillingActivity.class, intent).setup().get();

		// With the SKU not owned, buying reports not done and writes no membership preference.
		click(billing, R.id.buyBtn);
		assertEquals(billing.getString(R.string.purchase_not_done), text(billing, R.id.purchaseStatus));
		assertFalse(prefs().contains("membership"));

		StoreBilling.setPurchased(LoginActivity.ITEM_SKU, true);
		click(billing, R.id.buyBtn);
		assertEquals(billing.getString(R.string.purchase_done), text(billing, R.id.purchaseStatus));
		assertEquals(1, prefs().getInt("membership", 0));
	}

	@Test
	public void restoreFindsNothingThenOwnedMembership() {
		Intent intent = openFrom(home(), R.id.restoreBtn, RetrievePurchaseActivity.class);
		RetrievePurchaseActivity none = Robolectric.buildActivity(RetrievePurchaseActivity.class, intent).setup().get();
		assertEquals(none.getString(R.string.restore_none), text(none, R.id.purchaseStatus));
		assertFalse(prefs().contains("membership"));

		StoreBilling.setPurchased(LoginActivity.ITEM_SKU, true);
		// The same intent is reused; the new activity queries again after ownership changed.
		RetrievePurchaseActivity owned = Robolectric.buildActivity(RetrievePurchaseActivity.class, intent).setup().get();
		assertEquals(owned.getString(R.string.restore_done), text(owned, R.id.purchaseStatus));
		assertEquals(1, prefs().getInt("membership", 0));
	}

	@Test
	public void memberGetsAdFreeScreens() {
		HomeActivity guest = home();
		// goldenMember is read when the home screen is created, so the second home, built after
		// membership=1 is written, sees it.
		assertFalse(guest.goldenMember);
		assertEquals(QuizActivity.class.getName(), examFromDrawer(guest));

		prefs().edit().putInt("membership", 1).commit();
		HomeActivity member = home();
		assertTrue(member.goldenMember);
		assertEquals(adFreeQuizActivity.class.getName(), examFromDrawer(member));
		assertNotNull(openFrom(member, R.id.dailyQuizBtn, adFreeDailyQuizMaster.class));
	}

	@Test
	public void moreAppsOpenTheirStorePages() {
		HomeActivity home = home();
		// Drawer position 5 is the related apps entry.
		drawer(home, 5, "related apps");
		Intent intent = next(home, MoreApps.class);
		assertNotNull(intent);
		MoreApps more = Robolectric.buildActivity(MoreApps.class, intent).setup().get();

		click(more, R.id.computerAppBtn);
		assertEquals("market://details?id=bratarex.computerawarenessmcq", viewed(more));
		click(more, R.id.electricalAppBtn);
		assertEquals("market://details?id=bratarex.electricalquiz", viewed(more));
	}

	/** Drawer "QUIZ (offline)" (position 2), then the dialog's exam button; the screen it starts. */
	private static String examFromDrawer(HomeActivity home) {
		drawer(home, 2, "(offline)");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent intent;
		// Drains the started intents, skipping those without a component and those that lead back
		// to HomeActivity. It returns the first other screen's class name, or null once the queue
		// is empty.
		while ((intent = shadowOf(home).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && !intent.getComponent().getClassName().equals(HomeActivity.class.getName()))
				return intent.getComponent().getClassName();
		}
		return null;
	}

	private static String viewed(Activity activity) {
		Intent intent;
		// Returns the data of the first ACTION_VIEW intent and discards the others; null if none
		// was started.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (Intent.ACTION_VIEW.equals(intent.getAction()))
				return intent.getDataString();
		}
		return null;
	}

	private static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private static Intent openFrom(Activity from, int button, Class<?> screen) {
		click(from, button);
		return started(from, screen);
	}
}
