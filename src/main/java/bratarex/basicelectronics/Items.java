package bratarex.basicelectronics;

/**
 * One row of the navigation drawer: two captions and the drawable id of its icon.
 */
public class Items {
	private String caption1;
	private String caption2;
	private long image;

	public Items(String caption1, String caption2, long image) {
		this.caption1 = caption1;
		this.caption2 = caption2;
		this.image = image;
	}

	public String getCaption1() {
		return caption1;
	}

	public String getCaption2() {
		return caption2;
	}

	public long getImage() {
		return image;
	}
}
