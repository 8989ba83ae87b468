package mobi.ixrito.mobile.lappli.gui.fragments.transfer.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.ComplexJSWebViewFragment;

public class AddBeneficiaryFragment extends ComplexJSWebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the parent's onCreateView, so mWebView is used once the parent has built the
        // view.
        mWebView.requestFocus(View.FOCUS_DOWN);
        return view;
    }

    public enum AddBeneficiaryOperationStatus {
        SUCCESS_ACCEPT,
        SUCCESS_REFUSAL,
        ERROR
    }


}
