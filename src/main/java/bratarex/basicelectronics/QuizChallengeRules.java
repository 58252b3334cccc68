/*
 * Shows the rules layout and opens QuizChallengeHomeActivity when the start button is tapped,
 * leaving this screen on the back stack.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * States the quiz challenge's rules; its button opens the challenge home.
 */
public class QuizChallengeRules extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_challenge_rules);
		findViewById(R.id.startChallengeBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), QuizChallengeHomeActivity.class));
			}
		});
	}
}
