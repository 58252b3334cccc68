/*
 * Runs a daily quiz whose questions are downloaded from a server, using the "tablename" extra as
 * the date to ask for. onCreate starts LoadAllProducts, which fills the questions list on a
 * background thread; its onPostExecute shows the first question through getNextQuestion and
 * setQuestions. Previous, next and jump-to-number clicks all follow the same order: store the
 * checked option on currentQ, move index, restore any earlier check, then re-render. Finish scores
 * the list and offers a review mode (answermode 1), in which every later move also reveals the
 * correct option and explanation. The fields index, currentQ, questions and answermode are shared
 * by all these handlers.
 */
package bratarex.basicelectronics;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class adFreeDailyQuizMaster extends Activity implements View.OnClickListener {
	/**
	 * Question being shown. It stays null until the download yields at least one item, so any code
	 * that renders must check for null first.
	 */
	private Question currentQ;
	/**
	 * Appended to by LoadAllProducts, or replaced as a whole by getQuestionSetFromDb; index points
	 * into it.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Zero-based position in questions; the label shows it plus one.
	 */
	int index = 0;
	/**
	 * File name handed to each DBHelper that the favorites and question-set methods create.
	 */
	private static final String DB_NAME = "electronicsquizV12.sqlite3";
	private SQLiteDatabase database;
	private String tablename;
	/**
	 * Set to 1 when tablename equals "favorites", ignoring case.
	 */
	int mode = 0;
	/**
	 * 0 while answering; set to 1 by the Show Answers button, after which prev, next and jump also
	 * call showSelectedAnswer.
	 */
	int answermode = 0;
	/**
	 * Local copy of the shared GlobalClass counter, updated in onCreate.
	 */
	int adCount=0;
	boolean adRequest=false;
	
	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();


	ArrayList<HashMap<String, String>> productsList;

	// url to get all products list
	private static String url_dailyquiz = "http://www.quizserver.example/android/get_dailyquiz.php";

 
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "quiz";
	/**
	 * Keys read for each quiz item; getString throws JSONException when a key is absent, which
	 * ends the parsing loop in doInBackground.
	 */
	private static final String TAG_QUESTION = "question";
	private static final String TAG_CHOICE1 = "choice1";
	private static final String TAG_CHOICE2 = "choice2";
	private static final String TAG_CHOICE3 = "choice3";
	private static final String TAG_CHOICE4 = "choice4";
	private static final String TAG_ANSWER = "answer";
	private static final String TAG_EXPLANATION = "explanation";
	private static final String TAG_DATE = "date";
  
	// products JSONArray
	JSONArray products = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adfreequestionquizmode);
		ActionBar actionBar = getActionBar();
		// enable the app icon to be a clickable button
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Without extras, tablename keeps its previous value; the same string is later posted to
		// the server as "date".
		Bundle inBundle = getIntent().getExtras();
		if (inBundle != null) {
			this.tablename = inBundle.getString("tablename");
		}
		if (this.tablename.equalsIgnoreCase("favorites")) {
			mode = 1;
		}
		// Counts openings of this screen in the GlobalClass singleton. Only the exact value 20
		// resets adShown to false, so counts of 21 and above leave it unchanged.
		adCount=GlobalClass.getInstance().adCount;
		adCount++;
		GlobalClass.getInstance().adCount=adCount;
		if(adCount==20){
			GlobalClass.getInstance().adShown=false;
		}
		productsList = new ArrayList<HashMap<String, String>>();
		// The download runs asynchronously, so questions is still empty for the rest of onCreate.
		new LoadAllProducts().execute();
		ImageView logoimg = (ImageView)this.findViewById(R.id.logo);
		// The logo drawable is looked up by its name "daily" at run time rather than by a compiled
		// id.
		logoimg.setImageResource(this.getResources().getIdentifier("daily", "drawable",this.getPackageName()));
		Button prev=(Button)this.findViewById(R.id.prevBtn);
		prev.setOnClickListener(this);
		Button next=(Button)this.findViewById(R.id.nextBtn);
		next.setOnClickListener(this);
		Button finish=(Button)this.findViewById(R.id.finish);
		finish.setOnClickListener(this);
		Button qn=(Button)this.findViewById(R.id.qn);
		qn.setOnClickListener(this);
		// On a fresh instance currentQ is still null here, so the first render actually happens in
		// LoadAllProducts.onPostExecute.
		if (currentQ != null)
			setQuestions();
		// The buttons get null listeners here; the builder is handed to AppRate below as the
		// rating prompt.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("Need Your Support")
				.setMessage(
						"If you enjoy using Basic Electronics App, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate it!", null)
				.setNegativeButton("Never", null)
				.setNeutralButton("Remind me later", null);

		// Create the app rate object.
		AppRate app = new AppRate(this);

		// Use the custom dialog for the rating prompt.
		app.setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(7)
				.setShowIfAppHasCrashed(false).setCustomDialog(builder).init();
	}

	/**
	 * Renders currentQ, which must not be null. It writes the "index+1/size" label (index 2 of 10
	 * questions shows "3/10") and hides and empties the answer and explanation views, so a reveal
	 * left from the previous question does not linger. Callers that want the reveal must call
	 * showSelectedAnswer after this method.
	 */
	private void setQuestions() {
		TextView label = (TextView) this.findViewById(R.id.label);
		label.setText((this.index + 1) + "/" + questions.size());
		String text=currentQ.getQuestion();
		text=Utility.capitalise(text);
		TextView question = ((TextView) findViewById(R.id.question));
		question.setText(text);
		TextView textViewAnswerTitle=(TextView)findViewById(R.id.textViewAnswerTitle);
		textViewAnswerTitle.setVisibility(View.INVISIBLE);
		TextView textViewAnswer=(TextView)findViewById(R.id.textViewAnswer);
		textViewAnswer.setText(""); 
		textViewAnswer.setVisibility(View.INVISIBLE);
		TextView textViewExplanation=(TextView)findViewById(R.id.textViewExplanation);
		textViewExplanation.setText("");
		textViewExplanation.setVisibility(View.INVISIBLE);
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
	 * Returns the question at index, or null with a toast when nothing is loaded.
	 */
	public Question getNextQuestion() {
		// Does not advance index; it returns questions at the current index, which must be in
		// range. An empty list gives a toast and null.
		Question q = null;
		if (questions.size() > 0) {
			q = questions.get(this.index);
		} else{
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
		}

		return q;
	}

	/**
	 * Replaces the questions list with the set DBHelper returns for tablename, opening and closing
	 * a helper on each call.
	 */
	public void getQuestionSetFromDb() throws Error {

		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		questions = dbHelper.getQuestionSet(1, 1, this.tablename);
		dbHelper.close();
	}

	/**
	 * Adds currentQ to the favorites through a fresh helper; currentQ must already be set.
	 */
	public void setFavoriteQuestionsDb() throws Error {

		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.setFavoriteList(currentQ);
		dbHelper.close();
	}

	/**
	 * Removes currentQ from the favorites in the same open, act and close pattern.
	 */
	public void deleteFavoriteQuestionsDb() throws Error {

		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		dbHelper.deleteFromFavoriteList(currentQ);
		dbHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dailyquiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Records the item and hands it to onOptionsSelected, which reads this field.
		this.selectedItem = item;
		// The boolean from onOptionsSelected is ignored; the framework gets the superclass result.
		onOptionsSelected();
		return super.onOptionsItemSelected(item);
	}

	MenuItem selectedItem;

	/**
	 * Two home ids are told apart. R.id.home is the app's own menu item and opens HomeActivity;
	 * android.R.id.home is the action-bar icon enabled in onCreate and starts this screen again
	 * with the same tablename. Every path returns true, including unknown ids.
	 */
	public boolean onOptionsSelected() {
		// Handle item selection
		int itemId = selectedItem.getItemId();
		if (itemId == R.id.home) {
			Intent main = new Intent(this, HomeActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(main);
			return true;
		}
		else if (itemId == android.R.id.home) {
			Intent main = new Intent(this, adFreeDailyQuizMaster.class);
			// The restarted quiz needs its date, which onCreate reads as "tablename".
			main.putExtra("tablename", tablename);
			main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(main);
			return true;
		} else if (itemId == R.id.exit) {
			Dialog alertDialog = createExitDialog();
			alertDialog.show();
			return true;
		}
		return true;
	}

	/**
	 * The three navigation branches share one sequence: store the current check, reset the colours
	 * left by showSelectedAnswer, clear the group, move index, re-check the stored option, render,
	 * and reveal in review mode.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn: {
			// At the last question a next click does nothing.
			if (index < questions.size() - 1) {
				// Must run before index moves, because it writes to currentQ; if the order were
				// swapped, the selection would be saved on the wrong question.
				storeSelectedAnswer();
				RadioGroup rGroup = (RadioGroup) findViewById(R.id.group1);
				RadioButton answer1 = (RadioButton) findViewById(R.id.answer1);
				RadioButton answer2 = (RadioButton) findViewById(R.id.answer2);
				RadioButton answer3 = (RadioButton) findViewById(R.id.answer3);
				RadioButton answer4 = (RadioButton) findViewById(R.id.answer4);
				answer1.setTextColor(Color.BLACK);
				answer2.setTextColor(Color.BLACK);
				answer3.setTextColor(Color.BLACK);
				answer4.setTextColor(Color.BLACK);
				// Clearing first keeps the previous question's check from carrying over when the
				// new question has no stored answer.
				rGroup.clearCheck();
				currentQ = questions.get(++this.index);
				// The stored value is the displayed, capitalised text, so it is compared with the
				// raw options ignoring case; the first match wins.
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1()))
						answer1.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2()))
						answer2.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3()))
						answer3.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4()))
						answer4.setChecked(true);
				}

				// Rendering hides the answer views, so the reveal below has to come after it.
				setQuestions();
				if (answermode == 1)
					showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());

			}
			
			break;
		}
		case R.id.prevBtn: {
			// At index 0 a previous click does nothing.
			if (index > 0) {
				storeSelectedAnswer();
				RadioGroup rGroup = (RadioGroup) findViewById(R.id.group1);
				RadioButton answer1 = (RadioButton) findViewById(R.id.answer1);
				RadioButton answer2 = (RadioButton) findViewById(R.id.answer2);
				RadioButton answer3 = (RadioButton) findViewById(R.id.answer3);
				RadioButton answer4 = (RadioButton) findViewById(R.id.answer4);
				answer1.setTextColor(Color.BLACK);
				answer2.setTextColor(Color.BLACK);
				answer3.setTextColor(Color.BLACK);
				answer4.setTextColor(Color.BLACK);
				rGroup.clearCheck();
				currentQ = questions.get(--this.index);
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1()))
						answer1.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2()))
						answer2.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3()))
						answer3.setChecked(true);
					else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4()))
						answer4.setChecked(true);
				}

				setQuestions();
				if (answermode == 1)
					showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			}

			break;
		}
		case R.id.qn: {
			// The current selection is saved even when the typed number turns out to be invalid.
			storeSelectedAnswer();
			EditText et = (EditText) findViewById(R.id.qno);
			String inp = et.getText().toString();
			try {
				int questionNo = Integer.parseInt(inp);
				// Accepts 1 to size: with 10 questions an input of 10 gives index 9, while 0 or 11
				// is ignored and the screen stays as it is.
				if (questionNo > 0 & questionNo < questions.size() + 1) {
					this.index = questionNo - 1;
					RadioGroup rGroup = (RadioGroup) findViewById(R.id.group1);
					RadioButton answer1 = (RadioButton) findViewById(R.id.answer1);
					RadioButton answer2 = (RadioButton) findViewById(R.id.answer2);
					RadioButton answer3 = (RadioButton) findViewById(R.id.answer3);
					RadioButton answer4 = (RadioButton) findViewById(R.id.answer4);
					answer1.setTextColor(Color.BLACK);
					answer2.setTextColor(Color.BLACK);
					answer3.setTextColor(Color.BLACK);
					answer4.setTextColor(Color.BLACK);
					rGroup.clearCheck();
					currentQ = questions.get(this.index);
					if (currentQ.getSelectedAnswer() != null) {
						if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption1()))
							answer1.setChecked(true);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption2()))
							answer2.setChecked(true);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption3()))
							answer3.setChecked(true);
						else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption4()))
							answer4.setChecked(true);
					}

					setQuestions();
					if (answermode == 1)
						showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
				}
			} catch (NumberFormatException nfe) {
				// Non-numeric or empty input is only logged; the question does not change.
				Log.i("", inp + "is not a number");
			}

			break;
		}
		// The same button serves two roles, told apart by its label: "finish" scores the quiz, and
		// any other label (set to "Question Panel" in review mode) closes the screen. Changing the
		// label text changes which branch runs.
		case R.id.finish: {
			Button b = (Button) findViewById(R.id.finish);
			if (b.getText().toString().equalsIgnoreCase("finish")) {
				storeSelectedAnswer();
				finishQuiz();
			} else {
				goHOme();
			}
			break;
		}
		}
		
	}

	/**
	 * Makes the answer and explanation views visible and colours only the option whose displayed
	 * text equals the answer, ignoring case. It uses #FF732F when nothing was selected, #008000
	 * when the stored selection matches the answer, and red otherwise. A wrong option the user
	 * picked is not coloured.
	 */
	private void showSelectedAnswer(String answer,String explanation) {
		RadioButton answer1 = (RadioButton) findViewById(R.id.answer1);
		RadioButton answer2 = (RadioButton) findViewById(R.id.answer2);
		RadioButton answer3 = (RadioButton) findViewById(R.id.answer3);
		RadioButton answer4 = (RadioButton) findViewById(R.id.answer4);
		TextView textViewAnswerTitle=(TextView)findViewById(R.id.textViewAnswerTitle);
		textViewAnswerTitle.setVisibility(View.VISIBLE);
		TextView textViewAnswer=(TextView)findViewById(R.id.textViewAnswer);
		textViewAnswer.setVisibility(View.VISIBLE);
		textViewAnswer.setText(answer);
		TextView textViewExplanation=(TextView)findViewById(R.id.textViewExplanation);
		textViewExplanation.setVisibility(View.VISIBLE);
		textViewExplanation.setText(explanation);
		// The first colour set here is kept only when there is no selection; the nested branch
		// replaces it otherwise.
		if (answer1.getText().toString().equalsIgnoreCase(answer)) {
			answer1.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				answer1.setTextColor(Color.parseColor("#FF732F"));
			} else {
				if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
					answer1.setTextColor(Color.parseColor("#008000"));
				} else {
					answer1.setTextColor(Color.RED);
				}
			}
		}

		if (answer2.getText().toString().equalsIgnoreCase(answer)) {
			answer2.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				answer2.setTextColor(Color.parseColor("#FF732F"));
			} else {
				if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
					answer2.setTextColor(Color.parseColor("#008000"));
				} else {
					answer2.setTextColor(Color.RED);
				}
			}

		}

		if (answer3.getText().toString().equalsIgnoreCase(answer)) {
			answer3.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				answer3.setTextColor(Color.parseColor("#FF732F"));
			} else {
				if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
					answer3.setTextColor(Color.parseColor("#008000"));
				} else {
					answer3.setTextColor(Color.RED);
				}
			}
		}

		if (answer4.getText().toString().equalsIgnoreCase(answer)) {
			answer4.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				answer4.setTextColor(Color.parseColor("#FF732F"));
			} else {
				if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
					answer4.setTextColor(Color.parseColor("#008000"));
				} else {
					answer4.setTextColor(Color.RED);
				}
			}
		}
	}

	private void storeSelectedAnswer() {
		RadioButton answer1 = (RadioButton) findViewById(R.id.answer1);
		RadioButton answer2 = (RadioButton) findViewById(R.id.answer2);
		RadioButton answer3 = (RadioButton) findViewById(R.id.answer3);
		RadioButton answer4 = (RadioButton) findViewById(R.id.answer4);
		// Stores the displayed (capitalised) text. If no option is checked, any earlier selection
		// on currentQ is kept, not cleared. Without loaded questions there is no currentQ, and
		// nothing is stored.
		if (currentQ == null) {
			return;
		}
		if (answer1.isChecked()) {
			currentQ.setSelectedAnswer(answer1.getText().toString());

		} else if (answer2.isChecked()) {
			currentQ.setSelectedAnswer(answer2.getText().toString());

		} else if (answer3.isChecked()) {
			currentQ.setSelectedAnswer(answer3.getText().toString());

		} else if (answer4.isChecked()) {
			currentQ.setSelectedAnswer(answer4.getText().toString());

		}
	}

	/**
	 * Counts only answered questions. For example, 10 questions with 6 answered and 4 of those
	 * matching give correct 4, wrong 2 and total 10; unanswered questions fall into neither count.
	 */
	private void finishQuiz() {
		int totalQuestions = 0;
		int correctAnswers = 0;
		int wrongAnswers = 0;
		for (int count = 0; count < questions.size(); count++) {
			Question q = questions.get(count);
			if (q.getSelectedAnswer() != null) {
				// Compares the stored display text with the raw answer, ignoring case.
				if (q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer())) {
					correctAnswers++;
				} else {
					wrongAnswers++;
				}
			}
		}

		totalQuestions = questions.size();
		Dialog alertDialog = createFinishDialog(correctAnswers,
				wrongAnswers, totalQuestions);
		alertDialog.show();
	}

	/**
	 * The score dialog offers the store page, closing the screen, or review mode.
	 */
	private Dialog createFinishDialog(int correct, int wrong, int total) {

		String message = "Total Questions:" + total + "\n" + "Correct Answers:"
				+ correct + "\n" + "Wrong Answers:" + wrong;
		return new AlertDialog.Builder(this)
				.setTitle("Score")
				.setMessage(message)
				.setNeutralButton("Rate Me", createRatemeListener())
				.setPositiveButton("Question Panel", createHomeListListener())
				.setNegativeButton("Show Answers", createshowAnswerListener())
				.create();
	}

	private DialogInterface.OnClickListener createshowAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// setQuestions must run before showSelectedAnswer, because it hides and empties
				// the answer and explanation views that showSelectedAnswer then reveals. The check
				// left on screen is cleared; an empty quiz has nothing to review.
				if (questions.isEmpty()) {
					return;
				}
				// Review restarts at the first question whatever the current index is.
				index = 0;
				currentQ = questions.get(index);
				((RadioGroup) findViewById(R.id.group1)).clearCheck();
				setQuestions();
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
				Button finish = (Button) findViewById(R.id.finish);
				finish.setText("Question Panel");
				// Set last, so the reveal above is done directly; later moves do it through this
				// flag.
				answermode = 1;
			}

		};
	}

	private DialogInterface.OnClickListener createRatemeListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				rateMe();
			}

		};
	}

	private DialogInterface.OnClickListener createHomeListListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				goHOme();
			}
		};
	}

	/**
	 * Finishes this activity, returning to whichever screen started it; answers are not saved.
	 */
	public void goHOme() {		
		this.finish();
	}
	
	/**
	 * Positive does nothing beyond closing the dialog; negative runs finishQuiz.
	 */
	private Dialog createUnityAdDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.ad_dialog_header))
				.setMessage(getString(R.string.ad_dialog_text))
				.setPositiveButton(getString(R.string.ad_positive_ans),
						createAdPositiveAnswerListener())
				.setNegativeButton(getString(R.string.ad_negative_ans),
						createAdNegativeAnswerListener()).create();
	}
	private DialogInterface.OnClickListener createAdPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}

		};
	}
	
	private DialogInterface.OnClickListener createAdNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Declining shows the score dialog at once.
				finishQuiz();
			}

		};
	}
	
	/**
	 * Positive goes to the device home screen; negative only closes the dialog.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans),
						createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createNegativeAnswerListener()).create();
	}

	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Starting the launcher does not finish this activity; the quiz stays in its task.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		};
	}

	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}

		};
	}

	public void rateMe() {
		try {
			// Tries the store app's market scheme first; if no app handles it,
			// ActivityNotFoundException leads to the store's web page instead.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ this.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ this.getPackageName())));
		}
	}
	
	@Override
	public void onBackPressed() {
       // Closes at once, without confirmation, dropping all selections.
       this.finish();
       
	}
	/**
	 * Downloads the day's quiz: onPreExecute shows a blocking progress dialog, doInBackground
	 * posts the date and turns each JSON item into a Question, and onPostExecute dismisses the
	 * dialog and shows the first question.
	 */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot act until onPostExecute dismisses it.
			pDialog = new ProgressDialog(adFreeDailyQuizMaster.this);
			pDialog.setMessage("Loading Daily Quiz. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// tablename is sent as the "date" POST parameter.
			params.add(new BasicNameValuePair("date",tablename));
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_dailyquiz, "POST", params);
		
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);


				// Any other success value leaves questions empty, and getNextQuestion then shows
				// "No items present".
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						String question = c.getString(TAG_QUESTION);
						String answer = c.getString(TAG_ANSWER);
						String choice1 = c.getString(TAG_CHOICE1);
						String choice2 = c.getString(TAG_CHOICE2);
						String choice3 = c.getString(TAG_CHOICE3);
						String choice4 = c.getString(TAG_CHOICE4);
						String explanation = c.getString(TAG_EXPLANATION);
						String date = c.getString(TAG_DATE);

						Question currentQuestion = new Question();
						currentQuestion.setQuestion(question);
						currentQuestion.setAnswer(answer);
						currentQuestion.setOption1(choice1);
						currentQuestion.setOption2(choice2);
						currentQuestion.setOption3(choice3);
						currentQuestion.setOption4(choice4);
						currentQuestion.setExplanation(explanation);
						currentQuestion.setDate(date);
						questions.add(currentQuestion);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is not used; onPostExecute reads the shared fields instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// show the first loaded question
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the main thread, so runOnUiThread runs this block
				// at once.
				public void run() {
					// index is still 0 here, so this is the first question, or null with a toast
					// when nothing was loaded.
					currentQ = getNextQuestion();
					if (currentQ != null)
						setQuestions();
				}
			});

		}

	}
}
