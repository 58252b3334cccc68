package bratarex.basicelectronics;

/**
 * One row of the quiz challenge list as QuizChallengeBaseAdapter shows it: a topic row with its
 * accuracy and status icon.
 */
public class QuizChallengeListData extends ListData {
	private String accuracy;
	private String statusImagename;

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getStatusImagename() {
		return statusImagename;
	}

	public void setStatusImagename(String statusImagename) {
		this.statusImagename = statusImagename;
	}
}
