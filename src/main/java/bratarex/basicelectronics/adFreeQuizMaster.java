/*
 * Runs a multiple-choice quiz screen for one section. onCreate reads the section's table name and
 * logo name from the launching intent, loads that table's questions through DBHelper into an
 * in-memory list, and shows the first one. The index and currentQ fields track the question on
 * screen. Each navigation path first copies the checked radio button into currentQ, then moves,
 * restores that question's stored choice and redraws through setQuestions. Finishing counts right
 * and wrong answers into a score dialog, whose Show Answers button turns on a review mode in which
 * every question shown also reveals its answer and explanation; the options menu relaunches this
 * activity for another section, opens HomeActivity or offers an exit dialog.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller class for managing and showing quiz activity with no Ads banner
 */
public class adFreeQuizMaster extends Activity implements View.OnClickListener {

	/**
	 * Database file name given to every DBHelper this class creates; each load or favorite change
	 * opens and closes its own helper on this file.
	 */
	private static final String DB_NAME = "electronicsquizV12.sqlite3";
	private SQLiteDatabase database;
	/**
	 * Questions of the current section, replaced wholesale by getQuestionSetFromDb. Each Question
	 * also carries the user's selectedAnswer, so choices live here until the activity ends.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Position of currentQ in questions; next, previous and jump-to keep it within 0 to size-1.
	 */
	int index = 0;
	private Question currentQ;
	private String tablename;
	private String imagename;
	/**
	 * Set by onOptionsItemSelected just before onOptionsSelected reads it, so the two must run in
	 * that order.
	 */
	MenuItem selectedItem;
	/**
	 * Becomes 1 when the section loaded is the favorites table.
	 */
	int mode = 0;
	/**
	 * 0 while answering; the Show Answers listener sets it to 1, after which every navigation step
	 * also reveals the answer and explanation.
	 */
	int answermode = 0;
	/**
	 * Local copy of the launch counter kept on GlobalClass; it is incremented once per onCreate.
	 */
	int adCount = 0;
	boolean adRequest = false;

	/**
	 * initialising the UI Components
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adfreequestionquizmode);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// getting the custom Intent values from calling activity
		Bundle b = getIntent().getExtras();
		// Without extras both names stay null.
		if (b != null) {
			tablename = b.getString("tablename");
			imagename = b.getString("imagename");
		}

		/**
		 * If tablename is favorite, we show the Favorite page so that not show
		 * option to add in favorite in this page
		 */
		if (tablename.equalsIgnoreCase("favorites")) {
			// Matched ignoring case, so "Favorites" also sets the mode.
			mode = 1;
		}

		// The counter is shared across activity instances through GlobalClass. It is raised by one
		// here and written back, and only the launch that makes it exactly 20 clears adShown; for
		// example the 19th launch leaves the flag alone, the 20th clears it, and the 21st does not
		// touch it again.
		adCount = GlobalClass.getInstance().adCount;
		adCount = adCount + 1;
		GlobalClass.getInstance().adCount = adCount;
		if (adCount == 20) {
			GlobalClass.getInstance().adShown = false;
		}

		// fetching the Global questionSet on the basis of section
		getQuestionSetFromDb();

		// getting the first question of the set
		this.currentQ = getNextQuestion();

		// set the logo for the particular section
		ImageView imgView = (ImageView) findViewById(R.id.logo);
		// Looks up the drawable by the name passed in the intent; getIdentifier returns 0 when no
		// drawable has that name.
		int imageid = getResources().getIdentifier(imagename, "drawable",
				getPackageName());
		imgView.setImageResource(imageid);

