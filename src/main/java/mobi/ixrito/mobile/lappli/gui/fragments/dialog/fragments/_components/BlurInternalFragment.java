/*
 * An abstract fragment that, once its view is created, captures the activity's whole window as a
 * bitmap, blurs it and fades it into an ImageView supplied by a subclass. The subclass provides
 * two image views. Touches on the fallback view are always consumed. The main view only gets the
 * blurred bitmap, a touch blocker and its fade-in when blurring returned a bitmap. The result is
 * kept in mBitmap.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.fragments._components;

import ag.BlurUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public abstract class BlurInternalFragment extends AbstractSgFragment {

  private static final int BLUR_RADIUS = 2;
  private static final float BLUR_DOWN_SCALE_FACTOR = 8.0f;


  /**
   * True only when BlurUtils returned a non-null bitmap; it decides whether doBlur shows the
   * result.
   */
  private boolean mIsGoodBlur;
  private Bitmap mBitmap;

  private void blur(Bitmap bitmap, View view) {
    FrameLayout.LayoutParams layoutConfig = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    mBitmap = BlurUtils.blur(bitmap, view, getActivity(),
            true, true, BLUR_DOWN_SCALE_FACTOR, BLUR_RADIUS, layoutConfig);
    mIsGoodBlur = mBitmap != null;
  }

  private void doBlur() {
    // Returning true consumes every touch, so taps on the fallback layer do not reach views
    // beneath it.
    getFallBackImageViewBackground().setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    View decorView = getActivity().getWindow().getDecorView();
    // Dropping any existing cache before rebuilding makes the capture show the window as it is
    // now, not an earlier cached frame.
    decorView.destroyDrawingCache();
    decorView.setDrawingCacheEnabled(true);
    decorView.buildDrawingCache(true);

    Bitmap capture = decorView.getDrawingCache();
    blur(capture, decorView);


    if (capture != null) {
        // The capture is recycled here, so the blurred result kept in mBitmap must be a separate bitmap.
        capture.recycle();
    }
    // The cache is disabled again after the capture, so the decor view does not keep caching its
    // drawing.
    decorView.destroyDrawingCache();
    decorView.setDrawingCacheEnabled(false);

    // When blurring failed, the main background keeps no bitmap and neither fade-in runs.
    if (mIsGoodBlur) {
      getImageViewBackground().setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
      getImageViewBackground().setImageBitmap(mBitmap);
      Animator backgroundFadeIn = AnimatorInflater.loadAnimator(getActivity(), R.animator.fade_in);
      backgroundFadeIn.setTarget(getImageViewBackground());

      Animator fallBackFadeIn = AnimatorInflater.loadAnimator(getActivity(), R.animator.fade_in);
      fallBackFadeIn.setTarget(getFallBackImageViewBackground());

      fallBackFadeIn.start();
      backgroundFadeIn.start();
    }
  }

  public abstract ImageView getImageViewBackground();

  public abstract ImageView getFallBackImageViewBackground();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, so a recreated view captures and blurs the window again.
    doBlur();
  }

}
