/*
 * Draws a session status display inside an oval. Connection, masking, screen-sharing, halo,
 * audio/video and recording events each set a flag, and every change goes through
 * updateStatusContent. That method resets the drawing flags with clearStatusDisplay, picks one
 * display case, and sets paints, text and child-view visibility on the shared WaterlineTextManager
 * before calling invalidate. onDraw then paints only what the flags allow. Nothing is chosen until
 * onSizeChanged has computed the bounds and text regions, and setup must run to register the
 * listeners that teardown removes.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.api.SosConnectionListener;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.api.SosMaskingListener;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.api.SosShareTypeListener;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.component.Components;
import com.salesforce.android.sos.ui.DrawableUtils;
import com.salesforce.android.sos.ui.nonblocking.AVStatusEvent;
import com.salesforce.android.sos.ui.nonblocking.HaloStateEvent;
import com.salesforce.android.sos.ui.nonblocking.RecordingEnabledEvent;
import com.salesforce.android.sos.ui.nonblocking.UserLifecycleEvent;
import com.salesforce.android.sos.ui.nonblocking.UserSession;
import com.salesforce.android.sos.util.CoordinateF;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * As a Component, its setup and teardown bracket the bus and Sos listener registrations; as a
 * listener it receives masking, connection and share-type callbacks from Sos directly.
 */
