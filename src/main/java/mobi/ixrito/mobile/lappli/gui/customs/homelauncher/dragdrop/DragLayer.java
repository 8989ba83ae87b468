/*
 * Carries a shortcut drag from start to drop. startDrag snapshots the dragged view into a bitmap
 * and records where inside it the finger sits, and from then on the layer intercepts every touch
 * while mDragging is set. Each move finds the drop target under the finger, sends it exit, enter
 * or over calls as the target changes, and may scroll the desktop. Lifting the finger asks the
 * target to accept and take the drop, tells the source the outcome, then ends the drag and
 * notifies the listeners. mLastX and mLastY, refreshed on every touch the layer sees, are the one
 * finger position that all these steps share.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home desktop's top layer: it carries a dragged shortcut under the finger, tells the drop
 * targets below it (the workspace, the delete zone) where the drag is, scrolls the desktop when
 * the drag nears a side, and drops the shortcut on the target under the finger when it is lifted.
 */
public class DragLayer extends FrameLayout implements DragController {

    /** Width of the side bands, as a part of this layer's width, where a drag scrolls the desktop. */
    private static final float SCROLL_ZONE = 0.1f;

    /**
     * Both notifying loops walk a copy of this list, so a listener that adds a listener during its
     * callback does not disturb the loop.
     */
    private final List<DragListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint();
    /**
     * Scratch array reused by every screen-location lookup; each caller reads it right after
     * filling it, before the next lookup overwrites it.
     */
    private final int[] mLocation = new int[2];
    private final Rect mHitRect = new Rect();

    private DragScroller mDragScroller;
    private RectF mDeleteRegion;

    private boolean mDragging;
    private DragSource mDragSource;
    private Object mDragInfo;
    private Bitmap mDragBitmap;
    private float mTouchOffsetX;
    private float mTouchOffsetY;
    private float mLastX;
    private float mLastY;
    private DropTarget mLastDropTarget;
    private boolean mScrolled;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDragScoller(DragScroller scroller) {
        mDragScroller = scroller;
    }

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    /**
     * The screen area of the delete zone while a drag is under way, or null: a drop there goes to
     * the delete zone whatever lies below it.
     */
    public void setDeleteRegion(RectF region) {
        mDeleteRegion = region;
    }

    public boolean isDragging() {
        return mDragging;
    }

