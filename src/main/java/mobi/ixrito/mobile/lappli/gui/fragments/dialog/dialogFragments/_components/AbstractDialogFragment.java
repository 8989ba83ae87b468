/*
 * A base DialogFragment that wraps a subclass's content view in an AbstractDialog with a close
 * cross, and sends cross clicks and back presses to a callbacks object. onAttach resolves that
 * object from the target fragment, or else the host activity, using the type returned by
 * getCallbacksClass. onDetach swaps it for a proxy whose methods do nothing. A static flag shared
 * by every subclass makes show do nothing while a dialog is flagged as shown; forceShow skips that
 * check. The request code, taken from the arguments or from setTargetFragment, is passed back in
 * each callback.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public abstract class AbstractDialogFragment extends BlurDialogFragment {
  public static final String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";

  protected AbstractDialogFragmentCallbacks mCallbacks;
  protected int mRequestCode;
  /**
   * Set by dismissWhenAvailable and checked on every onResume, so a dismissal asked for while
   * paused runs once the fragment resumes.
   */
  private boolean mNeedToDismiss = false;
  /**
   * Shared by all instances of every subclass: it is set by show, forceShow and onResume, cleared
   * by onPause, and can be set from outside through setsADialogIsShown.
   */
  protected static boolean sADialogIsShown;

  /**
   * Shows the dialog even if another one is already shown.
   */
  public void forceShow(final FragmentManager manager, final String tag) {
    sADialogIsShown = true;
    LogHelper.logInfo(getClass().getSimpleName(), "Should show");
    super.show(manager, tag);
  }

  public void hideLoadingDialog() {
    // The React shell (a campaign's popup over it) has no loading dialog.
    AbstractSgActivity activity = getActivity() instanceof AbstractSgActivity ? (AbstractSgActivity) getActivity() : null;

    if (activity != null) {
        activity.hideLoadingDialog();
    }
  }

  /**
   * Load the dialog
   */
  protected Dialog loadDialog(Bundle savedInstanceState) {
    // The dialog is shown before its views are read because AbstractDialog only finds the cross
    // and the content container in its onCreate, which runs on the first show.
    final Dialog d = new AbstractDialog(getActivity());
    d.show();

      // Notifies the callbacks with the request code before dismissing, so the host can react
      // while the fragment is still attached.
      View.OnClickListener clickOverCross = view -> {
          mCallbacks.onCrossClicked(mRequestCode);
          dismiss();
      };

    ImageView cross = ((AbstractDialog) d).getCross();
    cross.setOnClickListener(clickOverCross);

    ViewGroup content = ((AbstractDialog) d).getContentView();
    View view = loadContentView(savedInstanceState);

    content.addView(view);

    // Back handling is installed only when the callbacks implement the optional interface;
    // otherwise the back key keeps the dialog's default behaviour.
    if (mCallbacks instanceof AbstractDialogFragmentOptionalCallbacks) {
      d.setOnKeyListener((dialog, keyCode, event) -> {
          // Only ACTION_UP is consumed, so one press triggers the callback once; the DOWN event
          // returns false and goes on to normal handling.
          if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
              ((AbstractDialogFragmentOptionalCallbacks) mCallbacks).onDialogBackPressed(mRequestCode);
              // The base onDialogBackPressed dismisses; subclasses can override it to stay open.
              onDialogBackPressed();
              return true;
          } else {
              return false;
          }
      });
    }
    return d;
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    FragmentActivity activity = getActivity();
    // Without an activity, mCallbacks is left as it was.
    if (activity != null) {
      // Si on est dans un cas non classique
      if (getTargetFragment() != null) {
        if (getCallbacksClass().isInstance(getTargetFragment())) {
          // On cast à l'appel
          mCallbacks = (AbstractDialogFragmentCallbacks) getCallbacksClass().cast(getTargetFragment());
        } else {
          throw new IllegalStateException(
              "Target " + getTargetFragment().getClass().getSimpleName() + " must implements fragment callbacks named "
                  + getCallbacksClass().getSimpleName());
        }
      } else {
        if (getCallbacksClass().isInstance(activity)) {
          // On cast à l'appel
          mCallbacks = (AbstractDialogFragmentCallbacks) getCallbacksClass().cast(activity);
        } else {
          throw new IllegalStateException(
              activity.getClass().getSimpleName() + " must implements fragment callbacks named "
                  + getCallbacksClass().getSimpleName());
        }
      }
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the code only when the key is present, so a value set earlier by setTargetFragment, or
    // the default 0, is otherwise kept.
    if (getArguments() != null && getArguments().containsKey(EXTRA_REQUEST_CODE)) {
      mRequestCode = getArguments().getInt(EXTRA_REQUEST_CODE, 0);
    }
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    return loadDialog(savedInstanceState);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Replace the callbacks by a no-op proxy once detached
    mCallbacks = (AbstractDialogFragmentCallbacks) getCallbacksClass().cast(
        Proxy.newProxyInstance(getCallbacksClass().getClassLoader(), new Class[]{ getCallbacksClass() },
            new ProxyListener()));
  }

  protected void onDialogBackPressed() {
    dismiss();
  }

  @Override
  public void onPause() {
    super.onPause();
    sADialogIsShown = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mNeedToDismiss) {
      dismiss();
    }
    sADialogIsShown = true;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() == null) {
      return;
    }

    // Set fullscreen.
      final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      // Copies the current window attributes so that only width and height change; the dialog then
      // fills the screen.
      params.copyFrom(getDialog().getWindow().getAttributes());
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      getDialog().getWindow().setAttributes(params);
  }

  @Override
  public void setTargetFragment(final Fragment fragment, final int requestCode) {
    super.setTargetFragment(fragment, requestCode);
    // The superclass stores the target before the check runs; a null or wrongly typed fragment
    // throws, and in that case the request code is not updated.
    if (!getCallbacksClass().isInstance(fragment)) {
      throw new IllegalArgumentException(fragment + " should implements " + getCallbacksClass().getSimpleName());
    }
    mRequestCode = requestCode;
  }

  @Override
  public void show(final FragmentManager manager, final String tag) {
    // For example, if one dialog has been shown and not yet paused, a second call to show on any
    // subclass does nothing; forceShow skips this check.
    if (!sADialogIsShown) {
      sADialogIsShown = true;
      LogHelper.logInfo(getClass().getSimpleName(), "Should show");
      super.show(manager, tag);
    }
  }

  public void showLoadingDialog() {
    AbstractSgActivity activity = (AbstractSgActivity) getActivity();

    if (activity != null) {
        activity.showLoadingDialog();
    }
  }

  /**
   * Load the content view of the current dialog fragment
   */
  protected abstract View loadContentView(Bundle savedInstanceState);

  protected abstract Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass();

  protected String getXtor() {
    return null;
  }

  /**
   * Set the variable static sADialogIsShown of this class
   *
   * @param sADialogIsShown value
   */
  public static void setsADialogIsShown(final boolean sADialogIsShown) {
      AbstractDialogFragment.sADialogIsShown = sADialogIsShown;
  }

  /**
   * Defers the dismissal to the next onResume.
   */
  public void dismissWhenAvailable() {
    this.mNeedToDismiss = true;
  }

  /**
   * Base type that getCallbacksClass must return; the request code tells the host which dialog
   * fired.
   */
  public interface AbstractDialogFragmentCallbacks {
    public void onCrossClicked(int requestCode);
  }

  public interface AbstractDialogFragmentOptionalCallbacks extends AbstractDialogFragmentCallbacks {
    public void onDialogBackPressed(int requestCode);
  }

  /**
   * Handler for the post-detach proxy: it returns null for every call.
   */
  private static class ProxyListener implements InvocationHandler {

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
      return null;
    }
  }
}
