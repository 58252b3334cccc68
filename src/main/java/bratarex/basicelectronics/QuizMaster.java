/*
 * Runs one multiple-choice quiz screen: onCreate reads a table name and an image name from the
 * launching intent, loads that table's questions through DBHelper into the questions list, and
 * shows the item at index. The prev, next and jump-to-number clicks first save the checked option
 * into the current Question, then move index, redraw through setQuestions and re-check the saved
 * pick. Finish scores every stored pick against its answer in a dialog, whose Show Answers button
 * sets answermode to 1 so each later move also colours the options and reveals answer and
 * explanation. The options menu relaunches this same activity with another table, goes home, or
 * opens an exit dialog.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four views wired in onCreate; dialog buttons get their own
 * anonymous listeners from the create...Listener factories below.
 */
public class QuizMaster extends Activity implements View.OnClickListener {

    /**
     * File name given to each new DBHelper; every load and every favourites change opens and
     * closes its own helper on it.
     */
    private static final String DB_NAME = "electronicsquizV12.sqlite3";
    private SQLiteDatabase database;
    /**
     * Comes from the "tablename" extra and is passed to DBHelper unchanged; the value "favorites",
     * matched in any case, sets mode to 1.
     */
    private String tablename;
    /**
     * Written by onOptionsItemSelected just before onOptionsSelected reads it, which has no other
     * source for the chosen item.
     */
    MenuItem selectedItem;
    /**
     * Drawable name from the "imagename" extra, turned into a resource id at runtime for the logo.
     */
    private String imagename;
    /**
     * Replaced as a whole by getQuestionSetFromDb. Each Question also carries the user's stored
     * pick, so this list alone is what finishQuiz scores.
     */
    private List<Question> questions = new ArrayList<Question>();
    /**
     * After every move this is questions.get(index); it stays null only when the loaded table has
     * no questions.
     */
    private Question currentQ;
    /**
     * Zero-based position, shown as index + 1 in the counter; the move handlers keep it within 0
     * to size - 1.
     */
    int index = 0;
    int mode = 0; // Question quiz =0 mode , Favourites =1 mode
    /**
     * Once set to 1 by the Show Answers button it stays 1 for the life of this activity; nothing
     * here resets it.
     */
    int answermode = 0; // 1 once the answers are being shown

