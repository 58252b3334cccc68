package bratarex.basicelectronics;

/**
 * One row of a database's topic list: its title, how many questions or pages it has, its icon and
 * the table that holds it.
 */
public class TutorialList {
	private String topictitle;
	private int noofpages;
	private String imagename;
	private String tablename;

	public String getTopictitle() {
		return topictitle;
	}

	public void setTopictitle(String topictitle) {
		this.topictitle = topictitle;
	}

	public int getNoofpages() {
		return noofpages;
	}

	public void setNoofpages(int noofpages) {
		this.noofpages = noofpages;
	}

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
