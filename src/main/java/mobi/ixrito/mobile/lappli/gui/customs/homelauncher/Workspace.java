package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragController;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragScroller;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DragSource;
import mobi.ixrito.mobile.lappli.gui.customs.homelauncher.dragdrop.DropTarget;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;

/**
 * The home desktop: its screens of shortcut cells ({@link CellLayout}) side by side, one shown at
 * a time and changed by a horizontal swipe. A long press on a moveable shortcut drags it (through
 * the {@link DragController}) to an empty cell of any screen, or to the delete zone; each move is
 * saved in the {@link LauncherModel}.
 */
public class Workspace extends ViewGroup implements DragSource, DropTarget, DragScroller {

    private LauncherModel mLauncherModel;
    private DragController mDragger;
    private CirclePageIndicator mPagerIndicator;
    private View.OnClickListener mShortcutClickListener;
    private View.OnLongClickListener mShortcutLongClickListener;

    private int mCurrentScreen = LauncherSettingsHelper.getDefaultScreen();
    /** The cell that the shortcut being dragged comes from, or null. */
    private CellLayout.CellInfo mDragInfo;
    private View mDraggedView;

    private final int mTouchSlop;
    private float mDownX;
    private boolean mSwiping;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setModel(LauncherModel launcherModel) {
        mLauncherModel = launcherModel;
    }

    public void setDragger(DragController dragger) {
        mDragger = dragger;
    }

    public void setPagerIndicator(CirclePageIndicator pagerIndicator) {
        mPagerIndicator = pagerIndicator;
    }

    /** The indicator shows only when there is more than one screen. */
    public void setPageIndicatorVisibility(int screens) {
        if (mPagerIndicator != null) {
            mPagerIndicator.setVisibility(screens > 1 ? VISIBLE : GONE);
        }
    }

    /**
     * Builds the screens and puts each shortcut of the model's desktop in its cell; a shortcut
     * whose cell is taken or off the grid goes to the first empty cell. Taps and long presses on
     * the shortcuts go to the listener.
     */
    public <L extends View.OnClickListener & View.OnLongClickListener> void addShorcutsInWorkspace(L listener) {
        mShortcutClickListener = listener;
        mShortcutLongClickListener = listener;
        removeAllViews();
        for (int screen = 0; screen < LauncherSettingsHelper.getDesktopScreens(); screen++) {
            CellLayout cellLayout = new CellLayout(getContext());
            cellLayout.setScreen(screen);
            cellLayout.setGridSize(mLauncherModel.getDesktopColumns(), mLauncherModel.getDesktopRows());
            cellLayout.setOnLongClickListener(listener);
            addView(cellLayout);
        }
        List<ShortcutEntry> misplaced = new ArrayList<>();
        for (ShortcutEntry shortcut : mLauncherModel.getDesktopShortcutsMap().values()) {
            CellLayout cellLayout = getScreen(shortcut.getScreen());
            if (cellLayout == null || shortcut.getCellX() < 0 || shortcut.getCellX() >= cellLayout.getCountX()
                    || shortcut.getCellY() < 0 || shortcut.getCellY() >= cellLayout.getCountY()
                    || cellLayout.isOccupied(shortcut.getCellX(), shortcut.getCellY())) {
                misplaced.add(shortcut);
            } else {
                cellLayout.addViewToCell(createShortcutView(shortcut), shortcut.getCellX(), shortcut.getCellY());
            }
        }
        for (ShortcutEntry shortcut : misplaced) {
            if (!placeInFirstVacantCell(shortcut)) {
                mLauncherModel.removeFromDesktopMap(shortcut);
                mLauncherModel.deleteItemFromDatabase(shortcut);
            }
        }
        snapToScreen(Math.min(mCurrentScreen, getChildCount() - 1));
    }

    /**
     * Adds a shortcut where the "add" button stands and moves the button to the next empty cell,
     * or off the desktop when none is left; without the button, the shortcut takes the first
     * empty cell.
     */
    public void addShortcutAtTheEnd(ShortcutEntry shortcut) {
        ShortcutEntry addButton = mLauncherModel.getShortcutAddedOnDesktop(ShortcutEntry.ShortcutsEnum.ADD);
        View addButtonView = addButton == null ? null : findShortcutView(addButton);
        if (addButtonView == null) {
            placeInFirstVacantCell(shortcut);
            return;
        }
        CellLayout cellLayout = (CellLayout) addButtonView.getParent();
        cellLayout.removeView(addButtonView);
        cellLayout.addViewToCell(createShortcutView(shortcut), addButton.getCellX(), addButton.getCellY());
        shortcut.updateCell(addButton.getScreen(), addButton.getCellX(), addButton.getCellY());
        mLauncherModel.saveShortcutInModel(shortcut);
        if (!placeInFirstVacantCell(addButton)) {
            mLauncherModel.removeFromDesktopMap(addButton);
            mLauncherModel.deleteItemFromDatabase(addButton);
        }
    }

