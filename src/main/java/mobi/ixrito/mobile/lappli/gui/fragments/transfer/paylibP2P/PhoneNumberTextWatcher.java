package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.text.Editable;
import android.text.Selection;
import android.telephony.PhoneNumberUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Spaces out a phone number as it is typed, and hides the error once the number is a valid mobile
 * or the field is empty.
 */
public class PhoneNumberTextWatcher implements TextWatcher
{

	/**
	 * A French or Monaco mobile number, once spaces are taken out: 06 or 07 (04 or 06 for Monaco),
	 * the prefix +33/0033/33 (+377/00377/377) standing for the 0, then 8 digits.
	 */
	public static final String MOBILE_NUMBER_REGEX = "^(((0|(\\+33|0033|33)((0)|(\\(0\\)))?)[67])|((0|(\\+377|00377|377)((0)|(\\(0\\)))?))[46])[0-9]{8}$";

	private TextView recipientTvError;

	/** The number without its spaces, dots and dashes. */
	public static String normalize(String number)
	{
		return number == null ? "" : number.replaceAll("[\\s.\\-]", "");
	}

	public static boolean isMobile(String number)
	{
		return normalize(number).matches(MOBILE_NUMBER_REGEX);
	}

	/** The number as French numbers are written (06 12 34 56 78), or as given if it is not one. */
	public static String format(String number)
	{
		String formatted = PhoneNumberUtils.formatNumber(normalize(number), "FR");
		return formatted == null ? number : formatted;
	}

	private boolean isFormatting;
	private boolean deletingHyphen;
	private int hyphenStart;
	private boolean deletingBackward;

	public PhoneNumberTextWatcher(TextView recipientTvError)
	{
		this.recipientTvError = recipientTvError;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		if (this.isFormatting)
		{
			return;
		}
		final int selectionStart = Selection.getSelectionStart(s);
		final int selectionEnd = Selection.getSelectionEnd(s);
		//	On efface un espace
		if (s.length() > 1 && count == 1 && after == 0 && s.charAt(start) == ' '
			&& selectionStart == selectionEnd)
		{
			// Remember where a single space was deleted so that afterTextChanged can also remove
			// the neighbouring digit.
			this.deletingHyphen = true;
			this.hyphenStart = start;
			// Si l'espace est supprimé avec le caractère backspace
			if (selectionStart == start + 1)
			{
				this.deletingBackward = true;
			}
			else
			{
				// Si l'espace est supprimé avec le caractère delete
				this.deletingBackward = false;
			}
		}
		else
		{
			this.deletingHyphen = false;
		}
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}

	@Override
	public void afterTextChanged(final Editable s)
	{
		//	Évite de reformater le texte modifié par ce formatage
		if (this.isFormatting)
		{
			return;
		}
		this.isFormatting = true;
		// A space at index 0 is left alone. Backspace removes the digit before the space, and
		// delete removes the digit that followed it.
		if (this.deletingHyphen && this.hyphenStart > 0)
		{
			if (this.deletingBackward)
			{
				if (this.hyphenStart - 1 < s.length())
				{
					s.delete(this.hyphenStart - 1, this.hyphenStart);
				}
			}
			else if (this.hyphenStart < s.length())
			{
				s.delete(this.hyphenStart, this.hyphenStart + 1);
			}
		}
		if (s.length() > 0 && s.charAt(0) == '+')
		{
			// With a leading "+", spaces go after lengths 3, 5, 8, 11 and 14, which gives "+33 6
			// 12 34 56 78".
			if (s.length() == 3 || s.length() == 5 || s.length() == 8 || s.length() == 11 || s.length() == 14)
			{
				s.append(' ');
			}
		}
		else
		{
			// Without "+", spaces go after lengths 2, 5, 8 and 11, which gives "06 12 34 56 78".
			if (s.length() == 2 || s.length() == 5 || s.length() == 8 || s.length() == 11)
			{
				s.append(' ');
			}
		}

		//	Masque l'erreur si le numéro de mobile (français ou monégasque) est valide ou vide
		if((recipientTvError.getVisibility() == View.VISIBLE && isMobile(s.toString())) || s.length() == 0){
			recipientTvError.setVisibility(View.GONE);
		}

		// The flag is reset last so that later keystrokes are formatted again.
		this.isFormatting = false;
	}
}
