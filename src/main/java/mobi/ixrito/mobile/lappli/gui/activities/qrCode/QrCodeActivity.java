/*
 * Hosts one of two fragments that obtain a QR code, either from a file or from the camera, and
 * returns the code to the caller as an activity result. A boolean intent extra picks the fragment.
 * Both fragments report back through the callback methods here, which lead to one of two exits:
 * result code 100 with the code under EXTRA_QR_CODE, or result code 200 with no data. Permission
 * results are forwarded to whichever fragment was created.
 */
package mobi.ixrito.mobile.lappli.gui.activities.qrCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.fragments.qrCode.QrCodeFromFileFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.qrCode.QrCodeScanFragment;

public class QrCodeActivity extends AbstractSgActivity implements QrCodeScanFragment.QrCodeScanCallbacks, QrCodeFromFileFragment.QrCodeFromFileCallbacks {
	/**
	 * At most one of these two fields is set, in onCreate, and both are cleared in onDestroy. They
	 * are used only to route permission results.
	 */
	private QrCodeFromFileFragment fromFileFragment;
	private QrCodeScanFragment scanFragment;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_base_handset_with_toolbar;
	}

	private void finishWithoutQrCode() {
		setResult(200);
		finish();
	}

	/**
	 * A caller must match result code 100 and the extra key EXTRA_QR_CODE to read the scanned
	 * string.
	 */
	private void finishWithQrCode(String qrCode) {
		Intent it = new Intent();
		it.putExtra("EXTRA_QR_CODE", qrCode);
		setResult(100, it);
		finish();
	}

	@Override
	protected void inflateCustomActionBar() {
		LayoutInflater.from(this).inflate(R.layout.entry_custom_qr_code_action_bar, toolbar, true);
		refreshActionBarTheme(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fragments are added only on a fresh start; after recreation the fragment manager
		// restores the fragment that was shown before.
		if (savedInstanceState == null) {
			// est ce que l'on recupere le QR du fichier ou appareil photo ?
			if (getIntent().getBooleanExtra("EXTRA_QR_CODE_FROM_FILE", false)) {
				fromFileFragment = new QrCodeFromFileFragment();
				replaceMainFragment(fromFileFragment, false, false);
			} else {
				// Camera scanning is the default, because a missing EXTRA_QR_CODE_FROM_FILE extra
				// reads as false.
				scanFragment = new QrCodeScanFragment();
				replaceMainFragment(scanFragment, false, false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		scanFragment = null;
		fromFileFragment = null;
	}

	@Override
	public void noQrCodeRetrieved() {
		finishWithoutQrCode();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The scan fragment is checked first, but onCreate sets only one of the two fields, so
		// only that fragment receives the result.
		if (scanFragment != null) {
			scanFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (fromFileFragment != null) {
			fromFileFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpCustomActionBar();
	}

	@Override
	public void qrCodeNotScanned() {
		finishWithoutQrCode();
	}

	@Override
	public void qrCodeRetrieved(String qrCode) {
		finishWithQrCode(qrCode);
	}

	@Override
	public void qrCodeScanned(String qrCode) {
		finishWithQrCode(qrCode);
	}

	@Override
	public void setUpCustomActionBar() {
		// This runs on every resume, so the click listener and the text colour are applied again
		// each time the screen returns.
		TextView viewById = toolbar.findViewById(R.id.entry_custom_qr_code_action_bar_cancel);
		viewById.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This finishes without calling setResult, so unlike finishWithoutQrCode the
				// caller does not receive code 200.
				QrCodeActivity.this.finish();
			}
		});

		// The cancel text is white under PrivateBankTheme and dark under any other theme.
		if (ThemeHelper.getCurrentTheme() == R.style.PrivateBankTheme) {
			viewById.setTextColor(ContextCompat.getColor(this, R.color.white));

		} else {
			viewById.setTextColor(ContextCompat.getColor(this, R.color.dark));
		}
	}
}
