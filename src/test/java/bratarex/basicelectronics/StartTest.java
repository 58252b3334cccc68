package bratarex.basicelectronics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void homeShowsItsButtons() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("Daily Quiz", ((Button) home.findViewById(R.id.dailyQuizBtn)).getText().toString());
		Intent next = shadowOf(home).getNextStartedActivity();
		System.out.println(next);
	}
}
