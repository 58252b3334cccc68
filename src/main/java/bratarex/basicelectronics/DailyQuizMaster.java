/*
 * Runs a quiz of questions downloaded over HTTP and lets the user step through, answer, score and
 * review them. onCreate reads the table name from the intent extras, bumps the shared ad counter
 * in GlobalClass and starts LoadAllProducts, which fills questions in the background and then
 * shows the question at index. Navigation handlers first save the checked option into currentQ,
 * then move index, restore that question's saved choice and re-render it. finishQuiz scores all
 * answers; choosing Show Answers sets answermode to 1 so that every later move also reveals the
 * correct answer and explanation.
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

public class DailyQuizMaster extends Activity implements
		View.OnClickListener {

	/**
	 * Zero-based position of currentQ in questions; the label shows index + 1, and every
	 * navigation path keeps index and currentQ in step.
	 */
	int index = 0;
	/**
	 * Set to 1 when the requested table name is "favorites", compared ignoring case.
	 */
	int mode = 0;
	private Question currentQ;
	private SQLiteDatabase database;
	private String tablename;
	private List<Question> questions = new ArrayList<Question>();
	private static final String DB_NAME = "electronicsquizV12.sqlite3";
	/**
	 * 0 while the user is answering; 1 once Show Answers is chosen, after which next, previous and
	 * jump each reveal the answer after rendering.
	 */
	int answermode = 0;
	/**
	 * The item most recently passed to onOptionsItemSelected, read by onOptionsSelected.
	 */
	MenuItem selectedItem;

	// Progress Dialog
	private ProgressDialog pDialog;

	JSONParser jParser = new JSONParser();

	ArrayList<HashMap<String, String>> productsList;

	// url to reterive all questions
	private static String url_dailyquiz = "http://www.quizhost.example/android/get_dailyquiz.php";
	

	// JSON Node names
	private static final String TAG_PRODUCTS = "quiz";
	/**
	 * Keys read from each element of the quiz array; TAG_DATE also names the POST parameter sent
	 * with the request.
	 */
	private static final String TAG_QUESTION = "question";
	private static final String TAG_ANSWER = "answer";
	private static final String TAG_CHOICE1 = "choice1";
	private static final String TAG_CHOICE2 = "choice2";
	private static final String TAG_CHOICE3 = "choice3";
	private static final String TAG_CHOICE4 = "choice4";
	private static final String TAG_EXPLANATION = "explanation";
	private static final String TAG_DATE = "date";

	/**
	 * The response is parsed for questions only when this field equals 1.
	 */
	private static final String TAG_SUCCESS = "success";

	// products JSONArray
	JSONArray products = null;

	/**
	 * Local copy of the shared GlobalClass counter, written back after it is incremented.
	 */
	int adCount = 0;
	
	boolean adRequest = false;


	/**
	 * Order matters: the table name must be read before the download starts, because the
	 * background task sends it. On a fresh create currentQ is still null at the end, since execute
	 * returns at once and only onPostExecute sets it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.questionquizmode);

		ActionBar mActionBar = getActionBar();
	    mActionBar.setDisplayHomeAsUpEnabled(true);

		Bundle extraBundle = getIntent().getExtras();
		if (extraBundle != null) {

			tablename = extraBundle.getString("tablename");
			
		}
		

		if (tablename.equalsIgnoreCase("favorites")) {
			mode = 1;

		}

		//Increase the ad count;
		adCount = GlobalClass.getInstance().adCount;		
		// The shared counter rises by one for each creation of this screen, so it spans instances.
		// Only the creation that moves it from 19 to 20 resets adShown to false; later counts such
		// as 21 do not.
		adCount++;
		GlobalClass.getInstance().adCount = adCount;
		
		if(adCount == 20){			
			GlobalClass.getInstance().adShown = false;			
		}


		productsList = new ArrayList<HashMap<String, String>>();

		// Loading products in Background Thread
		new LoadAllProducts().execute();

		ImageView iv = (ImageView) findViewById(R.id.logo);
		// Looks the drawable up by name at runtime; getIdentifier returns 0 when no such resource
		// exists.
		int imageId = getResources().getIdentifier("daily",
				"drawable", getPackageName());
		iv.setImageResource(imageId);

		Button prevButton = (Button) findViewById(R.id.prevBtn);
		prevButton.setOnClickListener(this);

		Button nextButton = (Button) findViewById(R.id.nextBtn);
		nextButton.setOnClickListener(this);

		Button finishButton = (Button) findViewById(R.id.finish);
		finishButton.setOnClickListener(this);

		Button qnButton = (Button) findViewById(R.id.qn);
		qnButton.setOnClickListener(this);

		if (currentQ != null) {

			setQuestions();
		}
		
		// The buttons have no listeners of their own. The builder is handed to AppRate, which is
		// set to need no minimum days, seven launches, and no earlier crash before prompting.
		AlertDialog.Builder ratedialog = new AlertDialog.Builder(this)
        .setTitle("Need Your Support")
        .setMessage("If you enjoy using Basic Electronics App, please take a moment to rate it. Thanks for your support!")
        .setPositiveButton("Rate it!", null)
        .setNegativeButton("Never", null)
        .setNeutralButton("Remind me later", null);

		AppRate appRate = new AppRate(this);		
		appRate.setMinDaysUntilPrompt(0)
		.setMinLaunchesUntilPrompt(7)
		.setShowIfAppHasCrashed(false).setCustomDialog(ratedialog).init();

	}

	/**
	 * Renders currentQ, which must be non-null. For example, index 2 of 10 questions gives the
	 * label "3/10". It hides the answer and explanation so a reveal from the previous question
	 * does not linger; in answer mode, callers call showSelectedAnswer again afterwards. It does
	 * not change which radio button is checked.
	 */
	private void setQuestions() {
		TextView questionLabel = (TextView) findViewById(R.id.label);
		questionLabel.setText((index + 1) + "/" + (questions.size()));

		String questionText = Utility.capitalise(currentQ
				.getQuestion());

		TextView question = (TextView) findViewById(R.id.question);
		question.setText(questionText);

		TextView answerTitle = (TextView) findViewById(R.id.textViewAnswerTitle);
		answerTitle.setVisibility(View.INVISIBLE);

		TextView answerText = (TextView) findViewById(R.id.textViewAnswer);
		answerText.setText("");
		answerText.setVisibility(View.INVISIBLE);

		TextView explanationText = (TextView) findViewById(R.id.textViewExplanation);
		explanationText.setText("");
		explanationText.setVisibility(View.INVISIBLE);

		currentQ.getQuestionOptions();

		TextView choice1 = (TextView) findViewById(R.id.answer1);
		choice1.setText(Utility.capitalise(currentQ.getOption1()));

		TextView choice2 = (TextView) findViewById(R.id.answer2);
		choice2.setText(Utility.capitalise(currentQ.getOption2()));

		TextView choice3 = (TextView) findViewById(R.id.answer3);
		choice3.setText(Utility.capitalise(currentQ.getOption3()));

		TextView choice4 = (TextView) findViewById(R.id.answer4);
		choice4.setText(Utility.capitalise(currentQ.getOption4()));

	}

	/**
	 * Returns the question at the current index rather than index + 1. With an empty list it shows
	 * a toast and returns null, so callers must test the result.
	 */
	public Question getNextQuestion() {
		Question q = null;
		if (questions.size() > 0) {
			q = questions.get(index);
		} else {
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
		}
		return q;
	}

	/**
	 * Replaces the whole questions list with the set that DBHelper returns for tablename, opening
	 * and closing the helper around that single call.
	 */
	public void getQuestionSetFromDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getQuestionSet(1, 1, tablename);
		dbOpenHelper.close();
	}

	/**
	 * Adds currentQ to the favourites through DBHelper, opening and closing the helper around this
	 * one operation.
	 */
	public void setFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		dbOpenHelper.setFavoriteList(currentQ);
		dbOpenHelper.close();
	}

	/**
	 * Removes currentQ from the favourites, with the same open and close pattern as the add.
	 */
	public void deleteFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		dbOpenHelper.deleteFromFavoriteList(currentQ);
		dbOpenHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dailyquiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Records the item and hands it to onOptionsSelected, which acts on it.
		selectedItem = item;
		onOptionsSelected();

		return super.onOptionsItemSelected(item);
		
	}
	
	/**
	 * The app's own home item starts HomeActivity with CLEAR_TOP. The action-bar up item finishes
	 * this screen and falls through to default, which only breaks. The exit item is tested
	 * separately after the switch and opens a confirmation dialog. The method always returns true.
	 */
	public boolean onOptionsSelected() {

		switch (selectedItem.getItemId()) {
		case R.id.home:
			Intent intent = new Intent(this, HomeActivity.class);
            // clear the activities above it
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			
			break;
		case android.R.id.home:
			finish();
		default:
			break;

		}
		
		if (selectedItem.getItemId() == R.id.exit) {
			Dialog exitDailog = createExitDialog();
			exitDailog.show();
		}
		return true;
	}

	/**
	 * The finish button's label selects its action: "finish" scores the quiz. During review the
	 * label reads Question Panel, and then the button closes the screen instead.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case (R.id.finish):
			String text = ((Button) findViewById(R.id.finish)).getText()
					.toString();
			if (text.equalsIgnoreCase("finish")) {
				storeSelectedAnswer();
				finishQuiz();
			} else {
				goHOme();
			}

			break;

		case (R.id.nextBtn):

			// Does nothing on the last question; for example, with 10 questions and index 9 the
			// press is ignored. storeSelectedAnswer must run before currentQ changes, because it
			// writes the current check into currentQ.
			if (index < questions.size() - 1) {
				storeSelectedAnswer();

				RadioGroup rg = (RadioGroup) findViewById(R.id.group1);
				RadioButton option1Button = (RadioButton) findViewById(R.id.answer1);
				RadioButton option2Button = (RadioButton) findViewById(R.id.answer2);
				RadioButton option3Button = (RadioButton) findViewById(R.id.answer3);
				RadioButton option4Button = (RadioButton) findViewById(R.id.answer4);

				// Resets the colours and the check so the previous question's highlight and
				// selection do not carry over to the next one.
				option1Button.setTextColor(Color.BLACK);
				option2Button.setTextColor(Color.BLACK);
				option3Button.setTextColor(Color.BLACK);
				option4Button.setTextColor(Color.BLACK);
				rg.clearCheck();

				currentQ = questions.get(++index);
				// Restores the saved choice by matching its text against each option, ignoring
				// case. The first match wins; if nothing matches, no option stays checked.
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						option1Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2())) {
						option2Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3())) {
						option3Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4())) {
						option4Button.setChecked(true);
					}
				}

				// Rendering comes after the check is restored and before the reveal, because
				// setQuestions hides the answer views that showSelectedAnswer then shows.
				setQuestions();

				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}

			}

			break;

		case (R.id.prevBtn):

			// Mirrors the next button: it does nothing on the first question, and the answer is
			// saved before index is decremented.
			if (index > 0) {
				storeSelectedAnswer();

				RadioGroup rg = (RadioGroup) findViewById(R.id.group1);
				RadioButton option1Button = (RadioButton) findViewById(R.id.answer1);
				RadioButton option2Button = (RadioButton) findViewById(R.id.answer2);
				RadioButton option3Button = (RadioButton) findViewById(R.id.answer3);
				RadioButton option4Button = (RadioButton) findViewById(R.id.answer4);

				option1Button.setTextColor(Color.BLACK);
				option2Button.setTextColor(Color.BLACK);
				option3Button.setTextColor(Color.BLACK);
				option4Button.setTextColor(Color.BLACK);
				rg.clearCheck();

				currentQ = questions.get(--index);
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						option1Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2())) {
						option2Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3())) {
						option3Button.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4())) {
						option4Button.setChecked(true);
					}
				}

				setQuestions();
				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}

			}

			break;

		case (R.id.qn):

			// Saves the current check before the input is parsed, so even invalid input keeps the
			// user's selection.
			storeSelectedAnswer();
			EditText qnNumber = (EditText) findViewById(R.id.qno);
			String qnNum = qnNumber.getText().toString();
			try {
				int qnInt = Integer.parseInt(qnNum);
				// The typed number is 1-based, and valid values run from 1 to the question count.
				// With 10 questions, "10" gives index 9, while "0" or "11" is ignored. The
				// non-short-circuit & evaluates both tests, which is harmless here.
				boolean isValid = ((qnInt > 0) & (qnInt < questions.size() + 1));

				if (isValid) {

					index = qnInt - 1;

					RadioGroup rg = (RadioGroup) findViewById(R.id.group1);

					RadioButton option1Button = (RadioButton) findViewById(R.id.answer1);
					RadioButton option2Button = (RadioButton) findViewById(R.id.answer2);
					RadioButton option3Button = (RadioButton) findViewById(R.id.answer3);
					RadioButton option4Button = (RadioButton) findViewById(R.id.answer4);

					option1Button.setTextColor(Color.BLACK);
					option2Button.setTextColor(Color.BLACK);
					option3Button.setTextColor(Color.BLACK);
					option4Button.setTextColor(Color.BLACK);
					rg.clearCheck();

					currentQ = questions.get(index);
					if (currentQ.getSelectedAnswer() != null) {
						if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption1())) {
							option1Button.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption2())) {
							option2Button.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption3())) {
							option3Button.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption4())) {
							option4Button.setChecked(true);
						}

					}

					setQuestions();
					if (answermode == 1) {
						showSelectedAnswer(currentQ.getAnswer(),
								currentQ.getExplanation());
					}
				}

			} catch (NumberFormatException nfe) {
				// Non-numeric input, including an empty field, is only logged and leaves the
				// current question unchanged.
				Log.i("", qnNum + "is not a number");
			}

			break;

		}

	}

	/**
	 * Shows the answer and explanation, then colours only the option whose button text equals the
	 * answer, ignoring case. That option is orange if the user made no choice, green if the user
	 * chose it, and red if the user chose something else. A wrong choice keeps its default colour.
	 */
	private void showSelectedAnswer(String answer, String explanation) {
		RadioButton option1Button = (RadioButton) findViewById(R.id.answer1);
		RadioButton option2Button = (RadioButton) findViewById(R.id.answer2);
		RadioButton option3Button = (RadioButton) findViewById(R.id.answer3);
		RadioButton option4Button = (RadioButton) findViewById(R.id.answer4);

		TextView answerTitle = (TextView) findViewById(R.id.textViewAnswerTitle);
		answerTitle.setVisibility(View.VISIBLE);

		TextView answerText = (TextView) findViewById(R.id.textViewAnswer);
		answerText.setVisibility(View.VISIBLE);
		answerText.setText(answer);

		TextView explanationText = (TextView) findViewById(R.id.textViewExplanation);
		explanationText.setVisibility(View.VISIBLE);
		explanationText.setText(explanation);

		if (option1Button.getText().toString().equalsIgnoreCase(answer)) {
			option1Button.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				option1Button.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				option1Button.setTextColor(Color.parseColor("#008000"));
			} else {
				option1Button.setTextColor(Color.RED);
			}
		}
		if (option2Button.getText().toString().equalsIgnoreCase(answer)) {
			option2Button.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				option2Button.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				option2Button.setTextColor(Color.parseColor("#008000"));
			} else {
				option2Button.setTextColor(Color.RED);
			}
		}
		if (option3Button.getText().toString().equalsIgnoreCase(answer)) {
			option3Button.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				option3Button.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				option3Button.setTextColor(Color.parseColor("#008000"));
			} else {
				option3Button.setTextColor(Color.RED);
			}
		}
		if (option4Button.getText().toString().equalsIgnoreCase(answer)) {
			option4Button.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				option4Button.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				option4Button.setTextColor(Color.parseColor("#008000"));
			} else {
				option4Button.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * Records the checked button's text. With none checked, any earlier selection on currentQ is
	 * kept, not cleared. Without loaded questions there is no currentQ, and nothing is stored.
	 */
	private void storeSelectedAnswer() {
		if (currentQ == null) {
			return;
		}
		RadioButton option1Button = (RadioButton) findViewById(R.id.answer1);
		RadioButton option2Button = (RadioButton) findViewById(R.id.answer2);
		RadioButton option3Button = (RadioButton) findViewById(R.id.answer3);
		RadioButton option4Button = (RadioButton) findViewById(R.id.answer4);

		if (option1Button.isChecked()) {
			currentQ.setSelectedAnswer(option1Button.getText().toString());
		} else if (option2Button.isChecked()) {
			currentQ.setSelectedAnswer(option2Button.getText().toString());
		} else if (option3Button.isChecked()) {
			currentQ.setSelectedAnswer(option3Button.getText().toString());
		} else if (option4Button.isChecked()) {
			currentQ.setSelectedAnswer(option4Button.getText().toString());
		}

	}

	/**
	 * Unanswered questions count as neither right nor wrong. For example, 10 questions with 6
	 * correct and 2 wrong choices report 10, 6 and 2, and the 2 skipped questions are shown only
	 * implicitly.
	 */
	private void finishQuiz() {

		int correctQuestions = 0;
		int wrongQuestions = 0;

		for (int i = 0; i < questions.size(); i++) {
			Question currentQuestion = questions.get(i);
			if (currentQuestion.getSelectedAnswer() != null) {
				if (currentQuestion.getSelectedAnswer().equalsIgnoreCase(
						currentQuestion.getAnswer())) {
					correctQuestions = correctQuestions + 1;
				} else {
					wrongQuestions = wrongQuestions + 1;
				}
			}

		}

		Dialog finishDailog = createFinishDialog(correctQuestions,
				wrongQuestions, questions.size());
		finishDailog.show();
	}

	private Dialog createFinishDialog(int correctQuestions, int wrongQuestions,
			int totalQuestion) {

		// 75 is only the initial capacity; the builder grows if the text is longer.
		StringBuilder score = new StringBuilder(75);
		score.append("Total Questions:").append(totalQuestion).append("\n");
		score.append("Correct Answers:").append(correctQuestions).append("\n");
		score.append("Wrong Answers:").append(wrongQuestions);

		// Neutral opens the store page, positive closes the screen, and negative starts the review
		// at the first question.
		return new AlertDialog.Builder(this)
				.setTitle("Score")
				.setMessage(score.toString())
				.setNeutralButton("Rate Me", createRatemeListener())
				.setPositiveButton("Question Panel", createHomeListListener())
				.setNegativeButton("Show Answers",
						createshowAnswerListener()).create();

	}

	private DialogInterface.OnClickListener createshowAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// Review starts again at the first question, without the check left on screen;
				// an empty quiz has nothing to review. The finish button is relabelled so
				// its next press closes the screen instead of scoring again.
				if (questions.isEmpty()) {
					return;
				}
				index = 0;
				currentQ = questions.get(index);
				((RadioGroup) findViewById(R.id.group1)).clearCheck();
				setQuestions();
				showSelectedAnswer(currentQ.getAnswer(),
						currentQ.getExplanation());
				Button finishButton =(Button)findViewById(R.id.finish);
				finishButton.setText("Question Panel");
				// From here on, next, previous and jump also reveal each question's answer.
				answermode = 1;

			}
		};
	}

	/**
	 * Opens the app's store listing through rateMe.
	 */
	private DialogInterface.OnClickListener createRatemeListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				rateMe();

			}
		};
	}

	/**
	 * Closes this screen.
	 */
	private DialogInterface.OnClickListener createHomeListListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				goHOme();

			}
		};
	}

	/**
	 * Finishes the activity, which returns to whatever screen started it.
	 */
	public void goHOme() {
		finish();
	}
	
	/**
	 * The negative button scores the quiz through finishQuiz; the positive button only dismisses
	 * the dialog.
	 */
	private Dialog createUnityAdDialog() {

		return new AlertDialog.Builder(this).setTitle(
				getString(R.string.ad_dialog_header)).
				setMessage(getString(R.string.ad_dialog_text))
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
				
				finishQuiz();

			}
		};
	}

	/**
	 * Asks for confirmation before the app is left from the menu's exit item.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this).setTitle(
				getString(R.string.exit_dialog_header)).setMessage(
				getString(R.string.exit_dialog_text)).setPositiveButton(
				getString(R.string.positive_ans), createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createNegativeAnswerListener()).create();

	}

	/**
	 * Brings up the device home screen with an ACTION_MAIN and CATEGORY_HOME intent. This activity
	 * is left in the back stack rather than finished.
	 */
	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(startMain);

			}
		};
	}

	/**
	 * Does nothing beyond the automatic dismissal of the dialog.
	 */
	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		};
	}

	/**
	 * Tries the market: scheme first. If no app can handle it, startActivity throws
	 * ActivityNotFoundException and the web store page is opened instead.
	 */
	public void rateMe() {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + getPackageName()));
			startActivity(browserIntent);
		} catch (ActivityNotFoundException anfe) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName()));
			startActivity(browserIntent);
		}
	}

	/**
	 * Same behaviour as goHOme: finishes the activity.
	 */
	public void goHome() {
		finish();

	}

	/**
	 * Background Async Task to Load all questions by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user cannot use the screen before the
			// questions arrive.
			super.onPreExecute();
			pDialog = new ProgressDialog(DailyQuizMaster.this);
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
			
			// The table name from the intent travels as the value of the date parameter.
			params.add(new BasicNameValuePair(TAG_DATE, tablename));
			
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_dailyquiz, "POST",
					params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any other success value leaves questions empty, so getNextQuestion later shows
				// its "No items present" toast.
				if (success == 1) {
					// Getting Array of Questions
					products = json.getJSONArray(TAG_PRODUCTS);
					
					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						// getString throws JSONException for a missing key. That exception ends
						// the loop, but questions already appended remain in the list.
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

						// Appends to the existing list rather than replacing it, and leaves each
						// question's selected answer unset.
						questions.add(currentQuestion);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// updating UI
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the main thread, so runOnUiThread executes this
				// block immediately.
				public void run() {

					// index is still 0 at this point, so the quiz opens on the first downloaded
					// question.
					currentQ = getNextQuestion();

					if (currentQ != null) {

						setQuestions();
					}

				}
			});

		}

	}

}
