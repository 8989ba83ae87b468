package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One screen of the home desktop: a grid of cells, each holding at most one shortcut view. A touch
 * records the touched cell as this layout's tag ({@link CellInfo}), which the long click reads to
 * know what to drag.
 */
public class CellLayout extends ViewGroup {

    /**
     * The cell under a touch: its view (null for an empty cell), its position and its screen.
     */
    public static final class CellInfo {
        private View mCell;
        private int mCellX = -1;
        private int mCellY = -1;
        private int mScreen = -1;

        public View getCell() {
            return mCell;
        }

        public int getCellX() {
            return mCellX;
        }

        public int getCellY() {
            return mCellY;
        }

        public int getScreen() {
            return mScreen;
        }
    }

    /**
     * The cell that a child sits in.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    private int mCountX = 3;
    private int mCountY = 2;
    private int mScreen;
    private final CellInfo mCellInfo = new CellInfo();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(mCellInfo);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setScreen(int screen) {
        mScreen = screen;
    }

    public int getScreen() {
        return mScreen;
    }

    /**
     * Puts a view in a cell; a view already there is replaced.
     */
    public void addViewToCell(View view, int cellX, int cellY) {
        View previous = getChildAt(cellX, cellY);
        if (previous != null) {
            removeView(previous);
        }
        addView(view, new LayoutParams(cellX, cellY));
    }

    /**
     * The view in that cell, or null.
     */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean isOccupied(int cellX, int cellY) {
        return getChildAt(cellX, cellY) != null;
    }

    /**
     * The first empty cell, row by row, as {x, y}; null when the screen is full.
     */
    public int[] findVacantCell() {
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (!isOccupied(x, y)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /**
     * The cell under a point given in this layout's coordinates, clamped to the grid, as {x, y}.
     */
    public int[] pointToCell(int x, int y) {
        int cellWidth = Math.max(1, getWidth() / mCountX);
        int cellHeight = Math.max(1, getHeight() / mCountY);
        return new int[]{Math.max(0, Math.min(mCountX - 1, x / cellWidth)),
                Math.max(0, Math.min(mCountY - 1, y / cellHeight))};
    }

    /**
     * Records the touched cell in the tag before the children see the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] cell = pointToCell((int) event.getX(), (int) event.getY());
            mCellInfo.mCellX = cell[0];
            mCellInfo.mCellY = cell[1];
            mCellInfo.mScreen = mScreen;
            mCellInfo.mCell = getChildAt(cell[0], cell[1]);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / mCountX;
        int cellHeight = height / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / mCountX;
        int cellHeight = (b - t) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellWidth;
            int top = lp.cellY * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }
}
