/*
 * Walks the learning and tutorial screens from the home drawer down to single pages. Drawer
 * position 2 opens a dialog whose positive button starts the learner topic list, and position 1
 * starts the tutorial list. Each test checks row titles and counts, clicks a row, then steps pages
 * with next and prev. assertPage compares the label, question and answer texts of the current
 * page.
 */
package bratarex.basicelectronics;

import static bratarex.basicelectronics.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

	@Test
	public void learnJobListsTopicsAndShowsAnswersOneAtATime() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Position 2 is the entry whose label contains "(offline)"; its dialog offers learn on the
		// positive button and exam on the negative.
		drawer(home, 2, "(offline)");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.quiz_learn), choice.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		adFreeLearnerActivity topics = follow(home, adFreeLearnerActivity.class);
		ListView list = topics.findViewById(R.id.lvCustomList);
		// Four rows: three topics and Favorites last, which shows no question count.
		assertEquals(4, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Semiconductors", text(row, R.id.tvTitle));
		assertEquals("3 questions", text(row, R.id.tvDesc));
		View favorites = list.getAdapter().getView(3, null, list);
		assertEquals("Favorites", text(favorites, R.id.tvTitle));
		assertEquals("", text(favorites, R.id.tvDesc));
		shadowOf(list).performItemClick(1);

		LearningMaster learn = follow(topics, LearningMaster.class);
		// In learning mode the option group and the finish button are hidden, and the answer and
		// its explanation are shown directly.
		assertEquals(View.GONE, learn.findViewById(R.id.group1).getVisibility());
		assertEquals(View.GONE, learn.findViewById(R.id.finish).getVisibility());
		assertPage(learn, "1/3", "Which element is the most widely used semiconductor?", "Silicon");
		assertEquals("Silicon is cheap, plentiful and has a useful band gap, so most chips are made from it.",
				text(learn, R.id.textViewExplanation));
		click(learn, R.id.nextBtn);
		assertPage(learn, "2/3", "What are the majority charge carriers in an N-type semiconductor?", "Electrons");
	}

	@Test
	public void tutorialsJobListsTutorialsAndShowsPagesOneAtATime() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		drawer(home, 1, "Tutorials");

		TutorialActivity tutorials = follow(home, TutorialActivity.class);
		ListView list = tutorials.findViewById(R.id.lvCustomList);
		// Three tutorials; row 1, Capacitors, has 3 pages.
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Capacitors", text(row, R.id.tvTitle));
		assertEquals("3 pages", text(row, R.id.tvDesc));
		shadowOf(list).performItemClick(1);

		LearningMaster pages = follow(tutorials, LearningMaster.class);
		assertPage(pages, "1/3", "What a capacitor does", "A capacitor stores charge in an electric field.");
		click(pages, R.id.nextBtn);
		assertPage(pages, "2/3", "Charging and discharging", "The time constant is R x C.");
		click(pages, R.id.prevBtn);
		assertPage(pages, "1/3", "What a capacitor does", "A capacitor stores charge in an electric field.");
	}

	@Test
	public void prevAndNextStopAtTheEnds() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningMaster.class)
				.putExtra("tablename", "digitallogic").putExtra("imagename", "microprocessor");
		LearningMaster learn = Robolectric.buildActivity(LearningMaster.class, intent).setup().get();
		// Prev on the first page stays at 1/3. Three next clicks from page 1 stop at 3/3 instead
		// of wrapping, and prev then gives 2/3.
		click(learn, R.id.prevBtn);
		assertPage(learn, "1/3", "What does a NOT gate do?", "It inverts its input");
		click(learn, R.id.nextBtn);
		click(learn, R.id.nextBtn);
		click(learn, R.id.nextBtn);
		assertPage(learn, "3/3", "When is the output of an XOR gate 1?", "When the inputs are different");
		click(learn, R.id.prevBtn);
		assertPage(learn, "2/3", "When is the output of an OR gate 1?", "When at least one input is 1");
	}

	/**
	 * The label has the form position/total, for example "2/3" for the second of three pages.
	 */
	private static void assertPage(Activity a, String label, String question, String answer) {
		assertEquals(label, text(a, R.id.label));
		assertEquals(question, text(a, R.id.question));
		assertEquals(answer, text(a, R.id.textViewAnswer));
	}
}
