/*
 * Inflates a placeholder layout for a transfer list with no entries: an optional image, an
 * optional message and an optional second button whose tap goes to a SecondButtonListener.
 * bindElement sets up the parts, and the header title stays hidden. Parts are only ever hidden,
 * never shown again, so binding the same view later with content does not bring them back.
 */
package mobi.ixrito.mobile.lappli.gui.customs.tranfer.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public class TransferAnyElementView extends RelativeLayout implements View.OnClickListener
{

  public interface SecondButtonListener
  {

    void onClickedOnButton2();

  }

  private View secondButtonLayout;

  private TextView secondButtonTextView;

  private TextView titleTextView;

  private ImageView infoImageView;

  private SecondButtonListener listener;

  private TextView infoTextView;

  public TransferAnyElementView(
      final Context context,
      final AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(final Context context)
  {
    final LayoutInflater inflater = LayoutInflater.from(context);

    final View rootView = inflater.inflate(R.layout.layout_transfer_no_element, this);
    // header ====
    titleTextView = (TextView)getRootView().findViewById(R.id.entry_header_list_title_tv);
    titleTextView.setVisibility(GONE);

    // body ======
    infoImageView = (ImageView)rootView.findViewById(R.id.layout_transfer_history_none_element_info_iv);
    infoTextView = (TextView)rootView.findViewById(R.id.layout_transfer_history_none_element_info_tv);

    secondButtonLayout = rootView.findViewById(R.id.layout_transfer_history_none_element_rl_second_btn);
    secondButtonTextView = (TextView)secondButtonLayout.findViewById(R.id.layout_transfer_history_none_element_second_btn_tv);
  }

  public void bindElement(
      final SecondButtonListener listener,
      final String infoElement,
      final String headerTitle,
      final String secondButtonTitle,
      final int imageResourceId)
  {
    this.listener = listener;

    // A resource id of 0 means no image, and the image view is hidden.
    if (imageResourceId != 0)
    {
      // image
      infoImageView.setImageResource(imageResourceId);
    }
    else
    {
      infoImageView.setVisibility(GONE);
    }

    // texte
    if (infoElement != null && !infoElement.isEmpty())
    {
      infoTextView.setText(infoElement);
    }
    else
    {
      infoTextView.setVisibility(GONE);
    }

    // deuxieme boutons
    if (secondButtonTitle != null && !secondButtonTitle.isEmpty())
    {
      secondButtonTextView.setText(secondButtonTitle);
      // The click listener is attached only when the button has a title, so onClick fires only for
      // a visible button.
      secondButtonLayout.setOnClickListener(this);
    }
    else
    {
      secondButtonLayout.setVisibility(GONE);
    }

    titleTextView.setVisibility(GONE);

  }

  /**
   * The empty P2P history: its text is centred under the phone icon.
   */
  public void applyP2PStyle()
  {
    infoTextView.setGravity(android.view.Gravity.CENTER);
  }

  @Override
  public void onClick(final View clickedView)
  {

    // A tap without a bound listener throws, so bindElement with a non-null listener must come
    // before any tap.
    if (listener == null)
    {
      throw new IllegalArgumentException();
    }

    // Only the second button's layout id is handled; any other view is ignored.
    switch (clickedView.getId())
    {

    case R.id.layout_transfer_history_none_element_rl_second_btn:
      listener.onClickedOnButton2();

      break;
    default:
      break;
    }

  }
}
