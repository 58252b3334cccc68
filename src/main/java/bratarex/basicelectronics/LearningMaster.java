package bratarex.basicelectronics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a table's rows one at a time with the answer and explanation in view: a learning topic's
 * questions, a tutorial's pages or the challenge favorites. The "dbname" extra names the database
 * (the learning database by default), "tablename" the table and "imagename" the logo.
 */
public class LearningMaster extends Activity implements View.OnClickListener {
	private static final String DB_NAME = "electronicslearningV12.sqlite3";
	private List<Question> questions = new ArrayList<Question>();
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionquizmode);

		String dbName = getIntent().getStringExtra("dbname");
		DBHelper dbHelper = new DBHelper(this, dbName == null ? DB_NAME : dbName);
		dbHelper.openDataBase();
		questions = dbHelper.getQuestionSet(1, 1, getIntent().getStringExtra("tablename"));
		dbHelper.close();

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("imagename"), "drawable",
				getPackageName()));
		// Learning has nothing to answer, so the options, the jump and Finish are hidden.
		findViewById(R.id.group1).setVisibility(View.GONE);
		findViewById(R.id.qno).setVisibility(View.GONE);
		findViewById(R.id.qn).setVisibility(View.GONE);
		findViewById(R.id.finish).setVisibility(View.GONE);
		findViewById(R.id.prevBtn).setOnClickListener(this);
		findViewById(R.id.nextBtn).setOnClickListener(this);

		if (questions.size() > 0)
			setQuestion();
		else
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
	}

	private void setQuestion() {
		Question currentQ = questions.get(index);
		((TextView) findViewById(R.id.label)).setText((index + 1) + "/" + questions.size());
		((TextView) findViewById(R.id.question)).setText(Utility.capitalise(currentQ.getQuestion()));
		((TextView) findViewById(R.id.textViewAnswer)).setText(currentQ.getAnswer());
		((TextView) findViewById(R.id.textViewExplanation)).setText(currentQ.getExplanation());
	}

	@Override
	public void onClick(View v) {
		// Prev does nothing on the first row and Next nothing on the last.
		if (v.getId() == R.id.nextBtn && index < questions.size() - 1) {
			index++;
			setQuestion();
		} else if (v.getId() == R.id.prevBtn && index > 0) {
			index--;
			setQuestion();
		}
	}
}
