/*
 * Holds the four corner texts and an arbitrary entity for one page of a view pager, plus flags for
 * hiding the right-side view and for a loading state. Only the top-right and bottom-right texts
 * can change after construction.
 */
package mobi.ixrito.mobile.lappli.models.viewPager;

import java.io.Serializable;

/**
 * This class contains information to display into the ViewPager
 */
public class GenericViewPagerEntry implements Serializable {

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean mIsRightViewHidden = false;
    private boolean mIsLoading = false;

    private String mTopLeft;
    private String mTopRight;
    private String mBottomLeft;
    private String mBottomRight;

    /**
     * Any object tied to the page; serializing the entry also serializes this object, so it must
     * be serializable or null when the entry is written.
     */
    private Object mEntity;

    public GenericViewPagerEntry(final String topLeft, final String topRight, final String bottomLeft, final String bottomRight, final Object entity) {
        this.mTopLeft = topLeft;
        this.mTopRight = topRight;
        this.mBottomLeft = bottomLeft;
        this.mBottomRight = bottomRight;
        this.mEntity = entity;
    }

    public String getTopLeft() {
        return mTopLeft;
    }

    public String getTopRight() {
        return mTopRight;
    }

    public void setTopRight(String topRight) {
        this.mTopRight = topRight;
    }

    public String getBottomLeft() {
        return mBottomLeft;
    }

    public String getBottomRight() {
        return mBottomRight;
    }

    public Object getEntity() {
        return mEntity;
    }

    public void setRightViewHidden(boolean isRightViewHidden) {
        this.mIsRightViewHidden = isRightViewHidden;
    }

    public void setBottomRight(String mBottomRight) {
        this.mBottomRight = mBottomRight;
    }

    public boolean isRightViewHidden() {
        return mIsRightViewHidden;
    }

    public void setLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public boolean isLoading() {
        return mIsLoading;
    }
}
