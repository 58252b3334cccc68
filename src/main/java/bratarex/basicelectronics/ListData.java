/*
 * Holds the three strings a topic list row displays: MyBaseAdapter shows title and description as
 * text and resolves imagename to a drawable by its resource name.
 */
package bratarex.basicelectronics;

/**
 * One row of a topic list as MyBaseAdapter shows it.
 */
public class ListData {
	private String title;
	private String description;
	private String imagename;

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

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
}