		// setting up the Button listeners
		findViewById(R.id.prevBtn).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);
		findViewById(R.id.finish).setOnClickListener(this);
		findViewById(R.id.qn).setOnClickListener(this);

		// setQuestions reads from currentQ, so an empty section (where getNextQuestion returned
		// null after its toast) skips drawing.
		if (currentQ != null) {
			setQuestions();
		}

		// Display Rate the app message
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("Need Your Support")
				.setMessage(
						"If you enjoy using Basic Electronics App, please take a moment to rate it. "
								+ "Thanks for your support!")
				.setPositiveButton("Rate it!", null)
				.setNegativeButton("Never", null)
				.setNeutralButton("Remind me later", null);

		// The builder only supplies the dialog text; AppRate decides when to show it, here after
		// at least 7 launches with no minimum number of days, and not when the app has crashed.
		new AppRate(this).setMinDaysUntilPrompt(0L).setMinLaunchesUntilPrompt(7L)
				.setShowIfAppHasCrashed(false).setCustomDialog(builder).init();
	}

	/**
	 * Setting up the Questions and Options to the UI
	 */
	private void setQuestions() {
		TextView tv = (TextView) findViewById(R.id.label);
		// Counter shown as one-based position over total, e.g. index 2 of 10 questions shows
		// "3/10".
		tv.setText((index + 1) + "/" + questions.size());
		String questionText = Utility.capitalise(currentQ.getQuestion());
		((TextView) findViewById(R.id.question)).setText(questionText);
		// Hides and blanks the answer and explanation so a previously revealed answer does not
		// carry over; showSelectedAnswer makes them visible again in review mode.
		findViewById(R.id.textViewAnswerTitle)
				.setVisibility(View.INVISIBLE);
		TextView tv1 = ((TextView) findViewById(R.id.textViewAnswer));
		tv1.setText("");
		tv1.setVisibility(View.INVISIBLE);
		TextView tv2 = ((TextView) findViewById(R.id.textViewExplanation));
		tv2.setText("");
		tv2.setVisibility(View.INVISIBLE);
		currentQ.getQuestionOptions();
		((TextView) findViewById(R.id.answer1)).setText(Utility
				.capitalise(currentQ.getOption1()));
		((TextView) findViewById(R.id.answer2)).setText(Utility
				.capitalise(currentQ.getOption2()));
		((TextView) findViewById(R.id.answer3)).setText(Utility
				.capitalise(currentQ.getOption3()));
		((TextView) findViewById(R.id.answer4)).setText(Utility
				.capitalise(currentQ.getOption4()));
	}

	/**
	 * Method for fetching the Question at the current index
	 * 
	 * @return the Question bean, or null when the set is empty
	 */
	public Question getNextQuestion() {
		Question q;
		// Returns the question at the current index without advancing it; on an empty list it
		// shows a toast and returns null.
		if (questions.size() > 0) {
			q = questions.get(index);
		} else {
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
			q = null;
		}
		return q;
	}

	/**
	 * Database call for fetching the Questionset from database on the
	 * basis of section
	 * 
	 * @throws Error
	 */
	public void getQuestionSetFromDb() throws Error {
		// Fetching the questions from the database
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		// The returned handle is kept in the field, but the questions are read through the helper
		// itself.
		database = dbHelper.openDataBase();

		// database call for fetching the questions from database
		questions = dbHelper.getQuestionSet(1, 1, tablename);

		// The helper is closed right after loading; the questions stay in memory in the list.
		dbHelper.close();
	}

	/**
	 * Method for adding the current question to the favorite list
	 * 
	 */
	public void setFavoriteQuestionsDb() throws Error {
		// Same open, act, close pattern as loading, applied to whatever question is currently
		// shown.
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.setFavoriteList(currentQ);
		dbHelper.close();
	}

	public void deleteFavoriteQuestionsDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.deleteFromFavoriteList(currentQ);
		dbHelper.close();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_quiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is stored in a field rather than passed, since onOptionsSelected takes no
		// parameter; its boolean result is not used here and the superclass result is returned.
		selectedItem = item;
		onOptionsSelected();
		return super.onOptionsItemSelected(item);
	}

	public boolean onOptionsSelected() {
		int itemId = selectedItem.getItemId();
		// R.id.home is this app's own menu item and opens HomeActivity, where CLEAR_TOP removes
		// activities stacked above an existing HomeActivity; android.R.id.home is the action bar
		// Up button and simply finishes this screen.
		if (itemId == R.id.home) {
			Intent mint = new Intent(this, HomeActivity.class);
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		} else if (itemId == android.R.id.home) {
			// After finishing, control falls through the section checks, none of which match, and
			// reaches the final return.
			this.finish();
		}
		// opening the quiz of the selected section
		if (itemId == R.id.basics1) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "basics1");
			mint.putExtra("imagename", "introductionicon");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.basics2) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "basics2");
			mint.putExtra("imagename", "introductionicon");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.electricity) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "electricity");
			mint.putExtra("imagename", "electric");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.hadware) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			// The table name passed is "hardware" even though the menu id is spelled hadware; the
			// extras, not the ids, choose the data.
			mint.putExtra("tablename", "hardware");
			mint.putExtra("imagename", "computerhardware");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.emt) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "emt");
			mint.putExtra("imagename", "electromagnet");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.digital) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "digital");
			mint.putExtra("imagename", "microprocessor");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.network) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "network");
			mint.putExtra("imagename", "network");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.analog) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "analog");
			mint.putExtra("imagename", "diodeicon");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.microprocessor) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "microprocessor");
			mint.putExtra("imagename", "microprocessor");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.controlsystem) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			// The table name here is the plural "controlsystems", and this section reuses the
			// communication logo.
			mint.putExtra("tablename", "controlsystems");
			mint.putExtra("imagename", "communication");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.instrumentation) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "instrumentation");
			mint.putExtra("imagename", "instruments");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.computer) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "computer");
			mint.putExtra("imagename", "computer");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.electrical) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "electrical");
			mint.putExtra("imagename", "electrical");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.communication) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "communication");
			mint.putExtra("imagename", "communication");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		if (itemId == R.id.physics) {
			Intent mint = new Intent(this, adFreeQuizMaster.class);
			mint.putExtra("tablename", "physics");
			mint.putExtra("imagename", "physics");
			mint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mint);
			return true;
		}
		// Exit does not leave at once; it shows a confirmation dialog whose answers are handled by
		// the listeners below.
		if (itemId == R.id.exit) {
			Dialog exitDialog = createExitDialog();
			exitDialog.show();
		}
		// Every item, including unmatched ones, is reported as handled.
		return true;
	}

	/**
	 * Listener for Handling the Button click events.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// Only moves while a later question exists; with 10 questions, a press at index 9 does
			// nothing.
			if (index < questions.size() - 1) {
				// Must run before index changes, since it writes the checked option into the
				// question still held in currentQ.
				storeSelectedAnswer();
				RadioGroup group = (RadioGroup) findViewById(R.id.group1);
				RadioButton q1Btn = (RadioButton) findViewById(R.id.answer1);
				RadioButton q2Btn = (RadioButton) findViewById(R.id.answer2);
				RadioButton q3Btn = (RadioButton) findViewById(R.id.answer3);
				RadioButton q4Btn = (RadioButton) findViewById(R.id.answer4);
				// Clears the answer colours left from review mode before the next question is
				// drawn.
				q1Btn.setTextColor(Color.BLACK);
				q2Btn.setTextColor(Color.BLACK);
				q3Btn.setTextColor(Color.BLACK);
				q4Btn.setTextColor(Color.BLACK);
				// Clears the old check first so that only the restored choice, if any, ends up
				// checked.
				group.clearCheck();
				index++;
				currentQ = questions.get(index);
				// Restores the earlier choice by matching its stored text to an option ignoring
				// case; the stored text came from the capitalised button label while the options
				// are raw, hence equalsIgnoreCase.
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						q1Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2())) {
						q2Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3())) {
						q3Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4())) {
						q4Btn.setChecked(true);
					}
				}
				// Redrawing after the check is restored is fine because setQuestions changes only
				// texts and visibility, not the check state.
				setQuestions();
				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}
			}
			break;

		case R.id.prevBtn:
			// Mirror of the Next case, only moving while an earlier question exists, so index
			// never drops below 0.
			if (index > 0) {
				storeSelectedAnswer();
				RadioGroup group = (RadioGroup) findViewById(R.id.group1);
				RadioButton q1Btn = (RadioButton) findViewById(R.id.answer1);
				RadioButton q2Btn = (RadioButton) findViewById(R.id.answer2);
				RadioButton q3Btn = (RadioButton) findViewById(R.id.answer3);
				RadioButton q4Btn = (RadioButton) findViewById(R.id.answer4);
				q1Btn.setTextColor(Color.BLACK);
				q2Btn.setTextColor(Color.BLACK);
				q3Btn.setTextColor(Color.BLACK);
				q4Btn.setTextColor(Color.BLACK);
				group.clearCheck();
				index--;
				currentQ = questions.get(index);
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						q1Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2())) {
						q2Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3())) {
						q3Btn.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4())) {
						q4Btn.setChecked(true);
					}
				}

				setQuestions();
				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}
			}
			break;

		case R.id.finish:
			// The button's label selects the action: while it reads "finish" (any case) it scores
			// the quiz; after Show Answers relabels it, the same button closes the screen.
			if (((Button) findViewById(R.id.finish)).getText().toString()
					.equalsIgnoreCase("finish")) {
				// Saves the choice on the current screen, which would otherwise miss the count
				// since it is stored only on navigation.
				storeSelectedAnswer();
				finishQuiz();
			} else {
				goHOme();
			}
			break;
		case R.id.qn:
			// Stored before parsing, so the current choice is kept even when the typed number is
			// rejected.
			storeSelectedAnswer();
			String qnNum = ((EditText) findViewById(R.id.qno)).getText()
					.toString();
			try {
				// Accepts one-based numbers from 1 to size; with 10 questions, "10" jumps to index
				// 9 while "0" and "11" leave the screen unchanged. Non-numeric text throws
				// NumberFormatException and is only logged.
				boolean eligible1 = Integer.parseInt(qnNum) > 0;
				boolean eligible2 = Integer.parseInt(qnNum) < questions
						.size() + 1;
				// The non-short-circuit & evaluates both flags, which is harmless since both are
				// already computed.
				if (eligible1 & eligible2) {
					index = Integer.parseInt(qnNum) - 1;
					RadioGroup group = (RadioGroup) findViewById(R.id.group1);
					RadioButton q1Btn = (RadioButton) findViewById(R.id.answer1);
					RadioButton q2Btn = (RadioButton) findViewById(R.id.answer2);
					RadioButton q3Btn = (RadioButton) findViewById(R.id.answer3);
					RadioButton q4Btn = (RadioButton) findViewById(R.id.answer4);
					q1Btn.setTextColor(Color.BLACK);
					q2Btn.setTextColor(Color.BLACK);
					q3Btn.setTextColor(Color.BLACK);
					q4Btn.setTextColor(Color.BLACK);
					group.clearCheck();
					currentQ = questions.get(index);
					if (currentQ.getSelectedAnswer() != null) {
						if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption1())) {
							q1Btn.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption2())) {
							q2Btn.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption3())) {
							q3Btn.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption4())) {
							q4Btn.setChecked(true);
						}
					}

					setQuestions();
					if (answermode == 1) {
						showSelectedAnswer(currentQ.getAnswer(),
								currentQ.getExplanation());
					}
				}
			} catch (NumberFormatException ex) {
				// The typed text is written to the log with an empty tag; the screen stays as it
				// was.
				Log.i("", qnNum + "is not a number");
			}
			break;
		}
	}

	/**
	 * Method for showing the answer and explanation, and colouring the
	 * correct option on the basis of user selection
	 * 
	 * @param answer
	 *            the correct answer
	 * @param explanation
	 *            the explanation
	 */
	private void showSelectedAnswer(String answer, String explanation) {
		RadioButton q1Btn = (RadioButton) findViewById(R.id.answer1);
		RadioButton q2Btn = (RadioButton) findViewById(R.id.answer2);
		RadioButton q3Btn = (RadioButton) findViewById(R.id.answer3);
		RadioButton q4Btn = (RadioButton) findViewById(R.id.answer4);
		findViewById(R.id.textViewAnswerTitle)
				.setVisibility(View.VISIBLE);
		TextView tv1 = ((TextView) findViewById(R.id.textViewAnswer));
		tv1.setVisibility(View.VISIBLE);
		tv1.setText(answer);
		TextView tv2 = ((TextView) findViewById(R.id.textViewExplanation));
		tv2.setVisibility(View.VISIBLE);
		tv2.setText(explanation);
		// Only the option whose label equals the correct answer (ignoring case) is coloured:
		// #FF732F when nothing was chosen, #008000 when the stored choice equals the answer, and
		// red when a different option was chosen. For example, if the answer is "Ohm" and the user
		// picked "Volt", the "Ohm" label turns red.
		if (q1Btn.getText().toString().equalsIgnoreCase(answer)) {
			// Set before the branches, then overwritten by whichever branch applies.
			q1Btn.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				q1Btn.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				q1Btn.setTextColor(Color.parseColor("#008000"));
			} else {
				q1Btn.setTextColor(Color.RED);
			}
		}
		if (q2Btn.getText().toString().equalsIgnoreCase(answer)) {
			q2Btn.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				q2Btn.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				q2Btn.setTextColor(Color.parseColor("#008000"));
			} else {
				q2Btn.setTextColor(Color.RED);
			}
		}
		if (q3Btn.getText().toString().equalsIgnoreCase(answer)) {
			q3Btn.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				q3Btn.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				q3Btn.setTextColor(Color.parseColor("#008000"));
			} else {
				q3Btn.setTextColor(Color.RED);
			}
		}
		if (q4Btn.getText().toString().equalsIgnoreCase(answer)) {
			q4Btn.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				q4Btn.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				q4Btn.setTextColor(Color.parseColor("#008000"));
			} else {
				q4Btn.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * Method to store the current state of the UI
	 */
	private void storeSelectedAnswer() {
		// An empty section has no currentQ to store into.
		if (currentQ == null) {
			return;
		}
		RadioButton q1Btn = (RadioButton) findViewById(R.id.answer1);
		RadioButton q2Btn = (RadioButton) findViewById(R.id.answer2);
		RadioButton q3Btn = (RadioButton) findViewById(R.id.answer3);
		RadioButton q4Btn = (RadioButton) findViewById(R.id.answer4);
		// Only the first checked button is stored; if none is checked the earlier selectedAnswer
		// stays as it was rather than being cleared.
		if (q1Btn.isChecked()) {
			// Stores the capitalised label text, not the raw option, which is why later
			// comparisons ignore case.
			currentQ.setSelectedAnswer(q1Btn.getText().toString());
		} else if (q2Btn.isChecked()) {
			currentQ.setSelectedAnswer(q2Btn.getText().toString());
		} else if (q3Btn.isChecked()) {
			currentQ.setSelectedAnswer(q3Btn.getText().toString());
		} else if (q4Btn.isChecked()) {
			currentQ.setSelectedAnswer(q4Btn.getText().toString());
		}
	}

	/**
	 * Finish the Quizz and show the result to user
	 */
	private void finishQuiz() {
		int marks = 0;
		int wrongAnswers = 0;
		// Unanswered questions count as neither right nor wrong; e.g. 10 questions with 6 right, 2
		// wrong and 2 blank give Correct 6 and Wrong 2 out of 10.
		for (int i = 0; i < questions.size(); i++) {
			Question currentQuestion = questions.get(i);
			if (currentQuestion.getSelectedAnswer() != null) {
				// Compared with the stored answer ignoring case, matching the capitalised labels
				// the choices were taken from.
				if (currentQuestion.getSelectedAnswer().equalsIgnoreCase(
						currentQuestion.getAnswer()))
					marks++;
				else
					wrongAnswers++;
			}
		}
		Dialog finishDialog = createFinishDialog(marks, wrongAnswers,
				questions.size());
		finishDialog.show();
	}

	/**
	 * Method for displaying the score of the user
	 * 
	 * @param marks
	 *            number of correct answers
	 * @param wrongAnswers
	 *            number of wrong answers
	 * @param totalCount
	 *            number of questions
	 */
	private Dialog createFinishDialog(int marks, int wrongAnswers,
			int totalCount) {
		// Neutral opens the store page, positive closes the quiz screen, and negative enters
		// review mode.
		return new AlertDialog.Builder(this)
				.setTitle("Score")
				
				.setMessage(
						"Total Questions:" + totalCount + "\n"+"Correct Answers:" + marks + "\n"
								+ "Wrong Answers:" + wrongAnswers).setNeutralButton("Rate Me", createRatemeListener())
				.setPositiveButton("Question Panel", createHomeListListener()).setNegativeButton("Show Answers", createshowAnswerListener())
				.create();
	}
	
	/**
	 * Method For Creating the Show Answers DialogBox Listener
	 * 
	 * @return listener that shows the answers from the first question
	 */
	private DialogInterface.OnClickListener createshowAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Review always starts from the first question, without the check left on screen;
				// an empty section has nothing to review.
				if (questions.isEmpty()) {
					return;
				}
				// Review restarts at the first question; stored choices remain on the questions,
				// so the colours reflect what the user picked even though no button is checked.
				index = 0;
				currentQ = questions.get(index);
				((RadioGroup) findViewById(R.id.group1)).clearCheck();
				setQuestions();
				showSelectedAnswer(currentQ.getAnswer(),
						currentQ.getExplanation());
				Button finishBtn = (Button) findViewById(R.id.finish);
				// Relabelling the button makes its next press close the screen instead of scoring
				// again.
				finishBtn.setText("Question Panel");
			
				// Set last, so later navigation also reveals answers while this first redraw is
				// handled directly above.
				answermode = 1;
			}
		};
	}
	
	/**
	 * Method For Creating the Rate Me DialogBox Listener
	 * 
	 * @return listener that opens the store page
	 */
	private DialogInterface.OnClickListener createRatemeListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Delegates to rateMe, which leaves this activity in place beneath the store page.
				rateMe();
			}
		};
	}

	/**
	 * Listener for returning to the question panel
	 * 
	 * @return listener that closes this activity
	 */
	private DialogInterface.OnClickListener createHomeListListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The Question Panel button closes this activity rather than opening a new one.
				goHOme();
			}
		};
	}

	/**
	 * Method for navigating to Home Page
	 */
	public void goHOme() {
		// Finishing returns to whichever activity launched this one.
		finish();
	}

	/**
	 * Method for displaying the Unity ads dialog
	 * 
	 * @return Dialog, the custom dailog created
	 */
	private Dialog createUnityAdDialog() {
		// All texts come from string resources; the positive answer only dismisses, while the
		// negative answer scores the quiz.
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.ad_dialog_header))
				.setMessage(getString(R.string.ad_dialog_text))
				.setPositiveButton(getString(R.string.ad_positive_ans),
						createAdPositiveAnswerListener())
				.setNegativeButton(getString(R.string.ad_negative_ans),
						createAdNegativeAnswerListener()).create();
	}

	/**
	 * AD Dialog Box Positive Answer, does nothing
	 * 
	 * @return listener
	 */
	private DialogInterface.OnClickListener createAdPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			// Empty on purpose in effect: AlertDialog dismisses itself on any button press.
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}

	/**
	 * AD Dialog Box Negative Answer, this will finish the quiz and show the
	 * score
	 * 
	 * @return listener
	 */
	private DialogInterface.OnClickListener createAdNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Shows the score dialog using whatever choices are stored so far.
				finishQuiz();
			}
		};
	}

	/**
	 * launching the exit dialog box
	 * 
	 * @return, the custom dialog box created
	 */
	private Dialog createExitDialog() {
		// Confirms leaving the app; the negative button only dismisses the dialog.
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans),
						createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createNegativeAnswerListener()).create();
	}

	/**
	 * Exit Positive Dialog listener, sends the user to the home screen
	 * 
	 * @return Listener
	 */
	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Go to the device home screen.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
	}

	/**
	 * Negative Dialog listener for Exist of aplication
	 * 
	 * @return listener
	 */
	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			// No action; the dialog closes itself and the quiz continues.
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}

	/**
	 * Navigate the user to Google Play to enter the rating of the application
	 */
	public void rateMe() {
		// Tries the store app's URI first; if no app can handle it, ActivityNotFoundException
		// triggers the web page fallback for the same package name.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
	}
	
	public void onBackPressed(){
		// Back closes this screen directly, the same as goHOme.
		finish();
	}
}
