package com.salesforce.android.sos.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A simple pager adapter used to display the {@link SosOnboardingDialog} "carousel" of
 * introductory cards. The resources used for each card are provided by the {@link OnboardingModule}
 */
public class OnboardingPagerAdapter extends PagerAdapter {
    /**
     * Layout resource ids, one per card. The array index is the page position, and the length is
     * the page count.
     */
    @Inject
    @Named("carouselCards")
    Integer[] mCarouselCards;

    @Inject
    public OnboardingPagerAdapter() {
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mCarouselCards.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so layout_ attributes on each card's root are ignored. The view
        // is then added to the container.
        final View cardView = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(mCarouselCards[position], null);
        container.addView(cardView);
        // The view itself is the page key. isViewFromObject compares it by identity, and
        // destroyItem casts it back to View.
        return cardView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
