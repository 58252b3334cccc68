/*
 * Tests the offline quiz screens: the topic list, answering in QuizMaster, prev/next navigation,
 * jumping to a typed number, the score dialog, review colouring, the topic menu, the ad-free
 * variants and QuestionActivity. Most tests start QuizMaster directly on the basics1 table through
 * quiz(), click answers and navigation buttons, then read labels, texts, checked states and text
 * colours. Scoring counts right and wrong answers, leaves unanswered ones out, and uses the last
 * choice made for each question.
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
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * In review, the right option is green when it was picked, red when another option was picked,
	 * and orange when nothing was picked; the other options stay black.
	 */
	private static final int GREEN = Color.parseColor("#008000"), ORANGE = Color.parseColor("#FF732F");

	@Test
	public void quizJobFromDrawerToReview() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		drawer(home, 2, "(offline)");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.quiz_exam), choice.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(choice.getButton(AlertDialog.BUTTON_NEGATIVE));

		QuizActivity topics = follow(home, QuizActivity.class);
		ListView list = topics.findViewById(R.id.lvCustomList);
		// 15 topic rows; row 2 is Electricity with 3 questions.
		assertEquals(15, list.getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Electricity", text(row, R.id.tvTitle));
		assertEquals("3 questions", text(row, R.id.tvDesc));
		shadowOf(list).performItemClick(2);

		QuizMaster quiz = follow(topics, QuizMaster.class);
		assertEquals("1/3", text(quiz, R.id.label));
		assertEquals("Ohm's law states that voltage equals:", text(quiz, R.id.question));
		click(quiz, R.id.answer2);
		click(quiz, R.id.finish);
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		// Only one answer was given, so the counts are 3 total, 1 correct and 0 wrong.
		assertEquals("Total Questions:3\nCorrect Answers:1\nWrong Answers:0", shadowOf(score).getMessage().toString());
		click(score.getButton(AlertDialog.BUTTON_NEGATIVE)); // Show Answers

		assertEquals("1/3", text(quiz, R.id.label));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.textViewAnswer).getVisibility());
		assertEquals("Current times resistance", text(quiz, R.id.textViewAnswer));
		assertEquals("Ohm's law is V = I x R, where I is current and R is resistance.", text(quiz, R.id.textViewExplanation));
		// During review the finish button reads "Question Panel", and clicking it finishes the
		// screen.
		assertEquals("Question Panel", text(quiz, R.id.finish));
		click(quiz, R.id.finish);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void scoreCountsRightAndWrongNotUnansweredAndTakesTheLastChoice() {
		QuizMaster quiz = quiz("basics1");
		click(quiz, R.id.answer1); // Ohm: right
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.answer2); // Capacitor: right
		click(quiz, R.id.prevBtn);
		// Q1 ends wrong after its change, Q2 is right and Q3 has no answer, giving 1 correct and 1
		// wrong.
		click(quiz, R.id.answer2); // Q1 changed to Volt: wrong
		click(quiz, R.id.finish); // Q3 left unanswered
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Total Questions:3\nCorrect Answers:1\nWrong Answers:1", shadowOf(score).getMessage().toString());
		click(score.getButton(AlertDialog.BUTTON_POSITIVE)); // Question Panel
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void answerComesBackOnPrevAndNextWhichStopAtTheEnds() {
		QuizMaster quiz = quiz("basics1");
		// Prev on the first question stays at 1/3.
		click(quiz, R.id.prevBtn);
		assertEquals("1/3", text(quiz, R.id.label));
		click(quiz, R.id.answer3);
		click(quiz, R.id.nextBtn);
		assertEquals("2/3", text(quiz, R.id.label));
		assertEquals("Which component stores energy in an electric field?", text(quiz, R.id.question));
		// -1 means no button in the group is checked, so a new question starts cleared.
		assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.group1)).getCheckedRadioButtonId());
		click(quiz, R.id.answer4);
		click(quiz, R.id.prevBtn);
		assertTrue(checked(quiz, R.id.answer3));
		click(quiz, R.id.nextBtn);
		assertTrue(checked(quiz, R.id.answer4));
		// The extra next click on the last question stays at 3/3.
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.nextBtn);
		assertEquals("3/3", text(quiz, R.id.label));
		assertEquals("What is the unit of electric current?", text(quiz, R.id.question));
	}

	@Test
	public void jumpGoesToATypedNumberAndIgnoresOthers() {
		QuizMaster quiz = quiz("basics1");
		click(quiz, R.id.answer2);
		// Empty, 0 and 4 fall outside 1 to 3, so they leave the position and the checked answer
		// unchanged. A valid number jumps there and restores that question's choice.
		for (String bad : new String[] { "", "0", "4" }) {
			jump(quiz, bad);
			assertEquals(bad, "1/3", text(quiz, R.id.label));
			assertEquals(bad, "What is the unit of electrical resistance?", text(quiz, R.id.question));
			assertTrue(bad, checked(quiz, R.id.answer2));
		}
		jump(quiz, "3");
		assertEquals("3/3", text(quiz, R.id.label));
		assertEquals("What is the unit of electric current?", text(quiz, R.id.question));
		assertFalse(checked(quiz, R.id.answer2));
		jump(quiz, "1");
		assertTrue(checked(quiz, R.id.answer2));
	}

	@Test
	public void reviewColoursTheRightAnswerByWhatWasPicked() {
		QuizMaster quiz = quiz("basics1");
		click(quiz, R.id.answer1); // right
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.answer3); // Inductor: wrong, Capacitor is right
		click(quiz, R.id.finish);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));

		assertFalse(checked(quiz, R.id.answer3)); // question 2's check stays off question 1
		assertEquals(GREEN, colour(quiz, R.id.answer1));
		click(quiz, R.id.nextBtn);
		assertEquals("Capacitor", text(quiz, R.id.textViewAnswer));
		assertEquals(Color.RED, colour(quiz, R.id.answer2));
		assertEquals(Color.BLACK, colour(quiz, R.id.answer1));
		jump(quiz, "3");
		assertEquals("Ampere", text(quiz, R.id.textViewAnswer));
		assertEquals(ORANGE, colour(quiz, R.id.answer3));
		assertEquals(Color.BLACK, colour(quiz, R.id.answer2));
		// Going back from 3 to 2 shows answer2 red again, so the colours are set for each page as
		// it is shown.
		click(quiz, R.id.prevBtn);
		assertEquals(Color.RED, colour(quiz, R.id.answer2));
	}

	@Test
	public void emptyTopicScoresNothingAndHasNothingToReview() {
		// Both screen classes get the same check for an empty topic.
		for (Class<? extends Activity> screen : Arrays.asList(QuizMaster.class, adFreeQuizMaster.class)) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
					.putExtra("tablename", "favorites").putExtra("imagename", "introductionicon");
			Activity quiz = Robolectric.buildActivity(screen, intent).setup().get();
			finishAndReviewEmptyQuiz(quiz);
		}
	}

	@Test
	public void topicMenuSwitchesToEachTopicAndHomeGoesHome() {
		QuizMaster quiz = quiz("basics1");
		// Topics are read from the same database the menu is built from. Each title must appear as
		// a menu item, and selecting it starts QuizMaster with that topic's table and image
		// extras.
		DBHelper db = new DBHelper(quiz, "electronicsquizV12.sqlite3");
		db.openDataBase();
		List<TutorialList> topics = db.getQuestionList();
		db.close();
		Menu menu = new RoboMenu(quiz);
		quiz.onCreateOptionsMenu(menu);
		for (TutorialList topic : topics) {
			MenuItem item = null;
			for (int i = 0; i < menu.size(); i++)
				if (menu.getItem(i).getTitle().toString().equals(topic.getTopictitle()))
					item = menu.getItem(i);
			assertNotNull(topic.getTopictitle(), item);
			quiz.onOptionsItemSelected(item);
			Intent next = shadowOf(quiz).getNextStartedActivity();
			assertEquals(QuizMaster.class.getName(), next.getComponent().getClassName());
			assertEquals(topic.getTopictitle(), topic.getTablename(), next.getStringExtra("tablename"));
			assertEquals(topic.getTopictitle(), topic.getImagename(), next.getStringExtra("imagename"));
		}
		// The computer item opens a QuizMaster on its own questions.
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.computer));
		QuizMaster computer = follow(quiz, QuizMaster.class);
		assertEquals("How many bits are there in one byte?", text(computer, R.id.question));

		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.home));
		assertEquals(HomeActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adFreeQuizListsTopicsAndScoresAndReviews() {
		adFreeQuizActivity topics = Robolectric.buildActivity(adFreeQuizActivity.class).setup().get();
		ListView list = topics.findViewById(R.id.lvCustomList);
		assertEquals(15, list.getCount());
		View row = list.getAdapter().getView(14, null, list);
		assertEquals("3 questions", text(row, R.id.tvDesc));
		shadowOf(list).performItemClick(14);

		adFreeQuizMaster quiz = follow(topics, adFreeQuizMaster.class);
		assertEquals("Which particle carries a negative charge?", text(quiz, R.id.question));
		click(quiz, R.id.answer3); // Neutron: wrong
		click(quiz, R.id.nextBtn);
		click(quiz, R.id.answer2); // Coulomb: right
		click(quiz, R.id.finish);
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Total Questions:3\nCorrect Answers:1\nWrong Answers:1", shadowOf(score).getMessage().toString());
		// The ad-free score dialog adds a neutral "Rate Me" button.
		assertEquals("Rate Me", score.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		click(score.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(checked(quiz, R.id.answer2)); // question 2's check stays off question 1
		assertEquals("Electron", text(quiz, R.id.textViewAnswer));
		assertEquals(Color.RED, colour(quiz, R.id.answer1));
		click(quiz, R.id.nextBtn);
		assertEquals(GREEN, colour(quiz, R.id.answer2));
		click(quiz, R.id.finish);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void questionActivityShowsTheTablesFirstQuestion() {
		// Only a table name is given; the screen shows the table's first question with its four
		// options in order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("tablename", "computer");
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
		assertEquals("What does CPU stand for?", text(q, R.id.question));
		assertEquals("Central Processing Unit", text(q, R.id.answer1));
		assertEquals("Computer Power Unit", text(q, R.id.answer2));
		assertEquals("Central Program Utility", text(q, R.id.answer3));
		assertEquals("Control Peripheral Unit", text(q, R.id.answer4));
	}

	private static QuizMaster quiz(String table) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizMaster.class)
				.putExtra("tablename", table).putExtra("imagename", "introductionicon");
		return Robolectric.buildActivity(QuizMaster.class, intent).setup().get();
	}

	private static void jump(Activity a, String number) {
		((EditText) a.findViewById(R.id.qno)).setText(number);
		click(a, R.id.qn);
	}

	private static int colour(Activity a, int id) {
		// getCurrentTextColor returns the colour now applied, so it can be compared with Color
		// constants.
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}
}
