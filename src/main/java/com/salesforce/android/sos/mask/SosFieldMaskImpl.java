package com.salesforce.android.sos.mask;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosEndReason;
import com.salesforce.android.sos.api.SosListener;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.api.SosShareTypeListener;
import com.salesforce.android.sos.api.SosState;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

/**
 * Masks the owner view's content while screen sharing is live, drawing the mask drawable over it.
 * The owner view calls initializeMasking when it attaches, terminateMasking when it detaches, and
 * drawMasked when it draws.
 */
public class SosFieldMaskImpl implements SosListener, SosShareTypeListener {
    /**
     * Shared by every instance. It is created on first use in getDefaultDrawable and never
     * replaced.
     */
    private static Drawable mDefaultDrawable;
    private static final a log = c_2.c(SosFieldMaskImpl.class);
    private final View mOwnerView;
    private final AttributeSet mAttributeSet;
    private boolean mHasFocus;
    private boolean mIsMasked;
    private boolean mIsUsingFocusMasking;
    private boolean mForceViewExposed;
    private Drawable mMaskDrawable;

    private final int mDefStyleAttribute;
    private final int mDefStyleResource;

    private boolean mIsAttachedToWindow;

    public SosFieldMaskImpl(View ownerView){
        this(ownerView, null);
    }

    public SosFieldMaskImpl(View ownerView, AttributeSet attributeSet) {
        this(ownerView, attributeSet, 0);
    }

    public SosFieldMaskImpl(View ownerView, AttributeSet attributeSet, int defStyleAttribute){
        this(ownerView, attributeSet, defStyleAttribute, 0);
    }

    public SosFieldMaskImpl(View ownerView, AttributeSet attributeSet, int defStyleAttribute, int defStyleRes){
        mIsUsingFocusMasking = true;
        mForceViewExposed = false;
        // Starts masked, so the content stays hidden until initializeMasking computes the real
        // state.
        mIsMasked = true;
        mIsAttachedToWindow = false;

        mOwnerView = ownerView;
        mAttributeSet = attributeSet;
        mDefStyleAttribute = defStyleAttribute;
        mDefStyleResource = defStyleRes;

        // Runs before attachment, so the updateMaskedState calls inside it return early and only
        // store the values.
        configure();
    }

    private void configure(){

        Drawable maskDrawable = null;
        boolean useFocusMasking = true;

        /*
         * If we have attribute set
         */
        if (mAttributeSet != null) {
            /*
             * Get style attributes and extract the values for the mask drawable
             */
            TypedArray typedArray = mOwnerView.getContext()
                    .obtainStyledAttributes(mAttributeSet, R.styleable.SosMaskedField, mDefStyleAttribute, mDefStyleResource);

            // A missing attribute gives null, which setMaskDrawable replaces with the shared
            // default drawable.
            maskDrawable = typedArray.getDrawable(R.styleable.SosMaskedField_sos_mask_drawable);
            useFocusMasking = typedArray.getBoolean(R.styleable.SosMaskedField_sos_use_focus_masking, true);

            // The TypedArray must be recycled once read; the drawable and flag taken from it stay
            // valid.
            typedArray.recycle();

        }

        /*
         * Set the mask from above if the value is null, we will use default drawable
         */
        setMaskDrawable(maskDrawable);
        useFocusMasking(useFocusMasking);
    }

    /**
     * Builds the gray rounded-rectangle default once and returns the same instance on every later
     * call.
     */
    public static Drawable getDefaultDrawable(){
        /*
         * The static field that holds the default drawable was not created, lets create
         */
        if(mDefaultDrawable == null){
            // Eight radii, one x/y pair per corner, give 20-pixel rounded corners; the null inset
            // makes the shape solid.
            float outerR[] =  new float[] {20, 20, 20, 20, 20, 20, 20, 20};
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(Color.GRAY);

            mDefaultDrawable = shapeDrawable;
        }

        return mDefaultDrawable;

    }


    /**
     * A view without a resource id makes getResourceEntryName throw NotFoundException, so only the
     * class is logged.
     */
    private String getOwnerViewIdentification(){

        final String viewClass = mOwnerView.getClass().getCanonicalName();

        try{
            String viewId =  mOwnerView.getResources().getResourceEntryName(mOwnerView.getId());
            return " ResId=" + viewId + " Class=" + viewClass;
        } catch (Resources.NotFoundException e){
            return " Class=" + viewClass;
        }

    }

    private String getOwnerVisiblity(){
        final int visibility = mOwnerView.getVisibility();

        switch (visibility) {
            case View.INVISIBLE: return "INVISIBLE";
            case View.GONE:      return "GONE";
            // Any unrecognised visibility value is reported as VISIBLE.
            default:
            case View.VISIBLE:   return "VISIBLE";
        }

    }

    private void logOwnerState(){

        log.e("initializeMasking: Owner View {} focus and its visibility is {}. {}",
                mHasFocus ? "has" : "does not have",
                getOwnerVisiblity(),
                getOwnerViewIdentification()
        );

    }

    private void reportMaskedState(){

        if(FieldMaskingManager.getInstance() != null){
            FieldMaskingManager.getInstance().setViewMasked(mOwnerView, mIsMasked);
        }

    }

