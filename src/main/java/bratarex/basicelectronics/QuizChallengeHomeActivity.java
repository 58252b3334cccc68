/*
 * Home screen of the quiz challenge: it offers a daily coin bonus, lets the user continue a career
 * path or pick a topic, and lists topics from quizchallengeV12.sqlite3 with score, accuracy and a
 * status icon. Its state lives in the shared preferences file: the career topic names, the coin
 * balance, the level index into those topics and the time of the last bonus. onCreate reads these
 * values and shows either the bonus dialog or the career dialog, and collecting the bonus leads on
 * to the career dialog. onResume rebuilds the list and resets type to "level". The dialogs and
 * list taps then switch type and pass it on to QuizChallengeMasterActivity.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuizChallengeHomeActivity extends Activity implements AdapterView.OnItemClickListener {
	ListView lvDetail;
	Context context = this;
	ArrayList<QuizChallengeListData> myList = new ArrayList<QuizChallengeListData>();
	private static final String DB_NAME = "quizchallengeV12.sqlite3";
	private SQLiteDatabase database;
	private List<QuizChallengeList> questions = new ArrayList<QuizChallengeList>();
	private static final String TABLE_NAME = "quizchallengelist";
	private ListView listView;
	private ArrayList<String> friends;
	private static final String FRIEND_ID = "displayname";
	private static final String FRIEND_NAME = "noofquestions";
	SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Holds "level" or "career" and decides what onItemClick launches.
     */
    String type;
    ArrayList<String> topic_list =new ArrayList<String>();
    int coins = 0;
    String currentLevel ="";
    /**
     * Index into topic_list for the current career topic.
     */
    int careerProgressLevel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quiz_challenge_home);
		
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		topic_list = careerTopics(sharedpreferences);
		
		// A new user starts with 50 coins and level 0.
		coins = sharedpreferences.getInt("coins", 50);
		// A new user starts at level 0.
		careerProgressLevel = sharedpreferences.getInt("level", 0);

		// The stored level must be below the number of topics or get throws; with nothing stored
		// there is one topic, so only level 0 works. With level 2 and three topics, the third name
		// is shown upper-cased.
		currentLevel= topic_list.get(careerProgressLevel).toUpperCase();
				
		Date d=new java.util.Date( System.currentTimeMillis() );
		Date prevClickTime=new java.util.Date( sharedpreferences.getLong("time", 0) );
	
		// Milliseconds since the bonus was last collected; on first run the stored 0 makes this
		// the whole current epoch time.
		long diff = d.getTime()-prevClickTime.getTime();
		
		// bonus is due on first run or after 24 hours
		boolean bonusDue = (prevClickTime.getTime()==0)|(diff>1000*60*60*24);
		
		// If the last collection was 25 hours ago, diff is 90,000,000 ms, which is above
		// 86,400,000, so the bonus shows. At exactly 24 hours it does not show, because the test
		// is strict.
		if(bonusDue)
		{
			Dialog diaDailyBonus = createDailyBonusDialog();
			diaDailyBonus.show();
		}
		else
		{
			Dialog dialog = createDailyQuizCareerDialog();
			dialog.show();
		}	
	}

	/**
	 * The career topics. Topic names are stored as "Status_0" to "Status_" + (size - 1), with the
	 * count under "Status_size". With nothing stored, the career list holds only "lv1bec".
	 */
	static ArrayList<String> careerTopics(SharedPreferences sharedpreferences) {
		ArrayList<String> topic_list = new ArrayList<String>();
		int statusSize = sharedpreferences.getInt("Status_size", 0);
		// Keys are read by index in order; a missing "Status_" key adds null at that slot.
		for(int i=0;i<statusSize;i++)
			 topic_list.add(sharedpreferences.getString("Status_" + i, null)); 
		// The fallback applies only when the stored count is 0 or absent.
		if(topic_list.size() == 0)
		{
			topic_list.add("lv1bec");
		}
		return topic_list;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// onResume runs after onCreate but before the user can answer its dialog, so the dialog's
		// choice overrides this reset.
		type = "level";
		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		// The list is queried again on every resume so that scores changed on other screens show
		// on return.
		getQuestionListFromDb();
		getDataInList();
		QuizChallengeBaseAdapter myAdapter = new QuizChallengeBaseAdapter(context, myList);
		lvDetail.setAdapter(myAdapter);
		lvDetail.setOnItemClickListener(this);
		lvDetail.invalidateViews();
	}
	
	
	public Dialog createDailyBonusDialog() {
		// create our AlertDialog
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("Daily Bonus")
				.setMessage("Daily Bonus: 10 Coins\nYou can claim 10 more coins after 24 hours")
				.setPositiveButton("Collect", createDailyQuizPositiveAnswerListener())
				.setIcon(R.drawable.coins)
				.create();
		return dialog;
	}
	
	
	private DialogInterface.OnClickListener createDailyQuizPositiveAnswerListener() {
		DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
				//date
				Date d=new java.util.Date( System.currentTimeMillis() );
				// Storing now as the last bonus time keeps any onCreate within the next 24 hours
				// from offering the bonus again.
				sharedpreferences.edit().putLong("time", d.getTime()).apply();
				
				//award 10 coins
				coins = coins + 10;
				// For example, 50 coins become 60; the field is updated before the career dialog
				// is built, so the new balance appears in it.
				sharedpreferences.edit().putInt("coins", coins).apply();
				
				Dialog careerDialog = createDailyQuizCareerDialog();
				careerDialog.show();
			}
		};
		return ansPositive;
	}

	/**
	 * The message is fixed when the dialog is built, from currentLevel and coins as they are at
	 * that moment.
	 */
	public Dialog createDailyQuizCareerDialog() {
		// create our AlertDialog
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("Quiz Challenge")
				.setMessage("Your current level:"+currentLevel+"\nCoin Balance:"+coins)
				.setPositiveButton("Continue Career", createDailyQuizCareerPositiveAnswerListener())
				.setNegativeButton("Select Level", createDailyQuizCareerNegativeAnswerListener())
				.setIcon(R.drawable.career)
				.create();
		return dialog;
	}
	
	
	private DialogInterface.OnClickListener createDailyQuizCareerPositiveAnswerListener() {
		DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				type = "career";
				careerProgress();
			}
		};
		return ansPositive;
	}

	public void careerProgress(){
		// Both career dialog buttons write "openstatus" as "open".
		sharedpreferences.edit().putString("openstatus", "open").apply();
		Intent launchIntent = new Intent(getApplicationContext(), QuizChallengeMasterActivity.class);
		// The current career topic's table name is sent along with the type.
		launchIntent.putExtra("tablename", topic_list.get(careerProgressLevel));
		launchIntent.putExtra("type", type);
		startActivity(launchIntent);
	}
	
	private DialogInterface.OnClickListener createDailyQuizCareerNegativeAnswerListener() {
		DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sharedpreferences.edit().putString("openstatus", "open").apply();
				// This button opens nothing; the dialog closes and the user picks a topic from the
				// list.
				type = "level";
			}
		};
		return ansPositive;
	}
	
	
	private void getDataInList() {
		// Clearing first keeps repeated onResume calls from duplicating rows.
		myList.clear();
		for (int i = 0; i < questions.size(); i++) {
			QuizChallengeList question = questions.get(i);
			QuizChallengeListData obj = new QuizChallengeListData();
			obj.setTitle(question.getTopictitle());
			// For example, 7 correct out of 10 gives "Score: 7/10".
			obj.setDescription("Score: "+question.getCorrectanswer()+"/"+question.getTotalquestions());
			obj.setAccuracy("Accuracy: "+question.getAccuracy());
			obj.setImagename(question.getImagename());
			
			// The status text is tested first, and the score only decides the icon after that.
			// With 10 of 10 correct and any other status the icon is star_green, and with 7 of 10
			// it is star.
			if(question.getStatus().equalsIgnoreCase("CAREER"))
			{
				obj.setStatusImagename("career");
			}
			else if(question.getStatus().equalsIgnoreCase("FAVORITES"))
			{
				obj.setStatusImagename("favorites");
			}
			else if(question.getStatus().equalsIgnoreCase("NOTATTEMPTED"))
			{
				obj.setStatusImagename("star_grey");
			}
			else if(question.getTotalquestions() == question.getCorrectanswer())
			{
				obj.setStatusImagename("star_green");
			}
			else
			{
				obj.setStatusImagename("star");
			}
			
			
			myList.add(obj);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// In career mode every tap launches the same screen with no table name, whichever row was
		// tapped.
		if(type.equalsIgnoreCase("career"))
		{
			Intent launchIntent = new Intent(getApplicationContext(),
					QuizChallengeMasterActivity.class);
			
			launchIntent.putExtra("type", type);
			
			startActivity(launchIntent);
		}
		else
		{
			QuizChallengeList questionTitle = questions.get(position);
			
			// A row whose table is "career" switches type to career, and it stays so until the
			// next onResume resets it.
			if(questionTitle.getTablename().equalsIgnoreCase("career"))
			{
				type = "career";
				
				Intent launchIntent = new Intent(getApplicationContext(),
						QuizChallengeMasterActivity.class);
				
				launchIntent.putExtra("type", type);
				
				startActivity(launchIntent);
			}
			else if(questionTitle.getTablename().equalsIgnoreCase("favorites"))  // if it is favorites selected 
			{
				Intent launchIntent = new Intent(getApplicationContext(),
						LearningMaster.class);		
				
				launchIntent.putExtra("tablename", questionTitle.getTablename());
				// Favorites opens LearningMaster instead and passes it this database name and the
				// type "challenge".
				launchIntent.putExtra("dbname", DB_NAME);
				launchIntent.putExtra("type", "challenge"); 
				launchIntent.putExtra("imagename", "ic_launcher"); // image name
				startActivity(launchIntent);
			}
			else
			{
				Intent launchIntent = new Intent(getApplicationContext(),
						QuizChallengeMasterActivity.class);
				
				launchIntent.putExtra("tablename", questionTitle.getTablename());
				launchIntent.putExtra("type", type);
				
				startActivity(launchIntent);
			}
		}
		
	}

	public void getQuestionListFromDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		// The loaded list replaces questions before getDataInList turns it into rows.
		questions = dbHelper.getQuizChallengeList();
		dbHelper.close();
	}

	// Exit confirmation dialog
	private Dialog createExitDialog() {
		// create our AlertDialog
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener())
				.create();
		return dialog;
	}
	
	// listener that wait to user answer and perform action
	// according to it.
	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming closes this activity.
				finish();
			}
		};
		return ansPositive;
	}
	/**
	 * The negative listener does nothing, so that button only dismisses the dialog.
	 */
	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
		return ansPositive;
	}
}
