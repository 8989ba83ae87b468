/*
 * A DialogFragment that uses a BlurEngine to blur what lies behind its dialog, and registers its
 * activity with ActivityDialogRegistry while attached. The engine is built in onCreate with a
 * fixed radius and downscale factor. It is then told about resume, dismiss and detach, and about
 * attach when it already exists.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components;

import ag.ActivityDialogRegistry;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import sd.BlurEngine;

public class BlurDialogFragment extends DialogFragment {

  private static final int BLUR_RADIUS = 4;
  private static final float BLUR_DOWN_SCALE_FACTOR = 4.0f;
  private BlurEngine mBlurEngine;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    FragmentActivity activity = getActivity();
    if (activity != null) {
          // Fragments attach before onCreate, so on a first attach the engine is still null and
          // only a re-attach with an existing engine gets this call.
          if (mBlurEngine != null) {
              mBlurEngine.onAttach(activity);
          }
      // Paired with unregisterDialog in onDetach.
      ActivityDialogRegistry.registerDialog((AppCompatActivity) activity);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBlurEngine  = new BlurEngine(getActivity());

    this.mBlurEngine.setBlurRadius(BLUR_RADIUS);
    this.mBlurEngine.setDownScaleFactor(BLUR_DOWN_SCALE_FACTOR);
    this.mBlurEngine.setUseRenderScript(false);
    this.mBlurEngine.setDebugEnabled(false);
    this.mBlurEngine.setBlurActionBar(true);
  }

  @Override
  public void onDestroyView() {
    if (getDialog() != null) {
      // With the dismiss message cleared, the dismissal done by super.onDestroyView does not call
      // back into this fragment's onDismiss.
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    ActivityDialogRegistry.unregisterDialog((AppCompatActivity) getActivity());

    super.onDetach();
    this.mBlurEngine.onDetach();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    this.mBlurEngine.onDismiss();
    FragmentActivity activity = getActivity();
  }

  @Override
  public void onResume() {
    super.onResume();
    blurBackgroundView();
  }

  public void blurBackgroundView() {
      // Passes the retain-instance flag to the engine so it can handle a retained fragment's
      // resume.
      this.mBlurEngine.onResume(getRetainInstance());
  }
}
