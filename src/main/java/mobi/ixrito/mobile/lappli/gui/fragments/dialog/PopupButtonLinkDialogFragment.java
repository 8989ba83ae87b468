/*
 * Shows a popup made of an image, a message, a main button and a text link, all given as resource
 * ids. newInstance stores the four ids in the fragment arguments; loadContentView inflates the
 * layout, binds the view fields with ButterKnife and fills them from those arguments. Either the
 * button or the link notifies the host through PopupButtonLinkDialogFragmentCallbacks and then
 * dismisses the popup.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;

public class PopupButtonLinkDialogFragment extends AbstractDialogFragment
{

    /**
     * Host callbacks; each click calls one of these and then dismisses the popup.
     */
    public interface PopupButtonLinkDialogFragmentCallbacks extends AbstractDialogFragmentCallbacks
    {
        void onPopupButtonPressed();

        void onPopupLinkPressed();
    }

    private static final String BUNDLE_KEY_IMAGE_ID = "bundle_key_image_name";
    private static final String BUNDLE_KEY_MESSAGE_CONTENT = "bundle_key_message_content";
    private static final String BUNDLE_KEY_BUTTON_TEXT = "bundle_key_button_text";
    private static final String BUNDLE_KEY_LINK_TEXT = "bundle_key_link_text";

    @BindView(R.id.fragment_dialog_popup_button_link_iv)
    protected ImageView image;

    @BindView(R.id.fragment_dialog_popup_button_link_text)
    protected TextView text;

    @BindView(R.id.fragment_dialog_popup_button_link_button)
    protected Button button;

    @BindView(R.id.fragment_dialog_popup_button_link_link)
    protected TextView link;

    public static PopupButtonLinkDialogFragment newInstance(int imageId,
            int textId,
            int buttonTextId,
            int linkTextId)
    {
        PopupButtonLinkDialogFragment fragment = new PopupButtonLinkDialogFragment();

        // The ids travel in the arguments bundle so they are still available when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_IMAGE_ID, imageId);
        args.putInt(BUNDLE_KEY_MESSAGE_CONTENT, textId);
        args.putInt(BUNDLE_KEY_BUTTON_TEXT, buttonTextId);
        args.putInt(BUNDLE_KEY_LINK_TEXT, linkTextId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View loadContentView(Bundle savedInstanceState)
    {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_popup_button_link, null);
        // Binding must happen before the fields below are used; it assigns image, text, button and
        // link from the inflated view.
        ButterKnife.bind(this, v);

        Bundle bundle = getArguments();
        // setImageResource and setText(int) take resource ids, so each stored value must be a
        // valid id of the right resource type.
        image.setImageResource(bundle.getInt(BUNDLE_KEY_IMAGE_ID));
        text.setText(bundle.getInt(BUNDLE_KEY_MESSAGE_CONTENT));
        button.setText(bundle.getInt(BUNDLE_KEY_BUTTON_TEXT));
        link.setText(bundle.getInt(BUNDLE_KEY_LINK_TEXT));

        return v;
    }

    /**
     * Reached through the click listener installed by the view binding; the inherited callbacks
     * are cast to the interface returned by getCallbacksClass, and the host is told before the
     * popup is dismissed.
     */
    @OnClick(R.id.fragment_dialog_popup_button_link_button)
    public void onButtonClicked()
    {
        ((PopupButtonLinkDialogFragmentCallbacks) mCallbacks).onPopupButtonPressed();
        dismiss();
    }

    @OnClick(R.id.fragment_dialog_popup_button_link_link)
    public void onLinkClicked()
    {
        ((PopupButtonLinkDialogFragmentCallbacks) mCallbacks).onPopupLinkPressed();
        dismiss();
    }

    @Override
    protected Class<? extends AbstractDialogFragmentCallbacks> getCallbacksClass()
    {
        return PopupButtonLinkDialogFragmentCallbacks.class;
    }
}
