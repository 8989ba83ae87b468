package mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop;

import android.view.View;

/**
 * Contract for starting drags and for notifying listeners when a drag starts and ends.
 */
public interface DragController {
    /**
     * Indicates the drag is a move.
     */
    public static int DRAG_ACTION_MOVE = 0;

    /**
     * Interface to listen for a drag.
     */
    public interface DragListener {

        /**
         * A drag has begun
         *
         * @param v          The view that is being dragged
         * @param source     An object representing where the drag originated
         * @param info       The data associated with the object that is being dragged
         * @param dragAction The drag action, e.g. {@link DragController#DRAG_ACTION_MOVE}
         */
        void onDragStart(View v, DragSource source, Object info, int dragAction);

        /**
         * The drag has ended
         */
        void onDragEnd();
    }

    /**
     * dragAction takes a constant such as DRAG_ACTION_MOVE, which is zero and the only action
     * defined here.
     */
    void startDrag(View v, DragSource source, Object dragInfo, int dragAction);
}
