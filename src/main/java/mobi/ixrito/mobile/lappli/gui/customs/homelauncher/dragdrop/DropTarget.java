package mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop;

/**
 * A view that can take dropped objects; acceptDrop lets it refuse a location before any drop is
 * handled.
 */
public interface DropTarget {

	/**
	 * Handle an object being dropped on the DropTarget
	 * 
	 * @param source
	 *            DragSource where the drag started
	 * @param x
	 *            X coordinate of the drop location
	 * @param y
	 *            Y coordinate of the drop location
	 * @param xOffset
	 *            X offset with the touched point
	 * @param yOffset
	 *            Y offset with the touched point
	 * @param dragInfo
	 *            Data associated with the object being dragged
	 * 
	 */
	void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

	/**
	 * onDragEnter, onDragOver and onDragExit take the same arguments as onDrop. A target can
	 * therefore track a drag with the coordinates, offsets and drag data it will later receive on
	 * drop.
	 */
	void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

	void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

	void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);
	/**
	 * Check if a drop action can occur at, or near, the requested location.
	 * 
	 * @param source
	 *            DragSource where the drag started
	 * @param x
	 *            X coordinate of the drop location
	 * @param y
	 *            Y coordinate of the drop location
	 * @param xOffset
	 *            X offset with the touched point
	 * @param yOffset
	 *            Y offset with the touched point
	 * @param dragInfo
	 *            Data associated with the object being dragged
	 * @return True if the drop will be accepted, false otherwise.
	 */
	boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);
}