    @Override
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
        mDragSource = source;
        mDragInfo = dragInfo;
        // A view that is not laid out has zero size and gets no bitmap; the drag still runs, but
        // dispatchDraw then draws nothing under the finger.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            mDragBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(mDragBitmap));
        }
        v.getLocationOnScreen(mLocation);
        int[] own = new int[2];
        getLocationOnScreen(own);
        // mLastX and mLastY come from the touch that led to the long press, so a drag must start
        // after this layer has seen that touch. The offset is the finger minus the view's top-left
        // corner, both in layer coordinates: a view at (200, 300) touched at (230, 340) gives (30,
        // 40), and dispatchDraw keeps the picture at that distance from the finger.
        mTouchOffsetX = mLastX - (mLocation[0] - own[0]);
        mTouchOffsetY = mLastY - (mLocation[1] - own[1]);
        mDragging = true;
        mScrolled = false;
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(v, source, dragInfo, dragAction);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        mLastY = ev.getY();
        // Before a drag the layer only records the finger; once dragging, the rest of the gesture
        // goes to onTouchEvent instead of the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        mLastX = ev.getX();
        mLastY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo();
                break;
            case MotionEvent.ACTION_UP:
                // drop has to run before endDrag, because endDrag clears mLastDropTarget, which
                // drop needs in order to send the final exit.
                drop();
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without any drop; only the listeners' onDragEnd runs.
                endDrag();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void moveTo() {
        DropTarget target = findDropTarget();
        int[] point = targetPoint(target);
        // When the target changes, the old target gets onDragExit at the finger translated into
        // its own coordinates and the new target gets onDragEnter; an unchanged target gets
        // onDragOver.
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                int[] last = targetPoint(mLastDropTarget);
                mLastDropTarget.onDragExit(mDragSource, last[0], last[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
            }
            if (target != null) {
                target.onDragEnter(mDragSource, point[0], point[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
            }
            mLastDropTarget = target;
        } else if (target != null) {
            target.onDragOver(mDragSource, point[0], point[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
        }
        // One scroll for each entry into a side band.
        boolean inLeftBand = mLastX < getWidth() * SCROLL_ZONE;
        // With a layer 1080 pixels wide, the bands are x below 108 and x above 972.
        boolean inRightBand = mLastX > getWidth() * (1 - SCROLL_ZONE);
        if (mDragScroller != null && !mScrolled && (inLeftBand || inRightBand)) {
            if (inLeftBand) {
                mDragScroller.scrollLeft();
            } else {
                mDragScroller.scrollRight();
            }
            mScrolled = true;
        } else if (!inLeftBand && !inRightBand) {
            mScrolled = false;
        }
    }

    private void drop() {
        DropTarget target = findDropTarget();
        boolean success = false;
        // A target that was hovered but is no longer under the finger is exited first.
        if (mLastDropTarget != null && mLastDropTarget != target) {
            int[] last = targetPoint(mLastDropTarget);
            mLastDropTarget.onDragExit(mDragSource, last[0], last[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
        }
        if (target != null) {
            int[] point = targetPoint(target);
            if (mLastDropTarget == target) {
                // The hovered target gets its exit before acceptDrop, so every enter is paired
                // with an exit, even on a drop.
                target.onDragExit(mDragSource, point[0], point[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
            }
            if (target.acceptDrop(mDragSource, point[0], point[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo)) {
                target.onDrop(mDragSource, point[0], point[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo);
                success = true;
            }
        }
        mLastDropTarget = null;
        if (mDragSource != null) {
            // The source gets the target as a View, or null when there is no target or it is not a
            // View; success stays false when acceptDrop refused the drop.
            mDragSource.onDropCompleted(target instanceof View ? (View) target : null, success);
        }
    }

    private void endDrag() {
        if (mDragging) {
            mDragging = false;
            // The mDragging guard makes the listeners' onDragEnd run once per drag.
            mDragBitmap = null;
            mLastDropTarget = null;
            for (DragListener listener : new ArrayList<>(mListeners)) {
                listener.onDragEnd();
            }
        }
    }

    /**
     * The delete zone when the finger is in its region, else the deepest visible drop target
     * under the finger.
     */
    private DropTarget findDropTarget() {
        getLocationOnScreen(mLocation);
        float screenX = mLocation[0] + mLastX;
        float screenY = mLocation[1] + mLastY;
        // The delete region is in screen coordinates, so the finger is first moved from layer
        // coordinates to screen coordinates.
        if (mDeleteRegion != null && mDeleteRegion.contains(screenX, screenY)) {
            DropTarget deleteZone = findDeleteZone(this);
            // When no delete zone is found, the search falls back to the ordinary hit test below.
            if (deleteZone != null) {
                return deleteZone;
            }
        }
        return findDropTarget(this, (int) screenX, (int) screenY);
    }

    private DropTarget findDropTarget(ViewGroup group, int screenX, int screenY) {
        // Children are tried from last to first, so the one drawn on top wins. Inside a child that
        // is hit, a deeper drop target wins over the child itself, and an invisible or missed
        // child is skipped along with everything inside it.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(mLocation);
            mHitRect.set(mLocation[0], mLocation[1], mLocation[0] + child.getWidth(), mLocation[1] + child.getHeight());
            if (!mHitRect.contains(screenX, screenY)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                DropTarget inner = findDropTarget((ViewGroup) child, screenX, screenY);
                if (inner != null) {
                    return inner;
                }
            }
            if (child instanceof DropTarget) {
                return (DropTarget) child;
            }
        }
        return null;
    }

    /** The delete zone is the drop target that the delete region belongs to: the one that is not the drag's source. */
    private DropTarget findDeleteZone(ViewGroup group) {
        // Only this layer's direct children are checked, in order, and the first visible drop
        // target that is not the drag source is taken.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DropTarget && child != mDragSource && child.getVisibility() == VISIBLE) {
                return (DropTarget) child;
            }
        }
        return null;
    }

    /** The finger's position in the target's own coordinates. */
    private int[] targetPoint(DropTarget target) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        // Example: a layer at screen (0, 100), a finger at (50, 60) in it and a target at screen
        // (0, 120) give (50, 40); a target that is not a View gets screen coordinates.
        int x = (int) (own[0] + mLastX);
        int y = (int) (own[1] + mLastY);
        if (target instanceof View) {
            ((View) target).getLocationOnScreen(mLocation);
            x -= mLocation[0];
            y -= mLocation[1];
        }
        return new int[]{x, y};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mDragBitmap != null) {
            // Drawn after the children, so the dragged picture sits above them.
            canvas.drawBitmap(mDragBitmap, mLastX - mTouchOffsetX, mLastY - mTouchOffsetY, mPaint);
        }
    }
}