public class Status extends FrameLayout implements Component,
        SosMaskingListener,
        SosConnectionListener,
        SosShareTypeListener {

    /**
     * Alpha for the waterline arc on Paint's 0 to 255 scale. It is applied after each setColor
     * call because setColor replaces the alpha with the color's own.
     */
    private static final int WATERLINE_ALPHA = 204;

    /**
     * Status inputs written by the callbacks and read only by updateStatusContent; none of them
     * draws anything by itself.
     */
    private boolean mVideoMuted;
    private boolean mAudioMuted;
    private boolean mNetworkPoor;
    private String mAgentName;
    /**
     * Counts only when non-null and non-empty; an empty string falls through to the
     * connection-state cases.
     */
    private String mDecisionText;
    private boolean mScreenSharingDisabled;
    private boolean mSessionControlMaximized;
    private boolean mMaskedFieldsExposed;
    private boolean mRecordingEnabled;
    /**
     * Set by setContextMessage and cleared by a delayed runnable on mHandler. While non-null it
     * overrides every other display case, paused included.
     */
    private String mTimedContextMessage;

    /**
     * Filled by Status_MembersInjector after the constructor returns, so both are null during
     * construction and usable from setup onward.
     */
    @Inject Handler mHandler;
    @Inject EventBus mUxBus;

    /**
     * Created in onSizeChanged. Draw flags can only turn on after mSizeInitialized, which is set
     * in that same method, so onDraw uses it only once it exists.
     */
    private RectF mBoundsRect;
    private Paint mBackgroundPaint;
    private Paint mWaterlinePaint;
    /**
     * Owns the waterline state and the full, upper and lower text areas. updateStatusContent
     * writes text into it and onDraw reads the laid-out areas back.
     */
    private WaterlineTextManager mWaterlineTextManager;

    private Drawable mConnectingIcon;
    /**
     * Filled in onSizeChanged from the centered square of the upper region and reused for every
     * draw of the connecting icon.
     */
    private Rect mConnectingIconRect = new Rect();

    private View mUpperProgressView;
    private AudioLevelView mAudioLevelView;
    private RecordingView mRecordingView;

    /**
     * Per-draw switches: clearStatusDisplay resets them all, updateStatusContent sets some of
     * them, and onDraw reads them.
     */
    private boolean mDrawBackground;
    private boolean mDrawWaterline;
    private boolean mDrawConnectingIcon;
    private boolean mDrawFullAreaText;
    private boolean mDrawTopText;
    private boolean mDrawLowerText;

    /**
     * Becomes true on the first onSizeChanged and is never reset; until then updateStatusContent
     * returns at once.
     */
    private boolean mSizeInitialized = false;

    /**
     * NONE is grouped with INITIALIZING, CONNECTING_SERVICE, QUEUED, AGENT_JOINING and RECONNECTING
     * in updateStatusContent and setUpperGraphic.
     */
    private int mConnectionState = UserSession.NONE;

    /**
     * Called by Status_Factory, which then injects mHandler and mUxBus.
     */
    @Inject
    public Status(Context context) {
        super(context);
        // A FrameLayout with no background skips onDraw by default; without this the oval, arc,
        // icon and text would never be painted.
        setWillNotDraw(false);
        setId(R.id.sos_view_status);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWaterlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWaterlineTextManager = new WaterlineTextManager(context, this);
        // Starts large; clearStatusDisplay restores this state before every content update too.
        mWaterlineTextManager.setWaterlineState(WaterlineTextManager.WATERLINE_LARGE);

        //create animated progress view
        mUpperProgressView = new QueueWaitingAnimationView(getContext());
        // Children are added in this order, so the recording view sits above the audio level view,
        // which sits above the progress view. Their sizes and positions are set in onSizeChanged.
        addView(mUpperProgressView);

        // Create audio level indicator view.
        mAudioLevelView = new AudioLevelView(getContext());
        addView(mAudioLevelView);

        mRecordingView = new RecordingView(getContext());
        addView(mRecordingView);
    }

    /**
     * Resolves a color resource id to an ARGB int through ContextCompat.
     */
    private int getColor(int resource) {
        return ContextCompat.getColor(getContext(), resource);
    }

    /**
     * Gives the lower-line label for the connecting cases. CONNECTING_SERVICE shares the
     * initializing text, and any other state yields the literal Unknown. That includes NONE, which
     * updateStatusContent also treats as connecting, so NONE shows Unknown.
     */
    private String getStateStatusText() {
        int state = mConnectionState;
        switch (state) {
            case UserSession.INITIALIZING:
            case UserSession.CONNECTING_SERVICE:
                return getResources().getString(R.string.sos_ui_status_initializing);
            case UserSession.QUEUED:
                return getResources().getString(R.string.sos_ui_status_queued);
            case UserSession.AGENT_JOINING:
                return getResources().getString(R.string.sos_ui_status_connecting);
            case UserSession.RECONNECTING:
                return getResources().getString(R.string.sos_reconnecting);
            default:
                return "Unknown";
        }
    }

    /**
     * Only turns things on, because clearStatusDisplay has already hidden the progress view and
     * cleared the icon flag. The icon is reset first so a stale one is never drawn. AGENT_JOINING
     * and RECONNECTING show a tinted icon in mConnectingIconRect instead of the progress view.
     */
    private void setUpperGraphic() {
        mConnectingIcon = null;
        switch (mConnectionState) {
            case UserSession.NONE:
            case UserSession.CONNECTING_SERVICE:
            case UserSession.INITIALIZING:
                mUpperProgressView.setVisibility(VISIBLE);
                break;
            case UserSession.AGENT_JOINING:
            case UserSession.RECONNECTING:
                mDrawConnectingIcon = true;
                mConnectingIcon = DrawableUtils.getColoredIcon(getContext(),
                        R.drawable.sos_ui_connecting, R.color.salesforce_contrast_tertiary);
                break;
            case UserSession.QUEUED:
                mUpperProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the audio level view just above the waterline, at the waterline y minus 1.25 times its
     * own height. For example, a waterline at 300 with a 40 px view gives y 250. onDraw calls this
     * on every draw, so the view is moved and invalidated only when y would change by more than
     * 0.01 px.
     */
    private void updateAudioLevelPosition() {
        CoordinateF waterlinePos = mWaterlineTextManager.getWaterlinePos();
        // Position audio level indicator just above the waterline.
        float viewHeight = mAudioLevelView.getHeight();
        float audioLevelY = waterlinePos.getY() - 1.25f * viewHeight;
        if (Math.abs(audioLevelY - mAudioLevelView.getY()) > 0.01f) {
            mAudioLevelView.setX(waterlinePos.getX());
            mAudioLevelView.setY(audioLevelY);
            mAudioLevelView.invalidate();
        }
    }

    /**
     * Priority order: timed context message, then non-empty decision text, then connection state.
     * Within CONNECTED the order is screen sharing disabled, masked fields, video muted, network
     * poor, audio muted, session controls maximized, default. States not in the switch leave
     * everything cleared, so nothing is drawn.
     */
    private void updateStatusContent() {
        // No content unless we're all ready to go.
        if (!mSizeInitialized) {
            // Bounds and text regions are not computed yet. The post at the end of onSizeChanged
            // runs this again once they are.
            return;
        }

        // No content below the 'render line'.
        clearStatusDisplay();

        // A timed message wins over every other case until its timer clears it.
        if (mTimedContextMessage != null) {
            mDrawBackground = true;
            mBackgroundPaint.setColor(getColor(
                    R.color.salesforce_brand_secondary));

            mDrawFullAreaText = true;
            mWaterlineTextManager.setFullAreaText(mTimedContextMessage,
                    getColor(R.color.salesforce_brand_secondary_inverted));

            invalidate();
            return;
        }

        if (mDecisionText != null && mDecisionText.length() > 0) {
            mDrawBackground = true;
            mBackgroundPaint.setColor(getColor(
                    R.color.salesforce_contrast_primary));

            mDrawFullAreaText = true;
            mWaterlineTextManager.setFullAreaText(mDecisionText,
                    getColor(R.color.salesforce_contrast_inverted));

            invalidate();
            return;
        }

        switch (mConnectionState) {

            // Connecting states
            case UserSession.NONE:
            case UserSession.AGENT_JOINING:
            case UserSession.INITIALIZING:
            case UserSession.CONNECTING_SERVICE:
            case UserSession.QUEUED:
            case UserSession.RECONNECTING:

                // Connecting cases show the dark oval, a brand-colored waterline arc and the state
                // label below it. setUpperGraphic then adds the spinner or the tinted icon above.
                mDrawBackground = true;
                mBackgroundPaint.setColor(getColor(
                        R.color.salesforce_contrast_primary));

                mDrawWaterline = true;
                mWaterlinePaint.setColor(
                        getColor(R.color.salesforce_brand_secondary));

                mDrawLowerText = true;

                mWaterlineTextManager.setLowerText(getStateStatusText(),
                        getColor(R.color.salesforce_brand_secondary_inverted));
                setUpperGraphic();
                invalidate();
                break;

            // Connected state
            case UserSession.CONNECTED:

                //screen sharing disabled
                if (mScreenSharingDisabled) {
                    mDrawBackground = true;

                    mBackgroundPaint.setColor(getColor(R.color.salesforce_contrast_primary));

                    mDrawFullAreaText = true;
                    mWaterlineTextManager.setFullAreaText(
                            getResources().getString(R.string.sos_ui_status_screen_sharing_disabled),
                            getColor(R.color.salesforce_contrast_inverted));
                    invalidate();
                    // Breaking here skips the audio level and recording steps below, so both stay
                    // hidden while sharing is off.
                    break;
                }
                //We are sharing the full screen, now what?
                else {
                    //masked fields exposed
                    if(mMaskedFieldsExposed){
                        mDrawBackground = true;

                        mBackgroundPaint.setColor(getColor(R.color.salesforce_contrast_primary));

                        mDrawFullAreaText = true;
                        mWaterlineTextManager.setFullAreaText(
                                getResources().getString(R.string.sos_ui_status_masked_fields_exposed),
                                getColor(R.color.salesforce_contrast_inverted));
                        invalidate();
                        // Like the sharing-disabled case, this break keeps the audio level and
                        // recording views hidden. The video-muted case below does not break, so it
                        // still shows them.
                        break;
                    }
                    //video muted?
                    else if (mVideoMuted) {
                        mDrawBackground = true;

                        mBackgroundPaint.setColor(getColor(R.color.salesforce_contrast_primary));
                        mDrawFullAreaText = true;
                        mWaterlineTextManager.setFullAreaText(
                                getResources().getString(R.string.sos_ui_status_agent_video_muted),
                                getColor(R.color.salesforce_contrast_inverted));
                    }
                    //network poor?
                    else if (mNetworkPoor) {
                        // Poor network and audio muted draw a dark waterline with their message in
                        // the lower text and keep the large waterline set by clearStatusDisplay.
                        mWaterlinePaint.setColor(getColor(R.color.salesforce_contrast_primary));
                        mWaterlinePaint.setAlpha(WATERLINE_ALPHA);

                        mDrawLowerText = true;
                        mDrawWaterline = true;
                        mWaterlineTextManager.setLowerText(
                                getResources().getString(R.string.sos_ui_status_network_poor),
                                getColor(R.color.salesforce_contrast_inverted));
                        mBackgroundPaint.setColor(getColor(R.color.salesforce_contrast_primary));
                    }
                    //audio muted?
                    else if (mAudioMuted) {
                        mWaterlinePaint.setColor(getColor(R.color.salesforce_contrast_primary));
                        mWaterlinePaint.setAlpha(WATERLINE_ALPHA);

                        mDrawLowerText = true;
                        mDrawWaterline = true;
                        mWaterlineTextManager.setLowerText(
                                getResources().getString(R.string.sos_ui_status_audio_muted),
                                getColor(R.color.salesforce_contrast_inverted));
                        mBackgroundPaint.setColor(getColor(R.color.salesforce_contrast_primary));
                    }
                    //session controls maximized?
                    else if (mSessionControlMaximized) {
                        // With session controls maximized the waterline stays large and shows the
                        // agent name. The final else shrinks it to small for the same name.
                        mDrawWaterline = true;

                        //branding color waterline
                        mWaterlinePaint.setColor(
                                getColor(R.color.salesforce_brand_secondary));
                        mWaterlinePaint.setAlpha(WATERLINE_ALPHA);

                        mWaterlineTextManager.setWaterlineState(WaterlineTextManager.WATERLINE_LARGE);

                        mDrawLowerText = true;
                        // A null agent name becomes an empty line of text.
                        mWaterlineTextManager.setLowerText(mAgentName == null ? "" : mAgentName,
                                getColor(R.color.salesforce_brand_secondary_inverted));
                    }
                    //none of the above, regular notification bar display state
                    else {
                        mDrawWaterline = true;

                        //branding color waterline
                        mWaterlinePaint.setColor(
                                getColor(R.color.salesforce_brand_secondary));
                        mWaterlinePaint.setAlpha(WATERLINE_ALPHA);

                        mWaterlineTextManager.setWaterlineState(WaterlineTextManager.WATERLINE_SMALL);

                        mDrawLowerText = true;
                        mWaterlineTextManager.setLowerText(mAgentName == null ? "" : mAgentName,
                                getColor(R.color.salesforce_brand_secondary_inverted));
                    }

                    // Show the audio level indicator.
                    if (mAudioLevelView != null) {
                        mAudioLevelView.setVisibility(VISIBLE);
                    }
                    // Show the recording view when recording is on.
                    if (mRecordingView != null && mRecordingEnabled) {
                        mRecordingView.setVisibility(VISIBLE);
                    }
                    invalidate();
                    break;
                }

            // The hold state is read from Sos at each update rather than kept in a field. Top and
            // lower text flags are set here, and the waterline switches to its full state.
            case UserSession.PAUSED:

                mDrawBackground = true;

                mBackgroundPaint.setColor(getColor(
                        R.color.salesforce_contrast_primary));

                SosHoldState holdState = Sos.getHoldState();
                mDrawTopText = true;
                mDrawLowerText = true;
                mWaterlineTextManager.setWaterlineState(WaterlineTextManager.WATERLINE_FULL);
                // HoldAgent selects the agent-paused strings. Any other hold state, null included,
                // gets the session-paused strings.
                if(holdState == SosHoldState.HoldAgent){
                    // Give 2 lines of text for the hold notification
                    mWaterlineTextManager
                            .setFullAreaText(
                                    getResources().getString(
                                            R.string.sos_agent_is_paused),
                                    getResources().getString(
                                            R.string.sos_agent_is_paused_alt),
                                    getColor(R.color.salesforce_contrast_inverted));
                } else {
                    // Give 2 lines of text for the hold notification
                    mWaterlineTextManager
                            .setFullAreaText(
                                    getResources().getString(
                                            R.string.sos_session_is_paused),
                                    getResources().getString(
                                            R.string.sos_session_is_paused_alt),
                                    getColor(R.color.salesforce_contrast_inverted));
                }

                invalidate();
                break;
        }
    }

    /**
     * Clears all drawing flags and hides the child views.
     */
    void clearStatusDisplay() {
        mDrawBackground = false;
        mDrawWaterline = false;
        mDrawConnectingIcon = false;
        mDrawFullAreaText = false;
        mDrawTopText = false;
        mDrawLowerText = false;
        // Because every update starts from large, only the cases that set another state change it:
        // default connected sets small and paused sets full.
        mWaterlineTextManager.setWaterlineState(WaterlineTextManager.WATERLINE_LARGE);
        if(mUpperProgressView != null){
            mUpperProgressView.setVisibility(INVISIBLE);
        }
        if(mAudioLevelView != null){
            mAudioLevelView.setVisibility(INVISIBLE);
        }
        if(mRecordingView != null){
            mRecordingView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //don't consume touch events
        return false;
    }

    @Override
    public void onConnectionStrengthChange(int strength) {
        // Only a strength of exactly 2 sets the poor-network flag; any other value clears it.
        mNetworkPoor = strength == 2;
        updateStatusContent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repositioned during each draw, and only while visible, so it follows the current
        // waterline position.
        if (mAudioLevelView != null && mAudioLevelView.getVisibility() == VISIBLE) {
            updateAudioLevelPosition();
        }
        if (mDrawBackground) {
            // The oval fills the whole view bounds.
            canvas.drawOval(mBoundsRect, mBackgroundPaint);
        }
        if (mDrawWaterline) {
            // Android measures angles clockwise from three o'clock, so starting at d and sweeping
            // 180 - 2d ends at 180 - d. With d = 30 the arc runs from 30 to 150 degrees, across
            // the bottom. With useCenter false and the paint's default fill style, the segment
            // between that arc and its chord is filled.
            final float startAngle = mWaterlineTextManager.getWaterlineDegreeOffset();
            canvas.drawArc(mBoundsRect, startAngle, 180 - 2 * startAngle, false, mWaterlinePaint);
        }
        // The icon is set only in AGENT_JOINING and RECONNECTING. setUpperGraphic nulls it before
        // each choice, so a leftover icon cannot appear.
        if (mDrawConnectingIcon && mConnectingIcon != null) {
            mConnectingIcon.setBounds(mConnectingIconRect);
            mConnectingIcon.draw(canvas);
        }
        if (mDrawFullAreaText) {
            // A StaticLayout draws from its own origin. Translating to the area's left edge and
            // vertical offset places it, the clip keeps long text inside the area, and restore
            // undoes both for later draws.
            canvas.save();
            canvas.clipRect(mWaterlineTextManager.getFullText().getRect());
            canvas.translate(mWaterlineTextManager.getFullText().getRect().left,
                    mWaterlineTextManager.getFullText().getVerticalOffset());
            mWaterlineTextManager.getFullText().getTextLayout().draw(canvas);
            canvas.restore();

            // The content description follows the text just drawn, so accessibility services read
            // the visible status.
            setContentDescription(mWaterlineTextManager.getFullText().getTextLayout().getText());
        } else {
            if (mDrawTopText) {
                StatusTextArea currentText = mWaterlineTextManager.getUpperText();
                canvas.save();
                canvas.clipRect(currentText.getRect());
                // Fills the top area with the current background paint before drawing its text.
                canvas.drawRect(currentText.getRect(), mBackgroundPaint);
                canvas.restore();
                canvas.save();
                canvas.translate(currentText.getRect().left,
                        currentText.getVerticalOffset());
                currentText.getTextLayout().draw(canvas);
                canvas.restore();

                setContentDescription(mWaterlineTextManager.getUpperText().getTextLayout().getText());
            }
            // Drawn after the top text, so when both are shown the lower text ends up as the
            // content description.
            if (mDrawLowerText) {
                StatusTextArea currentText = mWaterlineTextManager.getLowerText();
                canvas.save();
                canvas.clipRect(currentText.getRect());
                canvas.translate(currentText.getRect().left,
                        currentText.getVerticalOffset());
                currentText.getTextLayout().draw(canvas);
                canvas.restore();

                setContentDescription(mWaterlineTextManager.getLowerText().getTextLayout().getText());
            }
        }
    }

    /**
     * Only events with transition status 0 whose halo class is SessionControlHalo or one of its
     * supertypes change the maximized flag.
     */
    public void onEvent(HaloStateEvent event) {
        if (event.getTransitionStatus() == 0) {
            if (event.getHaloClass().isAssignableFrom(SessionControlHalo.class)) {
                mSessionControlMaximized = event.getState() == Halo.STATE_MAXIMIZED;
                updateStatusContent();
            }
        }
    }

    @Override
    public void onMaskedFieldsExposed() {
        mMaskedFieldsExposed = true;
        updateStatusContent();
    }

    @Override
    public void onMaskedFieldsHidden() {
        mMaskedFieldsExposed = false;
        updateStatusContent();
    }

    @Override
    public void onScreenSharingToggled(boolean enabled) {
        // Stored inverted, because the display flag means disabled: enabled true clears it.
        mScreenSharingDisabled = !enabled;
        updateStatusContent();
    }

    /**
     * The empty body means share-type changes leave the display as it is.
     */
    @Override
    public void onShareTypeChange(SosShareType shareType) {

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // The bounds must reach WaterlineTextManager before its regions are recalculated, because
        // everything below reads those regions.
        mBoundsRect = new RectF(0, 0, getWidth(), getHeight());
        mWaterlineTextManager.setBoundsRect(mBoundsRect);
        mWaterlineTextManager.calculateWaterlineTextRegions();
        RectF fullRect = mWaterlineTextManager.getFullText().getRect();
        RectF waitingTextRect = new RectF(mWaterlineTextManager.getUpperRect(WaterlineTextManager.WATERLINE_LARGE));
        // Shrinks the large upper region to a centered square. A 200 x 120 region has a minimum of
        // 120, so left and right each move in by 40 and top and bottom by 0, leaving 120 x 120.
        float minWidthHeight = Math.min(waitingTextRect.width(), waitingTextRect.height());
        float waitingBubbleInset = (waitingTextRect.width() - minWidthHeight) / 2;
        float heightInset =(waitingTextRect.height() - minWidthHeight)/2;
        waitingTextRect.left += waitingBubbleInset;
        waitingTextRect.right -= waitingBubbleInset;
        waitingTextRect.top += heightInset;
        waitingTextRect.bottom -= heightInset;

        //Set where our upper progress view should be
        waitingTextRect.round(mConnectingIconRect);
        mUpperProgressView.setX(waitingTextRect.left);
        mUpperProgressView.setY(waitingTextRect.top);
        FrameLayout.LayoutParams params = new LayoutParams(
                (int) waitingTextRect.width(),
                (int) waitingTextRect.height());
        updateViewLayout(mUpperProgressView, params);
        mUpperProgressView.invalidate();

        // Position the audio level pointer view.
        final int size = (int) (width / 5f);
        FrameLayout.LayoutParams audioLevelParams = new LayoutParams(size, size);
        updateViewLayout(mAudioLevelView, audioLevelParams);
        updateAudioLevelPosition();

        //Position the recording view
        float textInset = fullRect.height()/8;
        mRecordingView.setX(fullRect.left + textInset * 1.5f);
        mRecordingView.setY(fullRect.top  - textInset);
        params = new LayoutParams(
                (int) (fullRect.width() - textInset * 2),
                (int) (textInset));
        updateViewLayout(mRecordingView, params);
        mRecordingView.invalidate();

        // Set before the posted update so that its updateStatusContent call does real work.
        if(!mSizeInitialized){
            mSizeInitialized = true;
        }

        // Update after layout pass.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                updateStatusContent();
            }
        });
    }

    void setAgentName(String agentName){
        mAgentName = agentName;

        // The agent name is shown only in CONNECTED; in other states it is just stored for later.
        if(mConnectionState == UserSession.CONNECTED){
            updateStatusContent();
        }
    }

    public void setContextMessage( String message ) {
        mTimedContextMessage = message;

        // Drops every callback and message queued on mHandler, including an earlier message's
        // timer, so only the newest message's duration counts.
        mHandler.removeCallbacksAndMessages( null );

        // The delay comes from an integer resource and is used as postDelayed milliseconds. When
        // it fires, the message is dropped and the display falls back to the next case in
        // priority.
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                mTimedContextMessage = null;
                updateStatusContent();
            }
        }, getResources().getInteger( R.integer.sos_context_message_duration )
        );

        // Shows the message now rather than when the timer fires.
        updateStatusContent();
    }
    void setDecisionText(String decisionText){
        mDecisionText = decisionText;
        updateStatusContent();
    }

    @Override
    public void setup(){
        // Registers the onEvent methods on the event bus and this view with the three Sos listener
        // lists; teardown undoes each of these.
        mUxBus.register(this);
        Sos.addMaskingListener(this);
        Sos.addConnectionListener(this);
        Sos.addShareTypeListener(this);

        Components.setupAll(this);
    }
    @Override
    public void teardown(){
        // Undoes the registrations made in setup, in the same order.
        mUxBus.unregister(this);
        // Drop any pending context message timeout.
        mHandler.removeCallbacksAndMessages(null);

        Sos.removeMaskingListener(this);
        Sos.removeConnectionListener(this);
        Sos.removeShareTypeListener(this);

        Components.teardownAll(this);
    }

    public void onEvent(UserLifecycleEvent event) {
        // The only place the connection state changes, and every state switch in this class reads
        // the value stored here.
        mConnectionState = event.getConnectionState();
        updateStatusContent();
    }

    public void onEvent(AVStatusEvent event) {
        // Media 0 updates the audio flag and any other value updates the video flag; enabled false
        // means muted.
        if (event.getMedia() == 0) {
            mAudioMuted = !event.isEnabled();
        } else {
            mVideoMuted = !event.isEnabled();
        }
        updateStatusContent();
    }

    public void onEvent(RecordingEnabledEvent event) {
        // Takes effect only in the connected cases that reach the recording-view step.
        mRecordingEnabled = event.isEnabled();
        updateStatusContent();
    }
}
