/*
 * Binds the keyboard view's image, progress bar, container and ten digit buttons to views found by
 * id, and routes each button's click to the matching onButtonNClicked handler. Each button view is
 * also kept in its own field, so unbind can remove the click listener after clearing the target's
 * fields. Unbind may run only once; a second call throws.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class VirtualKeyboardLayout_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private VirtualKeyboardLayout target;

  /**
   * Button views are kept here because unbind clears the target's fields first and still needs
   * these views to detach the listeners.
   */
  private View button0View;
  private View button1View;
  private View button2View;
  private View button3View;
  private View button4View;
  private View button5View;
  private View button6View;
  private View button7View;
  private View button8View;
  private View button9View;

  /**
   * Each lookup throws at once if its id is missing or its view has the wrong type, and the
   * message names the field and method involved.
   */
  public VirtualKeyboardLayout_ViewBinding(VirtualKeyboardLayout target, View source) {
    this.target = target;

    // These three views get no listener, so finding and casting happen in one call.
    target.keyboardImage = Utils.findRequiredViewAsType(source, R.id.virtual_keyboard_iv, "field 'keyboardImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.virtual_keyboard_progressbar, "field 'progressBar'", ProgressBar.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.virtual_keyboard_rl, "field 'keyboardLayout'", RelativeLayout.class);
    View view;
    // Finding and casting are split so the same view can be stored as button0 and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_0, "field 'button0' and method 'onButton0Clicked'");
    target.button0 = Utils.castView(view, R.id.virtual_keyboard_button_0, "field 'button0'", Button.class);
    button0View = view;
    // ButterKnife's debouncing listener filters out clicks repeated in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Key index 0 reaches the presenter through the target's handler.
        target.onButton0Clicked();
      }
    });
    // Buttons 1 to 9 repeat the same steps, each calling the handler whose number matches its id.
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_1, "field 'button1' and method 'onButton1Clicked'");
    target.button1 = Utils.castView(view, R.id.virtual_keyboard_button_1, "field 'button1'", Button.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_2, "field 'button2' and method 'onButton2Clicked'");
    target.button2 = Utils.castView(view, R.id.virtual_keyboard_button_2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_3, "field 'button3' and method 'onButton3Clicked'");
    target.button3 = Utils.castView(view, R.id.virtual_keyboard_button_3, "field 'button3'", Button.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_4, "field 'button4' and method 'onButton4Clicked'");
    target.button4 = Utils.castView(view, R.id.virtual_keyboard_button_4, "field 'button4'", Button.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton4Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_5, "field 'button5' and method 'onButton5Clicked'");
    target.button5 = Utils.castView(view, R.id.virtual_keyboard_button_5, "field 'button5'", Button.class);
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton5Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_6, "field 'button6' and method 'onButton6Clicked'");
    target.button6 = Utils.castView(view, R.id.virtual_keyboard_button_6, "field 'button6'", Button.class);
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton6Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_7, "field 'button7' and method 'onButton7Clicked'");
    target.button7 = Utils.castView(view, R.id.virtual_keyboard_button_7, "field 'button7'", Button.class);
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton7Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_8, "field 'button8' and method 'onButton8Clicked'");
    target.button8 = Utils.castView(view, R.id.virtual_keyboard_button_8, "field 'button8'", Button.class);
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton8Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.virtual_keyboard_button_9, "field 'button9' and method 'onButton9Clicked'");
    target.button9 = Utils.castView(view, R.id.virtual_keyboard_button_9, "field 'button9'", Button.class);
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton9Clicked();
      }
    });
  }

  @Override
  public void unbind() {
    VirtualKeyboardLayout target = this.target;
    // Reading and nulling target first makes a second call fail here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first, and the listeners are then removed through the saved button
    // views.
    target.keyboardImage = null;
    target.progressBar = null;
    target.keyboardLayout = null;
    target.button0 = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.button8 = null;
    target.button9 = null;

    // Clearing the listener drops the button's reference to the anonymous listener, and with it
    // the captured target.
    button0View.setOnClickListener(null);
    button0View = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    button9View.setOnClickListener(null);
    button9View = null;
  }
}
