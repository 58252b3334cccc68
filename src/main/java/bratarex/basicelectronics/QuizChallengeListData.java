package bratarex.basicelectronics;

/**
 * One row of the quiz challenge list as QuizChallengeBaseAdapter shows it.
 */
public class QuizChallengeListData {
	private String title;
	private String description;
	private String accuracy;
	private String imagename;
	private String statusImagename;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getStatusImagename() {
		return statusImagename;
	}

	public void setStatusImagename(String statusImagename) {
		this.statusImagename = statusImagename;
	}
}
