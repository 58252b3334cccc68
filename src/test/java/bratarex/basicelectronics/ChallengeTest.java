/*
 * Tests drive the quiz-challenge screens under Robolectric, from the rules screen to the challenge
 * home list, then into a challenge, a career run or the favorites screen. The home list's rows
 * show each table's score, accuracy and status icon. The tests seed or read shared preferences and
 * the challenge database through DBHelper, then compare what the list rows and dialogs show. The
 * helpers question and choose open the same database file the app uses, to learn which question
 * text is on screen and which option is right. The helpers row and icon build a list row fresh
 * from the adapter and report which drawable resource its status image came from.
 */
package bratarex.basicelectronics;

import static bratarex.basicelectronics.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	/**
	 * One hour in milliseconds (3,600,000), used to backdate the stored "time" preference relative
	 * to now.
	 */
	private static final long HOUR = 60 * 60 * 1000;
	/**
	 * Option ids in the order choose scans them; the first one that meets the wanted right or
	 * wrong condition is the one checked.
	 */
	private static final int[] OPTIONS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };
	@Test
	public void playingAChallengeShowsItsScoreInTheList() {
		QuizChallengeRules rules = Robolectric.buildActivity(QuizChallengeRules.class).setup().get();
		rules.findViewById(R.id.startChallengeBtn).performClick();
		ActivityController<QuizChallengeHomeActivity> controller = Robolectric
				.buildActivity(QuizChallengeHomeActivity.class, shadowOf(rules).getNextStartedActivity()).setup();
		QuizChallengeHomeActivity home = controller.get();

		// On a first launch no "time" preference exists, so the daily bonus dialog comes first.
		// Accepting it credits 60 coins, and the career dialog then shows the level and that
		// balance.
		AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Daily Bonus", shadowOf(bonus).getTitle().toString());
		click(bonus, AlertDialog.BUTTON_POSITIVE);
		assertEquals(60, prefs().getInt("coins", 0));
		AlertDialog career = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your current level:LV1BEC\nCoin Balance:60", shadowOf(career).getMessage().toString());
		click(career, AlertDialog.BUTTON_NEGATIVE);
		// Only after the career dialog is dismissed does "openstatus" read "open".
		assertEquals("open", prefs().getString("openstatus", null));

		ListView list = (ListView) home.findViewById(R.id.lvCustomList);
		// Rows 0 and 1 are career and favorites, so row 2 is the first level table. Before any
		// play it reads 0/0 with a grey star.
		assertEquals("Level 1: Basic Electronic Components", text(row(list, 2), R.id.tvTitle));
		assertEquals("Score: 0/0", text(row(list, 2), R.id.tvDesc));
		assertEquals(R.drawable.star_grey, icon(row(list, 2)));

		list.performItemClick(null, 2, 0);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals("lv1bec", play.getStringExtra("tablename"));
		QuizChallengeMasterActivity master = Robolectric.buildActivity(QuizChallengeMasterActivity.class, play)
				.setup().get();
		// The first answer right, the second wrong, the other two left unanswered.
		choose(master, true);
		master.findViewById(R.id.nextBtn).performClick();
		choose(master, false);
		master.findViewById(R.id.finish).performClick();
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		// One right answer out of four questions gives 1/4, because the unanswered questions still
		// count in the total.
		assertEquals("Score: 1/4", shadowOf(score).getMessage().toString());
		click(score, AlertDialog.BUTTON_POSITIVE);
		assertTrue(master.isFinishing());

		// The row only shows the new result after the home screen is paused and resumed. 1 out of
		// 4 is shown as 25%, and the icon changes from grey star to star.
		controller.pause().resume();
		assertEquals("Score: 1/4", text(row(list, 2), R.id.tvDesc));
		assertEquals("Accuracy: 25%", text(row(list, 2), R.id.tvAccuracy));
		assertEquals(R.drawable.star, icon(row(list, 2)));

		// Row 1 opens the favorites in LearningMaster, which shows the first of two entries.
		list.performItemClick(null, 1, 0);
		LearningMaster favorites = Robolectric.buildActivity(LearningMaster.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("What does LED stand for?", text(favorites.getWindow().getDecorView(), R.id.question));
		assertEquals("1/2", text(favorites.getWindow().getDecorView(), R.id.label));
	}

	@Test
	public void theDailyBonusComesBackAfter24Hours() {
		// A bonus time 23 hours old is still within a day, so only the plain Quiz Challenge dialog
		// shows. At 25 hours the Daily Bonus dialog returns.
		prefs().edit().putLong("time", System.currentTimeMillis() - 23 * HOUR).commit();
		Robolectric.buildActivity(QuizChallengeHomeActivity.class).setup();
		assertEquals("Quiz Challenge", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		prefs().edit().putLong("time", System.currentTimeMillis() - 25 * HOUR).commit();
		Robolectric.buildActivity(QuizChallengeHomeActivity.class).setup();
		assertEquals("Daily Bonus", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theStatusIconFollowsTheResult() {
		// Results are written straight into the challenge database before the home screen reads
		// it. 4/4 on lv2bec gives a green star with 100% accuracy, 0/4 on lv3bec gives the plain
		// star, and the unplayed lv1bec stays grey.
		DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication(), "quizchallengeV12.sqlite3");
		dbHelper.openDataBase();
		dbHelper.setQuizChallengeResult("lv2bec", 4, 4);
		dbHelper.setQuizChallengeResult("lv3bec", 0, 4);
		dbHelper.close();
		QuizChallengeHomeActivity home = Robolectric.buildActivity(QuizChallengeHomeActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.lvCustomList);
		assertEquals(R.drawable.career, icon(row(list, 0)));
		assertEquals(R.drawable.favorites, icon(row(list, 1)));
		assertEquals(R.drawable.star_grey, icon(row(list, 2)));
		assertEquals(R.drawable.star_green, icon(row(list, 3)));
		assertEquals("Accuracy: 100%", text(row(list, 3), R.id.tvAccuracy));
		assertEquals(R.drawable.star, icon(row(list, 4)));
	}

	@Test
	public void careerWithoutATablePlaysTheCurrentLevel() {
		QuizChallengeHomeActivity home = Robolectric.buildActivity(QuizChallengeHomeActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.lvCustomList);
		// The career row starts the master screen with type "career" and no table extra. With no
		// Status entries stored, it plays lv1bec.
		list.performItemClick(null, 0, 0);
		Intent career = shadowOf(home).getNextStartedActivity();
		assertEquals("career", career.getStringExtra("type"));
		QuizChallengeMasterActivity master = Robolectric.buildActivity(QuizChallengeMasterActivity.class, career)
				.setup().get();
		assertEquals(question("lv1bec"), text(master.getWindow().getDecorView(), R.id.question));

		// With level 1 selecting Status_1 from a two-entry status list, the next career run opens
		// lv3bec instead.
		prefs().edit().putInt("Status_size", 2).putString("Status_0", "lv1bec").putString("Status_1", "lv3bec")
				.putInt("level", 1).commit();
		master = Robolectric.buildActivity(QuizChallengeMasterActivity.class, career).setup().get();
		assertEquals(question("lv3bec"), text(master.getWindow().getDecorView(), R.id.question));
	}

	/**
	 * Returns the first question of the table's first set, capitalised through Utility.capitalise
	 * the way the screen shows it, so it can be compared with the question view.
	 */
	private static String question(String table) {
		DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication(), "quizchallengeV12.sqlite3");
		dbHelper.openDataBase();
		String question = dbHelper.getQuestionSet(1, 1, table).get(0).getQuestion();
		dbHelper.close();
		return Utility.capitalise(question);
	}

	/** Checks the option that is (or is not) the right answer of the question on screen. */
	private static void choose(Activity master, boolean right) {
		DBHelper dbHelper = new DBHelper(master, "quizchallengeV12.sqlite3");
		dbHelper.openDataBase();
		String shown = text(master.getWindow().getDecorView(), R.id.question);
		String answer = null;
		// Finds the on-screen question among lv1bec's first set and keeps its answer. If nothing
		// matches, answer stays null: equalsIgnoreCase then never matches, so right=false checks
		// answer1 and right=true checks nothing.
		for (Question question : dbHelper.getQuestionSet(1, 1, "lv1bec")) {
			if (Utility.capitalise(question.getQuestion()).equals(shown))
				answer = question.getAnswer();
		}
		dbHelper.close();
		for (int id : OPTIONS) {
			RadioButton option = (RadioButton) master.findViewById(id);
			// The comparison ignores case. The loop returns after the first option whose match
			// result equals right, so at most one option is checked.
			if (option.getText().toString().equalsIgnoreCase(answer) == right) {
				option.setChecked(true);
				return;
			}
		}
	}

	private static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a new row from its current data
		// rather than reuse the one on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static int icon(View row) {
		// getCreatedFromResId gives the drawable resource id the image was loaded from, which lets
		// the tests compare it with R.drawable constants.
		return shadowOf(((ImageView) row.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId();
	}
}