    /**
     * Does nothing before initializeMasking or after terminateMasking. Otherwise it reports and
     * redraws when the state changed or forceUpdate is set.
     */
    private void updateMaskedState(boolean forceUpdate){

        /*
         * Save current masked state of this object
         */
        boolean oldMaskState = mIsMasked;

        if(!mIsAttachedToWindow){
            return;
        }

        /*
         * Compute the mask state and if it changed report it
         */
        if(isMasked() != oldMaskState || forceUpdate){

            log.e("updateMaskedState: Mask drawable is now {} and View content is {}. {}",
                    mForceViewExposed ? "hidden" : "shown",
                    mForceViewExposed ? "exposed" : "hidden",
                    getOwnerViewIdentification()
            );

            reportMaskedState();

            /*
             * Cause the owner view to redraw itself
             */
            mOwnerView.invalidate();
        }

    }

    /**
     * Returns true whenever the view is masked, even with no drawable. The bounds are reset on
     * every call to follow the owner's current size.
     */
    public boolean drawMasked(Canvas canvas){

        /*
         * If we are currently masked, Draw the mask drawable now
         */
        if(mIsMasked) {
            if (mMaskDrawable != null) {
                mMaskDrawable.setBounds(0, 0, mOwnerView.getWidth(), mOwnerView.getHeight());
                mMaskDrawable.draw(canvas);
            }

            return true;
        }

        return false;
    }

    /**
     * This is called by every owner view during attachment, it will register the required listeners
     * and update the masked state.
     */
    public void initializeMasking(){

        // Must be set before updateMaskedState(true) below, which otherwise returns without doing
        // anything.
        mIsAttachedToWindow = true;
        mHasFocus = mOwnerView.isFocused();

        logOwnerState();

        // Replaces any focus listener already on the owner view; terminateMasking sets it back to
        // null.
        mOwnerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {

                mHasFocus = focus;
                logOwnerState();
                updateMaskedState(false);

            }
        });

        Sos.addListener(this);
        Sos.addShareTypeListener(this);

        // Forced so the manager hears the initial state even when it equals the starting value of
        // true.
        updateMaskedState(true);

    }

    /**
     * Recomputes the masked state from the session state, the forced exposure and the focus.
     *
     * @return Value (true, false) if the something is masked
     */
    public boolean isMasked(){

        // For example, during an active shared session, a focused field with focus masking on is
        // exposed. With focus masking off, the same field stays masked.
        mIsMasked = !(!Sos.isSessionActive()
                || !Sos.isScreenSharingEnabled()
                || Sos.getState() == SosState.Idle
                || Sos.getState() == SosState.Disconnected
                || mForceViewExposed
                || (mIsUsingFocusMasking && mHasFocus));

        return mIsMasked;
    }

    public boolean isUsingFocusMasking(){
        return mIsUsingFocusMasking;
    }

    @Override
    public void onScreenSharingToggled(boolean enabled) {
        // Forced so the manager and the view are refreshed even when the computed state does not
        // change.
        updateMaskedState(true);
    }

    @Override
    public void onShareTypeChange(SosShareType shareType) {
        /*
         * We are not higher level component, we should not care if the Share type changes or not!
         */
    }

    @Override
    public void onSessionCreated() {
        /*
         * We are not higher level component, we should not care if the session is created!
         */
    }

    @Override
    public void onSessionEnded(SosEndReason reason) {
        /*
         * We are not higher level component, we should not care if the session ends!
         */
    }

    @Override
    public void onSessionStateChange(SosState oldState, SosState newState) {
        // Transitions out of Connected or Disconnected force an update; other transitions update
        // only when the computed state changes.
        if (oldState == SosState.Connected || oldState== SosState.Disconnected) {
            updateMaskedState(true);
        } else {
            updateMaskedState(false);
        }
    }

    public void setMaskDrawable(Drawable drawable){
        if(drawable ==  null){
            log.e("setMaskDrawable: Setting default mask drawable. {}", getOwnerViewIdentification());
            mMaskDrawable = getDefaultDrawable();
        }else{
            log.e("setMaskDrawable: Setting custom mask drawable. {}", getOwnerViewIdentification());
            mMaskDrawable = drawable;
        }

        // Redraws so the new drawable shows at once.
        mOwnerView.invalidate();

    }

    /**
     * Used to mask/unmask the field. Passing false forces the view exposed until the next call.
     *
     * @param show If the mask drawable should be shown
     */
    public void showMask(boolean show){

        log.e("showMask({}) called for {}", show, getOwnerViewIdentification());

        /*
         * Force view exposure when the mask should not be shown
         */
        mForceViewExposed = !show;

        /*
         * Update the state
         */
        updateMaskedState(false);

    }


    public void terminateMasking(){

        log.e("terminateMasking called for {}", getOwnerViewIdentification());

        Sos.removeListener(this);
        Sos.removeShareTypeListener(this);

        mOwnerView.setOnFocusChangeListener(null);

        if(FieldMaskingManager.getInstance() != null){
            FieldMaskingManager.getInstance().removeView(mOwnerView);
        }

        // Cleared last. Any late callback then returns early in updateMaskedState.
        mIsAttachedToWindow = false;

    }

    /**
     * Whether we should use focus masking to exposure the field or not
     *
     * @param useFocusMask boolean if we should
     */
    public void useFocusMasking(boolean useFocusMask){

        log.e("useFocusMasking: Focus Masking is {}. {}",
                useFocusMask ? "enabled" : "disabled",
                getOwnerViewIdentification()
        );

        // Stored even before attachment and applied at the next state computation.
        mIsUsingFocusMasking = useFocusMask;

        updateMaskedState(false);
    }

}
