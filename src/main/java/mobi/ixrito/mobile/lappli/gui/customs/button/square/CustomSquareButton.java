/*
 * Abstract LinearLayout that inflates a picture-and-label layout into itself in each constructor.
 * setupView then sets the picture and text, stores the listener in mListener and registers the
 * button as its own click listener, so clicks reach the subclass's onClick only after setupView
 * has run.
 */
package mobi.ixrito.mobile.lappli.gui.customs.button.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public abstract class CustomSquareButton extends LinearLayout implements View.OnClickListener
{
	private ImageView mButtonImage;
	private TextView  mButtonLabel;

	protected CustomSquareButtonOnClickListener mListener;

	public CustomSquareButton( final Context context )
	{
		super( context );
		initView( context );
	}

	public CustomSquareButton( final Context context, final AttributeSet attrs )
	{
		super( context, attrs );
		initView( context );
	}

	private void initView( final Context context )
	{
		// Passing this as root attaches the inflated children to this layout, and the returned
		// root is this button itself.
		final View rootView = LayoutInflater.from( context ).inflate( R.layout.entry_custom_square_button, this );

		mButtonImage = (ImageView) rootView.findViewById( R.id.entry_custom_square_button_iv );

		mButtonLabel = (TextView) rootView.findViewById( R.id.entry_custom_square_button_tv );
	}

	public CustomSquareButton setupView( final int pictoResId, final String label, final CustomSquareButtonOnClickListener listener )
	{
		// An id of 0 keeps whatever image the layout already holds.
		if( pictoResId != 0 )
		{
			mButtonImage.setImageDrawable( getResources().getDrawable( pictoResId ) );
		}

		mButtonLabel.setText( label );

		mListener = listener;

		setOnClickListener( this );

		return this;
	}

	/**
	 * Receives clicks on a square button
	 */
	public interface CustomSquareButtonOnClickListener
	{
		public void onSquareButtonClick( Object data );
	}
}
