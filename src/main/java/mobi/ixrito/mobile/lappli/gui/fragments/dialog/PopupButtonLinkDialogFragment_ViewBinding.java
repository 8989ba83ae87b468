/*
 * Connects a PopupButtonLinkDialogFragment to its inflated view: the constructor looks up each
 * required view by id, stores it in the target's fields, and routes clicks on the button and the
 * link to the target's onButtonClicked and onLinkClicked. unbind reverses all of it, clearing the
 * fields and listeners so the fragment no longer holds the views.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;


public class PopupButtonLinkDialogFragment_ViewBinding implements Unbinder {
  private PopupButtonLinkDialogFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewButton;

  private View viewLink;

  public PopupButtonLinkDialogFragment_ViewBinding(final PopupButtonLinkDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_button_link_iv,
        "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_popup_button_link_text,
        "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_dialog_popup_button_link_button, "field 'button' and method 'onButtonClicked'");
    target.button = Utils.castView(view, R.id.fragment_dialog_popup_button_link_button, "field 'button'", Button.class);
    viewButton = view;
    // DebouncingOnClickListener guards against repeated rapid clicks reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dialog_popup_button_link_link, "field 'link' and method 'onLinkClicked'");
    target.link = Utils.castView(view, R.id.fragment_dialog_popup_button_link_link, "field 'link'", TextView.class);
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PopupButtonLinkDialogFragment target = this.target;
    // A second unbind call fails fast because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.button = null;
    target.link = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
  }
}
