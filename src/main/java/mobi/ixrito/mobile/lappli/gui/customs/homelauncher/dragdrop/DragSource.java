/*
 * Receives the view a drag ended on and whether the drop succeeded.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop;

import android.view.View;

public interface DragSource {
	void onDropCompleted(View target, boolean success);
}
