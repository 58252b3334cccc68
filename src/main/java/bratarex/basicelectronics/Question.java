/*
 * Carries one question between the database readers and the quiz screens. DBHelper fills the text,
 * options, answer and explanation from a row. QuizChallengeMasterActivity records the picked
 * option's text in selectedAnswer and compares it with answer when scoring.
 */
package bratarex.basicelectronics;

import java.util.ArrayList;
import java.util.List;

/**
 * One multiple-choice question: its text, four options, the answer, the explanation, the date of a
 * daily quiz and the option the user selected.
 */
public class Question {
	private String question;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String answer;
	private String explanation;
	private String date;
	/**
	 * Holds the option text as shown on the radio button, and is null until the user picks one;
	 * scoring compares it with answer, ignoring case.
	 */
	private String selectedAnswer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	/**
	 * The four options in order, option1 first.
	 */
	public List<String> getQuestionOptions() {
		// Builds a new list on each call, so changing it leaves the question untouched;
		// QuizChallengeMasterActivity maps indexes 0 to 3 onto its four radio buttons.
		List<String> options = new ArrayList<String>();
		options.add(option1);
		options.add(option2);
		options.add(option3);
		options.add(option4);
		return options;
	}
}
