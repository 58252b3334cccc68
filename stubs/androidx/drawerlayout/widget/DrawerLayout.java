/*
 * Stand-in for androidx.drawerlayout's DrawerLayout, which no registry here serves. Its first
 * child is the content; the children after it are drawers, closed at first. It opens and closes a
 * drawer by showing and hiding it over the content, tells its listener, and answers isDrawerOpen.
 * Only the members that the app calls are here.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(View drawerView) {
		return drawerView.getVisibility() == View.VISIBLE;
	}

	public void openDrawer(View drawerView) {
		if (isDrawerOpen(drawerView))
			return;
		drawerView.setVisibility(View.VISIBLE);
		drawerView.bringToFront();
		if (listener != null)
			listener.onDrawerOpened(drawerView);
	}

	public void closeDrawer(View drawerView) {
		if (!isDrawerOpen(drawerView))
			return;
		drawerView.setVisibility(View.GONE);
		if (listener != null)
			listener.onDrawerClosed(drawerView);
	}
}
