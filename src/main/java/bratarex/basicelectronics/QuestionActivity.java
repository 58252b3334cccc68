/*
 * Shows one multiple-choice question from the table named in the "tablename" intent extra.
 * onCreate loads the whole set from computer.sqlite3 into questions, takes the first entry through
 * getNextQuestion, which advances index, and setQuestions writes that question's text and four
 * options into the screen. getSelectedAnswer reads back whichever of the four answer views is
 * checked.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends Activity implements View.OnClickListener {

		private SQLiteDatabase database;
		private static final String DB_NAME = "computer.sqlite3";
			private List<Question> questions = new ArrayList<Question>();
			private Question currentQ;
		/**
		 * Index of the next question getNextQuestion will hand out; it is 0 before the first call.
		 */
		int index = 0;
		private String tablename;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.questionquizmode);
			Bundle extras = getIntent().getExtras();
			// Without extras, tablename stays null and is passed to DBHelper unchanged.
			if(extras !=null)
			{
				tablename = extras.getString("tablename");
			}
			
			// This must run before getNextQuestion, because it replaces the empty list the field
			// starts with.
			getQuestionSetFromDb();
			currentQ = getNextQuestion();
			Button nextBtn = (Button) findViewById(R.id.nextBtn);
			nextBtn.setOnClickListener(this);
			
			Button prevBtn = (Button) findViewById(R.id.prevBtn);
			prevBtn.setOnClickListener(this);
			
			Button skipBtn = (Button) findViewById(R.id.nextBtn);
			skipBtn.setOnClickListener(this);
			setQuestions();
		}

		public Question getNextQuestion() {
			// The list must hold more than index entries; with 3 questions, calls return items 0,
			// 1 and 2, and a fourth call throws.
			Question q = questions.get(index);
			index++;
			return q;
		}
		
		private void setQuestions() {
			//set the current question text
			String question = currentQ.getQuestion();
			question = Utility.capitalise(question);
			TextView questionView = (TextView) findViewById(R.id.question);
			questionView.setText(question);
			
			// The list must hold at least four options; each one is capitalised through Utility
			// before it is shown.
			List<String> qOptions = currentQ.getQuestionOptions();
			
			TextView radiobutton01 = (TextView) findViewById(R.id.answer1);
			String option01 = qOptions.get(0);
			option01 =  Utility.capitalise(option01);
			radiobutton01.setText(option01);
			
			TextView radiobutton02 = (TextView) findViewById(R.id.answer2);
			String option02 = qOptions.get(1);
			option02 =  Utility.capitalise(option02);
			radiobutton02.setText(option02);
			
			TextView radiobutton03 = (TextView) findViewById(R.id.answer3);
			String option03 = qOptions.get(2);
			option03 =  Utility.capitalise(option03);
			radiobutton03.setText(option03);
			
			TextView radiobutton04 = (TextView) findViewById(R.id.answer4);
			String option04 = qOptions.get(3);
			option04 =  Utility.capitalise(option04);
			radiobutton04.setText(option04);
		}

		// the back key is swallowed
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		private boolean checkAnswer(){
			
			String selectedAns =getSelectedAnswer();
			
			return true;
		}
		
		private String getSelectedAnswer(){
			// These are the same view ids that setQuestions casts to TextView; RadioButton extends
			// TextView, so both casts refer to the same widgets.
			RadioButton radiobutton01 = (RadioButton) findViewById(R.id.answer1);
			RadioButton radiobutton02 = (RadioButton) findViewById(R.id.answer2);
			RadioButton radiobutton03 = (RadioButton) findViewById(R.id.answer3);
			RadioButton radiobutton04 = (RadioButton) findViewById(R.id.answer4);
			String val= null;
			
			// The views are checked in order 1 to 4 and the first checked one wins; null is
			// returned when none is checked.
			if(radiobutton01.isChecked())
			{
				val=radiobutton01.getText().toString();
				return val;
			}
			
			if(radiobutton02.isChecked())
			{
				val=radiobutton02.getText().toString();
				return val;
			}
			
			if(radiobutton03.isChecked())
			{
				val=radiobutton03.getText().toString();
				return val;
			}
			
			if(radiobutton04.isChecked())
			{
				val=radiobutton04.getText().toString();
				return val;
			}
			return null;
		}	

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_quiz, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();

			//noinspection SimplifiableIfStatement
			if (id == R.id.action_settings) {
				// The settings item is consumed without any action.
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

		@Override
		public void onClick(View arg0) {
			
		}

		public void getQuestionSetFromDb() throws Error{
			DBHelper dbHelper = new DBHelper(this, DB_NAME);
			database = dbHelper.openDataBase();
			// The arguments 1 and 1 are passed through as they stand; the returned list replaces
			// questions entirely.
			questions = dbHelper.getQuestionSet(1,1,tablename);
			dbHelper.close();
		}
	}