    /**
     * Local copy of the open counter shared through GlobalClass; each onCreate adds one and writes
     * it back.
     */
    int adCount = 0;
    boolean adRequest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find no views.
        setContentView(R.layout.questionquizmode);
        // Add actionbar home button
        getActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            tablename = b.getString("tablename");
            imagename = b.getString("imagename");
        }

        // The comparison ignores case, so "Favorites" or "FAVORITES" also select mode 1.
        if (tablename.equalsIgnoreCase("favorites"))
            mode = 1;

        // The count lives in GlobalClass so it carries over between QuizMaster instances: a stored
        // 19 becomes 20 here and resets adShown, while 21 and later leave the flag alone.
        adCount = GlobalClass.getInstance().adCount;
        adCount += 1;
        GlobalClass.getInstance().adCount = adCount;

        // Allow the ad to be shown again on the 20th opening
        if (adCount == 20)
            GlobalClass.getInstance().adShown = false;

        // Loading has to come before getNextQuestion, which reads position 0 of questions, or
        // shows a toast and returns null when the list is empty.
        getQuestionSetFromDb();
        // Set first question by default
        currentQ = getNextQuestion();

        ImageView imageView = (ImageView) findViewById(R.id.logo);
        // getIdentifier looks the name up among this package's drawables and yields 0 when none
        // matches.
        int resID = getResources().getIdentifier(imagename, "drawable",
                getPackageName());
        imageView.setImageResource(resID);

        // All four registrations route to onClick, which tells them apart by view id.
        findViewById(R.id.prevBtn).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.qn).setOnClickListener(this);

        // With an empty table currentQ is null, so nothing is drawn and the layout keeps its
        // initial texts.
        if (currentQ != null) {
            setQuestions();
        }
    }

    /**
     * Fills the screen from currentQ and index: the counter, the capitalised question and the four
     * option labels, and hides the answer title, answer and explanation. It leaves check state and
     * option colours alone, so callers reset and restore those around it, and showSelectedAnswer
     * must run after it to reveal answers again.
     */
    private void setQuestions() {
        TextView counter = (TextView) findViewById(R.id.label);
        // Evaluated left to right, so index + 1 is integer addition before the string joins; index
        // 4 of 20 questions shows "5/20".
        counter.setText(index + 1 + "/" + questions.size());

        String capitalizedText = Utility.capitalise(currentQ.getQuestion());
        TextView question = ((TextView) findViewById(R.id.question));
        question.setText(capitalizedText);

        // Disable explanation
        findViewById(R.id.textViewAnswerTitle).setVisibility(View.INVISIBLE);

        TextView answer = ((TextView) findViewById(R.id.textViewAnswer));
        answer.setText("");
        answer.setVisibility(View.INVISIBLE);

        TextView explain = ((TextView) findViewById(R.id.textViewExplanation));
        explain.setText("");
        explain.setVisibility(View.INVISIBLE);

        // Runs before the four option getters read from currentQ; any value it returns is
        // discarded.
        currentQ.getQuestionOptions();

        capitalizedText = Utility.capitalise(currentQ.getOption1());
        ((RadioButton) findViewById(R.id.answer1)).setText(capitalizedText);

        capitalizedText = Utility.capitalise(currentQ.getOption2());
        ((RadioButton) findViewById(R.id.answer2)).setText(capitalizedText);

        capitalizedText = Utility.capitalise(currentQ.getOption3());
        ((RadioButton) findViewById(R.id.answer3)).setText(capitalizedText);

        capitalizedText = Utility.capitalise(currentQ.getOption4());
        ((RadioButton) findViewById(R.id.answer4)).setText(capitalizedText);
    }

    /**
     * Returns the question at the current index rather than advancing; onCreate calls it while
     * index is still 0. An empty list gives null plus a long toast.
     */
    public Question getNextQuestion() {
        Question q = null;
        if (questions.size() > 0) {
            q = questions.get(index);
        } else
            Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();

        return q;
    }

    /**
     * Opens a helper, asks it for the question set of tablename and closes it again. The returned
     * list replaces questions, so any picks stored in the old list are dropped.
     */
    public void getQuestionSetFromDb() throws Error {

        DBHelper dbHelper = new DBHelper(this, DB_NAME);
        database = dbHelper.openDataBase();
        questions = dbHelper.getQuestionSet(1, 1, tablename);
        dbHelper.close();
    }

    /**
     * Adds currentQ to the favourites through a helper opened and closed for this one call.
     */
    public void setFavoriteQuestionsDb() throws Error {
        DBHelper myDbHelper = new DBHelper(this, DB_NAME);
        database = myDbHelper.openDataBase();
        myDbHelper.setFavoriteList(currentQ);
        myDbHelper.close();
    }

    /**
     * Removes currentQ from the favourites through a helper opened and closed for this one call.
     */
    public void deleteFavoriteQuestionsDb() throws Error {
        DBHelper myDbHelper = new DBHelper(this, DB_NAME);
        database = myDbHelper.openDataBase();
        myDbHelper.deleteFromFavoriteList(currentQ);
        myDbHelper.close();
    }

    /**
     * Fills the action bar menu from menu_quiz; returning true makes it shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quiz, menu);
        return true;
    }

    /**
     * Records the item and hands it to onOptionsSelected, which navigates by it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        selectedItem = item;
        onOptionsSelected();
        // The superclass result is what the framework receives, not the value from
        // onOptionsSelected.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks selectedItem's id in this order: the app's own home item, the action bar up arrow,
     * the topic items, then exit. Each topic item starts a new QuizMaster with its table and image
     * names and CLEAR_TOP, and every path, including an unmatched id, returns true.
     */
    public boolean onOptionsSelected() {
        int itemId = selectedItem.getItemId();
        // R.id.home is the app's own menu item, distinct from android.R.id.home, the up arrow
        // enabled in onCreate.
        if (itemId == R.id.home) {
            Intent intent = new Intent(this, HomeActivity.class);
            // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it,
            // this one included, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (itemId == android.R.id.home) {
            // The up arrow finishes this screen; control then runs through the topic checks below,
            // none of which match, and reaches the final return.
            finish();
        }

        if (itemId == R.id.basics1) {
            // The table name put here decides which questions the new screen loads; this item
            // loads "basics1" with the introductionicon drawable as logo.
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "basics1");
            quiz.putExtra("imagename", "introductionicon");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;

        } else if (itemId == R.id.basics2) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "basics2");
            quiz.putExtra("imagename", "introductionicon");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.electricity) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "electricity");
            quiz.putExtra("imagename", "electric");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.hadware) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "hardware");
            quiz.putExtra("imagename", "computerhardware");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.emt) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "emt");
            quiz.putExtra("imagename", "electromagnet");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.digital) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "digital");
            quiz.putExtra("imagename", "microprocessor");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.network) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "network");
            quiz.putExtra("imagename", "network");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.analog) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "analog");
            quiz.putExtra("imagename", "diodeicon");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.microprocessor) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "microprocessor");
            quiz.putExtra("imagename", "microprocessor");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.controlsystem) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "controlsystems");
            quiz.putExtra("imagename", "communication");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.instrumentation) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "instrumentation");
            quiz.putExtra("imagename", "instruments");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.computer) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "computer");
            quiz.putExtra("imagename", "computer");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.electrical) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "electrical");
            quiz.putExtra("imagename", "electrical");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.communication) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "communication");
            quiz.putExtra("imagename", "communication");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.physics) {
            Intent quiz = new Intent(this, QuizMaster.class);
            quiz.putExtra("tablename", "physics");
            quiz.putExtra("imagename", "physics");
            quiz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(quiz);
            return true;
        } else if (itemId == R.id.exit) {
            // The positive button of this dialog opens the device home screen; the negative one
            // only closes the dialog.
            Dialog dialog = createExitDialog();
            dialog.show();
            return true;
        }
        return true;
    }


    public void onClick(View v) {

        // Each move between questions keeps one order: save the current pick, reset option
        // colours, clear the group, change index and currentQ, re-check the stored option, redraw,
        // and show answers in review mode.
        switch (v.getId()) {
            case R.id.finish:
                Button fin = ((Button) findViewById(R.id.finish));

                String str = fin.getText().toString();
                // The button's own label picks its role: while it reads "finish", ignoring case, a
                // tap scores the quiz; after Show Answers relabels it "Question Panel", a tap
                // closes the screen.
                if (str.equalsIgnoreCase("finish")) {
                    // Store last question
                    storeSelectedAnswer();
                    finishQuiz();
                } else {
                    // Gohome
                    goHOme();
                }

                break;
            case R.id.nextBtn:
                // Stops at the last question: with 10 questions next does nothing once index is 9,
                // and with an empty list size - 1 is -1 so it never moves.
                if (index < (questions.size() - 1)) {
                    storeSelectedAnswer();
                    RadioGroup g = (RadioGroup) findViewById(R.id.group1);
                    RadioButton a1 = ((RadioButton) findViewById(R.id.answer1));
                    RadioButton a2 = ((RadioButton) findViewById(R.id.answer2));
                    RadioButton a3 = ((RadioButton) findViewById(R.id.answer3));
                    RadioButton a4 = ((RadioButton) findViewById(R.id.answer4));

                    // Colours left from a review display are set back to black, since setQuestions
                    // does not touch text colour.
                    a1.setTextColor(Color.BLACK);
                    a2.setTextColor(Color.BLACK);
                    a3.setTextColor(Color.BLACK);
                    a4.setTextColor(Color.BLACK);

                    // Clearing has to follow storeSelectedAnswer; done first, the pick on screen
                    // would be lost before it is saved.
                    g.clearCheck();
                    index++;
                    currentQ = questions.get(index);

                    // Restore the previously selected answer
                    if (currentQ.getSelectedAnswer() != null) {
                        // The stored pick is a capitalised label while options are raw, so
                        // equalsIgnoreCase still matches them; if none of the four matches, no
                        // button stays checked.
                        if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
                            a1.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
                            a2.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
                            a3.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
                            a4.setChecked(true);
                    }

                    // setQuestions only changes button text, so the check set above survives the
                    // relabelling.
                    setQuestions();
                    // In review mode the colouring must follow setQuestions, because
                    // showSelectedAnswer compares against the labels it has just written.
                    if (answermode == 1) {
                        showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                    }
                }

                break;
            case R.id.prevBtn:
                // At index 0 the back button does nothing.
                if (index > 0) {
                    storeSelectedAnswer();
                    RadioGroup g = (RadioGroup) findViewById(R.id.group1);
                    RadioButton a1 = ((RadioButton) findViewById(R.id.answer1));
                    RadioButton a2 = ((RadioButton) findViewById(R.id.answer2));
                    RadioButton a3 = ((RadioButton) findViewById(R.id.answer3));
                    RadioButton a4 = ((RadioButton) findViewById(R.id.answer4));

                    a1.setTextColor(Color.BLACK);
                    a2.setTextColor(Color.BLACK);
                    a3.setTextColor(Color.BLACK);
                    a4.setTextColor(Color.BLACK);

                    g.clearCheck();
                    index--;
                    currentQ = questions.get(index);

                    // Restore the previously selected answer
                    if (currentQ.getSelectedAnswer() != null) {
                        if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
                            a1.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
                            a2.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
                            a3.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
                            a4.setChecked(true);
                    }
                    setQuestions();
                    if (answermode == 1) {
                        showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                    }
                }
                break;

            case R.id.qn:
                // The pick is saved even when the typed number later proves invalid, in which case
                // the screen stays as it is.
                storeSelectedAnswer();
                EditText qno = (EditText) findViewById(R.id.qno);
                String txt = qno.getText().toString();
                int k = 0;
                try {

                    // Empty or non-numeric text throws; it is logged and the break leaves onClick
                    // without moving.
                    k = Integer.parseInt(txt);
                } catch (NumberFormatException nfe) {
                    Log.i("", txt + "is not a number");
                    break;
                }

                // Accepts 1 to size inclusive: with 25 questions, 25 maps to index 24, while 0 and
                // 26 are ignored.
                if (k > 0 && k < (questions.size() + 1)) {
                    // Here index changes before the colour reset and clearCheck rather than after,
                    // but the steps that read the new currentQ still come after it.
                    index = k - 1;
                    RadioGroup g = (RadioGroup) findViewById(R.id.group1);
                    RadioButton a1 = ((RadioButton) findViewById(R.id.answer1));
                    RadioButton a2 = ((RadioButton) findViewById(R.id.answer2));
                    RadioButton a3 = ((RadioButton) findViewById(R.id.answer3));
                    RadioButton a4 = ((RadioButton) findViewById(R.id.answer4));

                    a1.setTextColor(Color.BLACK);
                    a2.setTextColor(Color.BLACK);
                    a3.setTextColor(Color.BLACK);
                    a4.setTextColor(Color.BLACK);

                    g.clearCheck();
                    currentQ = questions.get(index);

                    if (currentQ.getSelectedAnswer() != null) {
                        if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
                            a1.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
                            a2.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
                            a3.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
                            a4.setChecked(true);
                    }
                    setQuestions();
                    if (answermode == 1) {
                        showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reveals the answer title, answer and explanation, then recolours only the option whose label
     * equals answerText ignoring case: one colour when no pick was stored, another when the stored
     * pick equals the answer, and Color.RED when some other option was picked. The other options
     * keep their black text, so a wrong pick shows only through the correct option turning red.
     */
    private void showSelectedAnswer(String answerText, String explanationText) {
        RadioButton a1 = ((RadioButton) findViewById(R.id.answer1));
        RadioButton a2 = ((RadioButton) findViewById(R.id.answer2));
        RadioButton a3 = ((RadioButton) findViewById(R.id.answer3));
        RadioButton a4 = ((RadioButton) findViewById(R.id.answer4));

        // Show explanation
        TextView title = ((TextView) findViewById(R.id.textViewAnswerTitle));
        title.setVisibility(View.VISIBLE);

        TextView answer = ((TextView) findViewById(R.id.textViewAnswer));
        answer.setVisibility(View.VISIBLE);
        answer.setText(answerText);

        TextView explain = ((TextView) findViewById(R.id.textViewExplanation));
        explain.setVisibility(View.VISIBLE);
        explain.setText(explanationText);

        // Labels hold capitalised options, hence the case-insensitive match; the first
        // setTextColor in each block is always replaced by one of the three branches after it.
        if (a1.getText().toString().equalsIgnoreCase(answerText)) {
            a1.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                a1.setTextColor(Color.parseColor("#FF732F"));
            } else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answerText)) {
                a1.setTextColor(Color.parseColor("#008000"));
            } else {
                a1.setTextColor(Color.RED);
            }
        }

        if (a2.getText().toString().equalsIgnoreCase(answerText)) {
            a2.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                a2.setTextColor(Color.parseColor("#FF732F"));
            } else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answerText)) {
                a2.setTextColor(Color.parseColor("#008000"));
            } else {
                a2.setTextColor(Color.RED);
            }

        }

        if (a3.getText().toString().equalsIgnoreCase(answerText)) {
            a3.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                a3.setTextColor(Color.parseColor("#FF732F"));
            } else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answerText)) {
                a3.setTextColor(Color.parseColor("#008000"));
            } else {
                a3.setTextColor(Color.RED);
            }

        }

        if (a4.getText().toString().equalsIgnoreCase(answerText)) {
            a4.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                a4.setTextColor(Color.parseColor("#FF732F"));
            } else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answerText)) {
                a4.setTextColor(Color.parseColor("#008000"));
            } else {
                a4.setTextColor(Color.RED);
            }

        }

    }

    /**
     * Saves the checked option of the question on screen into currentQ, so it must run before
     * index or currentQ moves on. If nothing is checked, the earlier stored answer is kept;
     * nothing here clears it. The stored text is the button label, which is the option after
     * Utility.capitalise, so every later comparison against options or the answer ignores case.
     * An empty table has no currentQ, and then nothing is stored.
     */
    private void storeSelectedAnswer() {
        if (currentQ == null)
            return;
        RadioButton a1 = (RadioButton) findViewById(R.id.answer1);
        RadioButton a2 = (RadioButton) findViewById(R.id.answer2);
        RadioButton a3 = (RadioButton) findViewById(R.id.answer3);
        RadioButton a4 = (RadioButton) findViewById(R.id.answer4);

        if (a1.isChecked()) {
            currentQ.setSelectedAnswer(a1.getText().toString());
        } else if (a2.isChecked()) {
            currentQ.setSelectedAnswer(a2.getText().toString());
        } else if (a3.isChecked()) {
            currentQ.setSelectedAnswer(a3.getText().toString());
        } else if (a4.isChecked()) {
            currentQ.setSelectedAnswer(a4.getText().toString());
        }
    }

    /**
     * A question counts as correct when its stored pick equals its answer ignoring case, as wrong
     * when it differs, and as neither when nothing was stored. For 10 questions with 6 right, 2
     * wrong and 2 untouched, the dialog shows 10, 6 and 2, and the untouched ones are only the
     * difference.
     */
    private void finishQuiz() {
        int correct = 0;
        int wrong = 0;

        for (int i = 0; i < questions.size(); i++) {
            Question currentQuestion = questions.get(i);
            if (currentQuestion.getSelectedAnswer() != null) {
                if (currentQuestion.getSelectedAnswer().equalsIgnoreCase(currentQuestion.getAnswer())) {
                    correct += 1;
                } else {
                    wrong += 1;
                }
            }
        }
        Dialog quizBox = createFinishDialog(correct, wrong, questions.size());
        quizBox.show();
    }

    /**
     * The positive button closes the activity through goHOme; the negative one starts review mode
     * at the first question.
     */
    private Dialog createFinishDialog(int correctAnswer, int wrongAnswer, int totalQuestions) {
        return new AlertDialog.Builder(this)
                .setTitle("Score")
                .setMessage("Total Questions:" + totalQuestions + "\nCorrect Answers:" + correctAnswer + "\nWrong Answers:" + wrongAnswer)
                .setPositiveButton("Question Panel", createHomeListListener())
                .setNegativeButton("Show Answers", createshowAnswerListener())
                .create();
    }

    /**
     * Builds the Show Answers action; the alert dialog closes itself after the button is pressed.
     */
    private DialogInterface.OnClickListener createshowAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Review restarts at the first question, without the check left on screen; an
                // empty quiz has nothing to review. answermode 1 makes prev, next and jump
                // show answers too, and the relabelled button now closes the activity instead of
                // scoring.
                if (questions.isEmpty())
                    return;
                index = 0;
                currentQ = questions.get(index);
                ((RadioGroup) findViewById(R.id.group1)).clearCheck();
                setQuestions();
                showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                Button quit = ((Button) findViewById(R.id.finish));
                quit.setText("Question Panel");
                answermode = 1;
            }
        };
    }

    /**
     * Wraps rateMe as a dialog button action.
     */
    private DialogInterface.OnClickListener createRatemeListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rateMe();
            }
        };
    }

    private DialogInterface.OnClickListener createHomeListListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goHOme();
            }
        };
    }

    /**
     * Finishes only this activity, so the screen below it in the back stack comes back.
     */
    public void goHOme() {
        finish();
    }

    /**
     * Builds a two-button dialog from string resources: the positive button only closes it, while
     * the negative one goes on to scoring through finishQuiz.
     */
    private Dialog createUnityAdDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ad_dialog_header))
                .setMessage(getString(R.string.ad_dialog_text))
                .setPositiveButton(getString(R.string.ad_positive_ans), createAdPositiveAnswerListener())
                .setNegativeButton(getString(R.string.ad_negative_ans), createAdNegativeAnswerListener())
                .create();
    }

    private DialogInterface.OnClickListener createAdPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

    private DialogInterface.OnClickListener createAdNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Declining leads straight to the score dialog, with the picks stored so far.
                finishQuiz();
            }
        };
    }

    private Dialog createExitDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit_dialog_header))
                .setMessage(getString(R.string.exit_dialog_text))
                .setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
                .setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener())
                .create();
    }

    private DialogInterface.OnClickListener createPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_MAIN with CATEGORY_HOME opens the device launcher; this activity is not
                // finished and stays in its task.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
            }
        };
    }

    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
    }

    /**
     * Opens this package's store listing through the market scheme and, when no activity handles
     * that scheme, opens the same listing in a web view of the store instead.
     */
    public void rateMe() {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Has the same effect as goHOme: it finishes this activity.
     */
    public void goHome() {
        finish();
    }
}
