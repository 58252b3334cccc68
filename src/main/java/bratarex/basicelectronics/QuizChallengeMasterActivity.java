/*
 * Loads a challenge's questions from the quiz challenge database and shows one at a time with four
 * radio options. The user's choice is kept on each Question while they move between questions.
 * onClick first saves the current radio selection into the question at index, then moves index or
 * finishes. setQuestion then redraws the screen from that question, restoring any stored choice.
 * Finish counts the matches, writes the score through DBHelper keyed by tablename, and closes the
 * screen after the score dialog.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one quiz challenge: the table named by "tablename", or in career mode without a table the
 * current career level. Finish scores it and stores the result in the table's quizchallengelist
 * row.
 */
public class QuizChallengeMasterActivity extends Activity implements View.OnClickListener {
	private static final String DB_NAME = "quizchallengeV12.sqlite3";
	/**
	 * Radio button ids in option order, so position i shows entry i of getQuestionOptions.
	 */
	private static final int[] OPTION_IDS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Kept after loading because finishChallenge uses it as the key of the result row.
	 */
	private String tablename;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionquizmode);

		tablename = getIntent().getStringExtra("tablename");
		// An explicit tablename wins; the career level is looked up only when none is given and
		// type equals career, ignoring case.
		if (tablename == null && "career".equalsIgnoreCase(getIntent().getStringExtra("type")))
			tablename = getCareerLevel();

		// The database is opened just for this read and closed at once; the questions stay in
		// memory for the whole challenge.
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		dbHelper.openDataBase();
		questions = dbHelper.getQuestionSet(1, 1, tablename);
		dbHelper.close();

		// Only the answer title is hidden, and INVISIBLE rather than GONE keeps its space in the
		// layout.
		findViewById(R.id.textViewAnswerTitle).setVisibility(View.INVISIBLE);
		findViewById(R.id.qno).setVisibility(View.GONE);
		findViewById(R.id.qn).setVisibility(View.GONE);
		findViewById(R.id.prevBtn).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);
		findViewById(R.id.finish).setOnClickListener(this);

		if (questions.size() > 0)
			setQuestion();
		else
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
	}

	/**
	 * The career level's table: the stored "level" indexes QuizChallengeHomeActivity's career topics.
	 */
	private String getCareerLevel() {
		SharedPreferences sharedpreferences = getSharedPreferences(BaseActivity.MyPREFERENCES, Context.MODE_PRIVATE);
		// For example, a stored level of 2 picks the third career topic; with no stored level, the
		// first topic is used.
		return QuizChallengeHomeActivity.careerTopics(sharedpreferences).get(sharedpreferences.getInt("level", 0));
	}

	private void setQuestion() {
		Question currentQ = questions.get(index);
		((TextView) findViewById(R.id.label)).setText((index + 1) + "/" + questions.size());
		((TextView) findViewById(R.id.question)).setText(Utility.capitalise(currentQ.getQuestion()));
		((RadioGroup) findViewById(R.id.group1)).clearCheck();
		List<String> options = currentQ.getQuestionOptions();
		for (int i = 0; i < OPTION_IDS.length; i++) {
			RadioButton option = (RadioButton) findViewById(OPTION_IDS[i]);
			option.setText(Utility.capitalise(options.get(i)));
			// A question answered before shows its stored choice again.
			option.setChecked(options.get(i).equalsIgnoreCase(currentQ.getSelectedAnswer()));
		}
	}

	private void storeSelectedAnswer() {
		int checkedId = ((RadioGroup) findViewById(R.id.group1)).getCheckedRadioButtonId();
		// -1 means no button is checked; a question left blank keeps whatever choice it held
		// before.
		if (checkedId != -1)
			questions.get(index).setSelectedAnswer(((RadioButton) findViewById(checkedId)).getText().toString());
	}

	@Override
	public void onClick(View v) {
		// With no questions there is nothing to save or score, so even Finish does nothing.
		if (questions.size() == 0)
			return;
		// Saved before index changes, so the choice goes to the question that was on screen.
		storeSelectedAnswer();
		if (v.getId() == R.id.nextBtn && index < questions.size() - 1) {
			index++;
			setQuestion();
		} else if (v.getId() == R.id.prevBtn && index > 0) {
			index--;
			setQuestion();
		} else if (v.getId() == R.id.finish) {
			finishChallenge();
		}
	}

	/**
	 * Scores every question (an unanswered one is not right) and stores the result.
	 */
	private void finishChallenge() {
		int correct = 0;
		for (Question question : questions) {
			// answer is the receiver because selectedAnswer may be null, for which
			// equalsIgnoreCase yields false.
			if (question.getAnswer().equalsIgnoreCase(question.getSelectedAnswer()))
				correct++;
		}
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		dbHelper.openDataBase();
		dbHelper.setQuizChallengeResult(tablename, correct, questions.size());
		dbHelper.close();

		new AlertDialog.Builder(this)
				.setTitle("Score")
				.setMessage("Score: " + correct + "/" + questions.size())
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The activity closes only after OK, so the score stays in view until
						// then.
						finish();
					}
				})
				.create().show();
	}
}
