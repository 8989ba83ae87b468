package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragController;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragLayer;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragSource;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DropTarget;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;

/**
 * Trash target shown during a drag; dropping a deletable shortcut here removes it from the desktop
 * map and the database.
 */
public class DeleteZone extends ImageView implements DragController.DragListener, DropTarget
{

	private final static int	   TRANSITION_DURATION = 250;

	private TransitionDrawable	   mTransition;
	private final int[]			   mLocation		   = new int[2];
	private final RectF			   mRegion			   = new RectF();

	/**
	 * Delete Zone is enabled -> trash picture is visible
	 */
	private boolean				   mTrashMode;

	/**
	 * Datas source of current Launcher
	 */
	private LauncherModel		   mLauncherModel;

	/**
	 * DragController to handle Drag'n Drop from this View
	 */
	private DragLayer			   mDragLayer;

	public DeleteZone( final Context context )
	{
		super( context );
	}

	public DeleteZone( final Context context, final AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}

	public DeleteZone( final Context context, final AttributeSet attrs, final int defStyle )
	{
		super( context, attrs, defStyle );
	}

	/**
	 * Must be set before any drop, since onDrop uses the model without a null check.
	 */
	public void setModel( LauncherModel launcherModel )
	{
		mLauncherModel = launcherModel;
	}

	/**
	 * Verifies which View can be dragged to this one
	 * 
	 * @param source DragSource
	 * @param x current touch event X
	 * @param y current touch event Y
	 * @param xOffset current ScrollX
	 * @param yOffset current ScrollY
	 * @param dragInfo droppable object information
	 * @return true if the dragged shortcut can be deleted
	 */
	public boolean acceptDrop( DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo )
	{
		// dragInfo must be a ShortcutEntry; another type throws ClassCastException and null throws
		// NullPointerException.
		final ShortcutEntry model = (ShortcutEntry) dragInfo;
		return model.isDeletable();
	}

	/**
	 * Drop some shortcut view.
	 * 
	 * @param source DragSource
	 * @param x current touch event X
	 * @param y current touch event Y
	 * @param xOffset current ScrollX
	 * @param yOffset current ScrollY
	 * @param dragInfo droppable object information
	 */
	public void onDrop( DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo )
	{
		final ShortcutEntry shortcut = (ShortcutEntry) dragInfo;

		// The in-memory map is updated before the database row is deleted.
		mLauncherModel.removeFromDesktopMap( shortcut );
		mLauncherModel.deleteItemFromDatabase( shortcut );
		// Hides the zone now; a later onDragEnd is a no-op because mTrashMode is then false.
		onDragEnd();
	}

	/**
	 * Current view becomes highlighted
	 */
	@Override
	public void onDragEnter( DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo )
	{
		// Enter and exit both reverse the transition, so each pair brings it back to its start;
		// mTransition must already exist from onDragStart.
		mTransition.reverseTransition( TRANSITION_DURATION );
	}

	/**
	 * Called during Drag, when some View is over current View
	 */
	@Override
	public void onDragOver( DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo )
	{
	}

	/**
	 * Current view is normal
	 */
	@Override
	public void onDragExit( DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo )
	{
		mTransition.reverseTransition( TRANSITION_DURATION );
	}

	/**
	 * Called on Drag started. Will make Delete Zone visible. Respects Alpha animation
	 */
	@Override
	public void onDragStart( View v, DragSource source, Object info, int dragAction )
	{
		final ShortcutEntry item = (ShortcutEntry) info;

		// A drag with no item leaves the zone hidden.
		if( item != null )
		{
			mTrashMode = true;
			createTransition();
			this.getLocationOnScreen( mLocation );

			// The parent must give this view MarginLayoutParams, or the cast fails.
			final ViewGroup.MarginLayoutParams tmp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
			tmp.bottomMargin = 0;
			tmp.rightMargin = 0;
			this.setLayoutParams( tmp );

			// Screen-space bounds, e.g. location (100, 1700) with size 120x80 gives (100, 1700,
			// 220, 1780).
			mRegion.set( mLocation[0], mLocation[1], mLocation[0] + this.getRight() - this.getLeft(), mLocation[1] + this.getBottom()
					- this.getTop() );
			mDragLayer.setDeleteRegion( mRegion );

			// Each drag starts from the first, unhighlighted layer.
			mTransition.resetTransition();

			this.setVisibility( VISIBLE );
			final ObjectAnimator animation = ObjectAnimator.ofFloat( this, "alpha", 0f, 1f );
			animation.start();
		}
	}

	/**
	 * Called on Drag Ends. Will make Delete Zone invisible. Respects Alpha animation
	 */
	@Override
	public void onDragEnd()
	{
		// The guard makes repeated calls harmless.
		if( mTrashMode )
		{
			mTrashMode = false;
			mDragLayer.setDeleteRegion( null );

			final ViewGroup.MarginLayoutParams tmp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
			tmp.bottomMargin = 0;
			this.setLayoutParams( tmp );

			// Only alpha changes; the view stays VISIBLE at alpha 0.
			final ObjectAnimator animation = ObjectAnimator.ofFloat( this, "alpha", 1f, 0f );
			animation.start();
		}
	}

	/**
	 * Loads or initialize a transition for Drawable
	 */
	private void createTransition()
	{
		// Loaded once and reused on every later drag.
		if( mTransition == null )
		{
			mTransition = (TransitionDrawable) getResources().getDrawable( R.drawable.trash_selector );
			mTransition.setCrossFadeEnabled( true );
			setImageDrawable( mTransition );
		}
	}

	/**
	 * Initiates DragController for handling DragEvents
	 * 
	 * @param dragLayer layer that receives the delete region
	 */
	public void setDragController( DragLayer dragLayer )
	{
		// Must be called before any drag starts, since onDragStart and onDragEnd use mDragLayer
		// without a null check.
		mDragLayer = dragLayer;
	}
}
