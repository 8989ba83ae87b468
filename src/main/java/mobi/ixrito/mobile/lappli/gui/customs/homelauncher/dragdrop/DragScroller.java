/*
 * Declares left and right scroll requests, taking no arguments and returning nothing.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop;

public interface DragScroller {
	void scrollLeft();
	void scrollRight();
}
