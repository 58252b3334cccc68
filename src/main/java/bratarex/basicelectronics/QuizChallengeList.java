/*
 * Carries one quizchallengelist row from DBHelper.getQuizChallengeList to the screens, each field
 * filled from its column by position.
 */
package bratarex.basicelectronics;

/**
 * One row of the quizchallengelist table: a challenge topic with its last score, accuracy and
 * status.
 */
public class QuizChallengeList {
	private String topictitle;
	private int correctanswer;
	private int totalquestions;
	/**
	 * Text already formatted by setQuizChallengeResult, such as "77%", rather than a number.
	 */
	private String accuracy;
	private String imagename;
	/**
	 * setQuizChallengeResult writes ATTEMPTED here once a challenge is finished.
	 */
	private String status;
	/**
	 * Names the challenge's question table and is the key that setQuizChallengeResult matches to
	 * update this row.
	 */
	private String tablename;

	public String getTopictitle() {
		return topictitle;
	}

	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}

	public int getCorrectanswer() {
		return correctanswer;
	}

	public void setCorrectanswer(int correctanswer) {
		this.correctanswer = correctanswer;
	}

	public int getTotalquestions() {
		return totalquestions;
	}

	public void setTotalquestions(int totalquestions) {
		this.totalquestions = totalquestions;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
