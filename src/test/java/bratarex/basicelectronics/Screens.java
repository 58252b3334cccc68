package bratarex.basicelectronics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests do on a screen as its user does: click, read, and follow the screens that a
 * screen starts.
 */
final class Screens {
	private Screens() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	static void click(AlertDialog dialog, int button) {
		click(dialog.getButton(button));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static boolean checked(Activity activity, int id) {
		return ((RadioButton) activity.findViewById(id)).isChecked();
	}

	/**
	 * Opens the drawer with the action bar's home item, checks the row's caption (caption1 for
	 * "Tutorials" at 1, else caption2) and taps the row at position (header = 0).
	 */
	static void drawer(BaseActivity a, int position, String caption) {
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		ListView drawer = a.findViewById(R.id.left_drawer);
		View row = drawer.getChildAt(position);
		assertEquals(caption, position == 1 ? text(row, R.id.caption1) : text(row, R.id.caption2));
		shadowOf(drawer).performItemClick(position);
		idle();
	}

	/**
	 * On a quiz without questions, ticks a blank option, finishes and asks for the answers: the
	 * score is all noughts and no question is shown.
	 */
	static void finishAndReviewEmptyQuiz(Activity quiz) {
		click(quiz, R.id.answer1);
		click(quiz, R.id.finish);
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Total Questions:0\nCorrect Answers:0\nWrong Answers:0", shadowOf(score).getMessage().toString());
		click(score, AlertDialog.BUTTON_NEGATIVE); // Show Answers
		assertEquals("", text(quiz, R.id.question));
	}

	/** The next screen of the given class that from has started, or null. */
	static Intent next(Activity from, Class<?> screen) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
				return intent;
		}
		return null;
	}

	static Intent started(Activity from, Class<?> screen) {
		Intent intent = next(from, screen);
		assertNotNull("no " + screen.getSimpleName() + " started", intent);
		return intent;
	}

	/** Starts the screen of the given class that from has started. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.MyPREFERENCES, Context.MODE_PRIVATE);
	}
}
