/*
 * Gives screens read and write access to one SQLite database file named at construction.
 * openDataBase must be called first. When no file exists at the app's database path, it copies the
 * bundled asset of that name there. It then opens the file read-write and keeps the handle that
 * every query and update method uses until close releases it. The list readers run a query ordered
 * by _id on a fixed table, or for questions on a caller-named table, and map each cursor row to a
 * plain object by column position. The writers update challenge scores and add or remove favorite
 * rows.
 */
package bratarex.basicelectronics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens one of the app's databases. The database ships in assets and is copied into the app's
 * database folder the first time it is opened, so later writes (favorites, challenge results)
 * stay.
 */
public class DBHelper {
	/**
	 * Question tables have no constant here: getQuestionSet takes the name from its caller, as
	 * TutorialActivity passes a topic row's tablename column.
	 */
	private static final String TOPIC_TABLE = "questions";
	private static final String FAVORITES_TABLE = "favorites";
	private static final String CHALLENGE_TABLE = "quizchallengelist";

	private final Context context;
	private final String dbName;
	/**
	 * Set by openDataBase; close checks for null, so calling it before any open does nothing.
	 */
	private SQLiteDatabase database;

	public DBHelper(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase openDataBase() {
		// The file lives in the app's private database folder, so an existing copy with its later
		// writes is opened as is and never overwritten from assets.
		File dbFile = context.getDatabasePath(dbName);
		if (!dbFile.exists()) {
			copyDataBase(dbFile);
		}
		// OPEN_READWRITE needs the file to exist, which the copy above ensures; the same handle is
		// kept for the query methods and also returned to the caller.
		database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		return database;
	}

	private void copyDataBase(File dbFile) {
		// On a fresh install the database folder may not exist yet, and FileOutputStream cannot
		// create the file without it.
		dbFile.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(dbName);
				OutputStream out = new FileOutputStream(dbFile)) {
			// Streams the asset in 8 KB chunks; read returns -1 at the end, which stops the loop,
			// and only the first length bytes of each chunk are written.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// A partial file would pass the exists check on the next open, so it is removed before
			// the failure is raised as an Error, which callers need not declare.
			dbFile.delete();
			throw new Error("Unable to copy database " + dbName, e);
		}
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}

	/**
	 * The topic list, in table order.
	 */
	public List<TutorialList> getQuestionList() {
		List<TutorialList> list = new ArrayList<TutorialList>();
		// Columns are read by their position in this projection, so the setters below must stay
		// aligned with the array order.
		Cursor cursor = database.query(TOPIC_TABLE, new String[] { "topictitle", "noofpages", "imagename", "tablename" },
				null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			TutorialList item = new TutorialList();
			item.setTopictitle(cursor.getString(0));
			item.setNoofpages(cursor.getInt(1));
			item.setImagename(cursor.getString(2));
			item.setTablename(cursor.getString(3));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * All questions of the named table, in table order. Every caller passes 1 for level and set.
	 */
	public List<Question> getQuestionSet(int level, int set, String tablename) {
		List<Question> list = new ArrayList<Question>();
		// Double quotes make SQLite read the name as an identifier, so table names with dashes or
		// spaces also work.
		Cursor cursor = database.query("\"" + tablename + "\"", new String[] { "question", "option1", "option2", "option3",
				"option4", "answer", "explanation" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			Question question = new Question();
			question.setQuestion(cursor.getString(0));
			question.setOption1(cursor.getString(1));
			question.setOption2(cursor.getString(2));
			question.setOption3(cursor.getString(3));
			question.setOption4(cursor.getString(4));
			question.setAnswer(cursor.getString(5));
			question.setExplanation(cursor.getString(6));
			list.add(question);
		}
		cursor.close();
		return list;
	}

	public List<QuizChallengeList> getQuizChallengeList() {
		List<QuizChallengeList> list = new ArrayList<QuizChallengeList>();
		// The seven getters below follow this column array by index; adding or reordering a column
		// means shifting every index after it.
		Cursor cursor = database.query(CHALLENGE_TABLE, new String[] { "topictitle", "correctanswer", "totalquestions",
				"accuracy", "imagename", "status", "tablename" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			QuizChallengeList item = new QuizChallengeList();
			item.setTopictitle(cursor.getString(0));
			item.setCorrectanswer(cursor.getInt(1));
			item.setTotalquestions(cursor.getInt(2));
			item.setAccuracy(cursor.getString(3));
			item.setImagename(cursor.getString(4));
			item.setStatus(cursor.getString(5));
			item.setTablename(cursor.getString(6));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	/**
	 * Stores a played challenge's score in its quizchallengelist row.
	 */
	public void setQuizChallengeResult(String tablename, int correct, int total) {
		ContentValues values = new ContentValues();
		values.put("correctanswer", correct);
		values.put("totalquestions", total);
		// Integer division truncates: 7 correct of 9 gives 700 / 9 = 77, stored as "77%"; a total
		// of 0 stores "0%" instead of dividing by zero.
		values.put("accuracy", (total == 0 ? 0 : correct * 100 / total) + "%");
		values.put("status", "ATTEMPTED");
		// Matches on the tablename column, so a name with no row changes nothing, and every row
		// with that name is updated.
		database.update(CHALLENGE_TABLE, values, "tablename = ?", new String[] { tablename });
	}

	public void setFavoriteList(Question question) {
		ContentValues values = new ContentValues();
		values.put("question", question.getQuestion());
		values.put("option1", question.getOption1());
		values.put("option2", question.getOption2());
		values.put("option3", question.getOption3());
		values.put("option4", question.getOption4());
		values.put("answer", question.getAnswer());
		values.put("explanation", question.getExplanation());
		// Each call inserts a new row, even for a question already stored as a favorite.
		database.insert(FAVORITES_TABLE, null, values);
	}

	public void deleteFromFavoriteList(Question question) {
		// Matches by question text alone, so every favorite row with that text is removed.
		database.delete(FAVORITES_TABLE, "question = ?", new String[] { question.getQuestion() });
	}
}
