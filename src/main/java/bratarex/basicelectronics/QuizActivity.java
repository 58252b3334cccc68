/*
 * Lists quiz topics read from electronicsquizV12.sqlite3 and opens QuizMaster for the one tapped.
 * onCreate inflates its layout into the frameLayout it inherits from BaseActivity, marks its
 * drawer entry, loads TutorialList rows into questions, turns each into a ListData row in myList
 * and gives that list to MyBaseAdapter. Because myList is built from questions one for one and in
 * the same order, a clicked list position indexes straight back into questions.
 */
package bratarex.basicelectronics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class QuizActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView lvDetail;
	Context context = this;
	ArrayList<ListData> myList = new ArrayList<ListData>();
	private static final String DB_NAME = "electronicsquizV12.sqlite3";
	private SQLiteDatabase database;
	private List<TutorialList> questions = new ArrayList<TutorialList>();
	private static final String TABLE_NAME = "questions";
	private ListView listView;
	private ArrayList<String> friends;
	private static final String FRIEND_ID = "displayname";
	private static final String FRIEND_NAME = "noofquestions";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	      // frameLayout, mDrawerList, position and listArray are not declared here and come from
	      // BaseActivity.
	      getLayoutInflater().inflate(R.layout.item_2_layout, frameLayout);
	      mDrawerList.setItemChecked(position, true);
	      setTitle(listArray[position]);
	      
		

		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		getQuestionListFromDb();
		getDataInList();
		MyBaseAdapter myAdapter = new MyBaseAdapter(context, myList);
		lvDetail.setAdapter(myAdapter);
		lvDetail.setOnItemClickListener(this);
	}

	private void getDataInList() {

		for (int i = 0; i < questions.size(); i++) {
			TutorialList question = questions.get(i);
			ListData obj = new ListData();
			obj.setTitle(question.getTopictitle());
			// For example, a topic whose getNoofpages returns 20 is described as "20 questions".
			obj.setDescription(question.getNoofpages() + " questions");
			obj.setImagename(question.getImagename());
			myList.add(obj);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent launchIntent = new Intent(getApplicationContext(),
				QuizMaster.class);

		// The position is valid here because myList mirrors questions entry for entry.
		TutorialList questionTitle = questions.get(position);

		// QuizMaster receives the topic's table and image names as the "tablename" and "imagename"
		// extras.
		launchIntent.putExtra("tablename", questionTitle.getTablename());
		launchIntent.putExtra("imagename", questionTitle.getImagename()); // image name
		startActivity(launchIntent);
	}

	public void getQuestionListFromDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, DB_NAME);
		database = dbHelper.openDataBase();
		// The loaded list replaces questions, so getDataInList must run after this call.
		questions = dbHelper.getQuestionList();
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
