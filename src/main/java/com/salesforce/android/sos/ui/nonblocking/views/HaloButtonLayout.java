package com.salesforce.android.sos.ui.nonblocking.views;

import android.graphics.Point;

import com.salesforce.android.sos.component.Component;

import java.util.Vector;

/***
 * This is the model class to represent the layout of the halo buttons on the main Halo
 * view controller.
 */
public abstract class HaloButtonLayout implements Component {

    /**
     * mAngles[i] is the start angle of mButtons[i]. Both are set by buildLayout, in ascending
     * angle order and of equal length.
     */
    protected HaloButton[] mButtons;
    protected float[] mAngles;

    private Halo mOwnerHalo;

    /**
     * This must fill mButtons and mAngles; setup calls it before touching the buttons.
     */
    abstract void buildLayout();

    @Override
    public void setup() {
        buildLayout();
        for (HaloButton button : mButtons) {
            button.setup();
        }
    }

    @Override
    public void teardown() {
        for (HaloButton button : mButtons) {
            button.teardown();
        }
        // After teardown, getTouchAngle returns 0 for every touch.
        mOwnerHalo = null;
    }

    /***
     * Utility method to get the degree measurement between the positive x axis and the given point
     * around the halo's center.
     */
    private double getTouchAngle(float x, float y) {
        // Without an owner there is no center, so every touch maps to 0 degrees.
        if (mOwnerHalo == null) {
            return 0;
        }

        Point origin = new Point(mOwnerHalo.getWidth() / 2, mOwnerHalo.getHeight() / 2);

        // change the origin point back to 0,0
        Vector<Float> aVector = new Vector<>();
        aVector.add(0, x - origin.x);
        aVector.add(1, y - origin.y);

        // normalize the vector
        float length = (float) Math.sqrt(Math.pow(aVector.get(0), 2) + Math.pow(aVector.get(1), 2));
        aVector.set(0, aVector.get(0) / length);
        aVector.set(1, aVector.get(1) / length);

        // reference vector points along the positive x axis
        Vector<Float> referenceVector = new Vector<>();
        referenceVector.add(0, 1.0f);
        referenceVector.add(1, 0.0f);

        // get the angle
        double angleRadians = (float) Math.acos((referenceVector.get(0) * aVector.get(0)) + (referenceVector.get(1) * aVector.get(0)));
        // acos yields 0–180 degrees for any point. Points above the center are mapped to 180–360,
        // so angles run clockwise in screen coordinates like Canvas arcs.
        double angleDegrees = Math.toDegrees(angleRadians);


        // subtract the degrees for the quadrants
        if (y < origin.y) {
            angleDegrees = (360 - angleDegrees);
        }

        return angleDegrees;
    }

    /***
     * Method to return the halo button whose "pie slice" contains the given location.
     * @param x the x location
     * @param y the y location
     * @return the halo button that is at the location
     */
    HaloButton getButton(float x, float y) {
        int foundIndex = -1;

        double clickedAngle = getTouchAngle(x, y);
        for (int i = 0, len = mAngles.length; i < len; i++) {
            // This picks the last start angle not above the touch. With {0.5, 180.5}, 90 maps to
            // index 0, while 200 and 0.2 map to the last button, whose wedge wraps past 360.
            if (clickedAngle < mAngles[i]) {
                foundIndex = --i;
                break;
            }
        }

        if (foundIndex < 0) {
            foundIndex = mAngles.length - 1;
        }

        return mButtons[foundIndex];
    }

    boolean isAnyButtonSelected() {
        for (HaloButton button : mButtons) {
            if (button.isChecked()) {
                return true;
            }
        }

        return false;
    }

    /***
     * Setter for the interaction state
     * @param buttonId   the id to match
     * @param selected the state to set
     */
    void setButtonCheckedState(int buttonId, boolean selected) {
        for (HaloButton button : mButtons) {
            // Every button with a matching id gets the state, not just the first.
            if (button.getId() == buttonId) {
                button.setChecked(selected);
            }
        }
    }

    /***
     * Utility method to add all the halo buttons to the halo.
     * @param halo the halo instance.
     */
    void setOwnerHalo(Halo halo) {
        // Call this after setup, because buttons exist only once buildLayout has run.
        mOwnerHalo = halo;
        for (HaloButton button : mButtons) {
            mOwnerHalo.addView(button);
        }
    }

    void showButtonIcons(boolean showIcon) {
        for (HaloButton button : mButtons) {
            button.setShowIcons(showIcon);
        }
    }
}