    /** Puts the shortcut in the first empty cell, screen by screen, and saves it; false when the desktop is full. */
    private boolean placeInFirstVacantCell(ShortcutEntry shortcut) {
        for (int screen = 0; screen < getChildCount(); screen++) {
            CellLayout cellLayout = getScreen(screen);
            int[] cell = cellLayout.findVacantCell();
            if (cell != null) {
                cellLayout.addViewToCell(createShortcutView(shortcut), cell[0], cell[1]);
                shortcut.updateCell(screen, cell[0], cell[1]);
                mLauncherModel.saveShortcutInModel(shortcut);
                return true;
            }
        }
        return false;
    }

    private View createShortcutView(ShortcutEntry shortcut) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(shortcut.getLabel());
        view.setTextColor(getResources().getColor(R.color.dark));
        view.setCompoundDrawablesWithIntrinsicBounds(0, shortcut.getIcon(), 0, 0);
        view.setTag(shortcut);
        view.setOnClickListener(mShortcutClickListener);
        view.setOnLongClickListener(mShortcutLongClickListener);
        return view;
    }

    private View findShortcutView(ShortcutEntry shortcut) {
        CellLayout cellLayout = getScreen(shortcut.getScreen());
        return cellLayout == null ? null : cellLayout.getChildAt(shortcut.getCellX(), shortcut.getCellY());
    }

    private CellLayout getScreen(int screen) {
        return screen >= 0 && screen < getChildCount() ? (CellLayout) getChildAt(screen) : null;
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    /** Shows that screen (clamped to the ones there are) and moves the indicator to it. */
    public void snapToScreen(int screen) {
        mCurrentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(mCurrentScreen * getWidth(), 0);
        if (mPagerIndicator != null && getChildCount() > 0) {
            mPagerIndicator.setCurrentItem(mCurrentScreen);
        }
    }

    /** The desktop can't be edited while a shortcut is being dragged. */
    public boolean isLocked() {
        return mDragInfo != null;
    }

    /** A long press starts a drag only when it is not part of a swipe. */
    public boolean allowLongPress() {
        return !mSwiping;
    }

    /**
     * Drags the shortcut of that cell, when it can move: it is hidden in its cell while its
     * picture follows the finger.
     */
    public void startDrag(CellLayout.CellInfo cellInfo) {
        View cell = cellInfo.getCell();
        if (cell == null || !(cell.getTag() instanceof ShortcutEntry) || !((ShortcutEntry) cell.getTag()).isMoveable()
                || mDragger == null) {
            return;
        }
        mDragInfo = cellInfo;
        mDraggedView = cell;
        mDragger.startDrag(cell, this, cell.getTag(), DragController.DRAG_ACTION_MOVE);
        cell.setVisibility(INVISIBLE);
    }

    // ================================================= DROP TARGET =================================================

    /** The cell under the drop point on the screen shown, or null. */
    private int[] dropCell(int x, int y) {
        CellLayout cellLayout = getScreen(mCurrentScreen);
        return cellLayout == null ? null : cellLayout.pointToCell(x, y);
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        int[] cell = dropCell(x, y);
        if (cell == null || !(dragInfo instanceof ShortcutEntry)) {
            return false;
        }
        View occupant = getScreen(mCurrentScreen).getChildAt(cell[0], cell[1]);
        return occupant == null || occupant == mDraggedView;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
        int[] cell = dropCell(x, y);
        ShortcutEntry shortcut = (ShortcutEntry) dragInfo;
        if (mDraggedView != null && mDraggedView.getParent() != null) {
            ((ViewGroup) mDraggedView.getParent()).removeView(mDraggedView);
        }
        View view = mDraggedView != null ? mDraggedView : createShortcutView(shortcut);
        getScreen(mCurrentScreen).addViewToCell(view, cell[0], cell[1]);
        shortcut.updateCell(mCurrentScreen, cell[0], cell[1]);
        mLauncherModel.saveShortcutInModel(shortcut);
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
    }

    // ================================================= DRAG SOURCE =================================================

    /** A shortcut dropped on the delete zone leaves the desktop; any other end shows it again. */
    @Override
    public void onDropCompleted(View target, boolean success) {
        if (mDraggedView != null) {
            if (success && target != this && mDraggedView.getParent() != null) {
                ((ViewGroup) mDraggedView.getParent()).removeView(mDraggedView);
            } else {
                mDraggedView.setVisibility(VISIBLE);
            }
        }
        mDraggedView = null;
        mDragInfo = null;
    }

    // ================================================= SCROLLING =================================================

    @Override
    public void scrollLeft() {
        snapToScreen(mCurrentScreen - 1);
    }

    @Override
    public void scrollRight() {
        snapToScreen(mCurrentScreen + 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isLocked() && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mSwiping = true;
                }
                break;
            default:
                break;
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - mDownX;
            if (mSwiping && dx < -mTouchSlop) {
                scrollRight();
            } else if (mSwiping && dx > mTouchSlop) {
                scrollLeft();
            }
            mSwiping = false;
        }
        return true;
    }

    // ================================================= LAYOUT =================================================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrentScreen * width, 0);
    }
}
