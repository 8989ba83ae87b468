/*
 * Shows an activity that explains why SOS permissions are needed, using a paged carousel of cards
 * with accept and cancel buttons. When no SOS session is active, onCreate finishes at once.
 * Otherwise it inflates the layout, applies the injected typeface, wires the buttons, and builds
 * one indicator dot per adapter page before attaching the injected pager adapter. Accept reports
 * onboardingAccepted and cancel reports onboardingAborted to the injected Listener, and each then
 * closes the activity. The adapter must be injected before onCreate reaches setCarousel, which
 * calls getCount on it.
 */
package com.salesforce.android.sos.onboarding;

import androidx.core.content.ContextCompat;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.ui.DrawableUtils;

import javax.inject.Inject;

/**
 * Activity used for the reason why SOS user permissions are needed.
 */

@SuppressWarnings("WeakerAccess")
public class SosOnboardingDialog extends AppCompatActivity {
    /**
     * Receives the accept or abort outcome; a back press falls back to default handling when this
     * is null.
     */
    @Inject
    Listener mListener;
    @Inject
    Typeface mTypeface;
    @Inject
    OnboardingPagerAdapter mOnboardingPagerAdapter;

    /**
     * Event listener for when the accept button is pressed.
     */
    public View.OnClickListener getAcceptClickListener() {
        // The listener is told before finish, so the outcome is reported even though the activity
        // then closes.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onboardingAccepted();
                finish();
            }
        };
    }

    /**
     * Event listener for when the cancel button is pressed.
     */
    public View.OnClickListener getCancelButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onboardingAborted();
                finish();
            }
        };
    }

    /**
     * Keeps the indicator dots in step with the pager; only page selection triggers any work.
     */
    public ViewPager.OnPageChangeListener getCarouselPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                // Do nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The container is looked up again on each selection instead of being held in a
                // field.
                LinearLayout indicatorContainer = (LinearLayout) findViewById(R.id.sos_onboarding_carousel_indicator_container);

                // Exactly one dot ends up selected, the one whose index equals the page. For
                // example, with three dots and position 2, the third dot is selected and the first
                // two are cleared. This relies on setCarousel adding one dot per page in page
                // order.
                for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                    indicatorContainer.getChildAt(i).setSelected(i == position);
                }
            }
        };
    }

    /**
     * Override the back button press so it aborts the SOS Onboarding dialog prompt
     */
    @Override
    public void onBackPressed() {
        // With no injected listener there is nobody to tell about the abort, so the default back
        // behaviour runs.
        if (mListener == null) {
            super.onBackPressed();
        } else {
            mListener.onboardingAborted();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The early return skips layout, listeners and the carousel, so the adapter is never
        // touched when no session is active.
        if (!Sos.isSessionActive()) {
            finish();
            return;
        }

        setContentView(R.layout.sos_onboarding_dialog);
        // Outside taps do not close the activity, so it ends only through accept, cancel or back.
        setFinishOnTouchOutside(false);
        setFont();
        setClickListeners();
        setCarousel();

        // The cancel button icon is tinted with the contrast colour before it is shown.
        final ImageView mCancelButtonImage = (ImageView) findViewById(R.id.sos_onboarding_cancel_button_image);
        final Drawable mCancelButtonDrawable = DrawableUtils.getColoredIcon(this, R.drawable.sos_ic_action_cancel_permissions, R.color.salesforce_contrast_primary);
        mCancelButtonImage.setImageDrawable(mCancelButtonDrawable);
    }

    public void setCarousel() {
        ViewPager pager = (ViewPager) findViewById(R.id.sos_onboarding_carousel);
        LinearLayout indicatorContainer = (LinearLayout) findViewById(R.id.sos_onboarding_carousel_indicator_container);

        // getDimension returns pixels as a float, and the cast truncates, so 6.75 becomes 6.
        final int padding = (int) getResources().getDimension(R.dimen.sos_onboarding_carousel_indicator_padding);

        // One dot is added per page, counted from the adapter at this moment; zero pages add no
        // dots.
        for (int i = 0; i < mOnboardingPagerAdapter.getCount(); i++) {
            ImageView indicator = new ImageView(this);
            LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setPadding(padding, padding, padding, padding);

            indicator.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sos_onboarding_carousel_indicator));

            // The pager opens on page 0, so the first dot starts out selected.
            if (i == 0) {
                indicator.setSelected(true);
            }

            indicatorContainer.addView(indicator, indicatorLayoutParams);
        }

        // Add page change listener to update indicator states
        pager.addOnPageChangeListener(getCarouselPageChangeListener());

        // The page change listener is attached before the adapter, so it is in place once pages
        // exist.
        pager.setAdapter(mOnboardingPagerAdapter);
        pager.invalidate();
    }

    /**
     * Set the click listeners for all buttons
     */
    public void setClickListeners() {
        // Both buttons get fresh listener instances that report to mListener and then finish the
        // activity.
        findViewById(R.id.sos_onboarding_cancel_button).setOnClickListener(getCancelButtonClickListener());
        findViewById(R.id.sos_onboarding_accept_button).setOnClickListener(getAcceptClickListener());
    }

    /**
     * Set the appropriate font throughout the SOS onboarding dialog.
     */
    public void setFont() {
        TextView labelTextView = (TextView) findViewById(R.id.sos_onboarding_header_label);
        labelTextView.setTypeface(mTypeface);
        // Sets bold font
        TextView acceptTextView = (TextView) findViewById(R.id.sos_onboarding_accept_button);
        // The accept label uses the bold style of the same typeface, while the header uses the
        // plain style.
        acceptTextView.setTypeface(mTypeface, Typeface.BOLD);
    }

    /**
     * Receives the outcome of the onboarding prompt, either accepted or aborted.
     */
    interface Listener {
        void onboardingAccepted();

        void onboardingAborted();
    }
}
