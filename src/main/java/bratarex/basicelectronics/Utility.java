package bratarex.basicelectronics;

/**
 * Text helpers shared by the quiz screens.
 */
public class Utility {
	/**
	 * The text with its first letter in upper case; null and empty text come back as they are.
	 */
	public static String capitalise(String text) {
		if (text == null || text.length() == 0)
			return text;
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
