/*
 * Runs a full-screen barcode scanner from the journeyapps ZXing library, with a cancel entry in
 * the custom toolbar. A CaptureManager owns the scanning session. It is built in onCreate over the
 * bound scanner view and is then given each lifecycle event (resume, pause, save state, destroy),
 * so scanning follows the activity's lifecycle. Scan options come from the launching intent, and
 * restored state comes from the saved bundle.
 */
package mobi.ixrito.mobile.lappli.gui.activities.qrCode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;

public class QrCodeCaptureActivity extends AbstractSgActivity {
	@SuppressWarnings ("WeakerAccess") @BindView (R.id.zxing_barcode_scanner) protected DecoratedBarcodeView barcodeScannerView;
	private CaptureManager captureManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_qr_code_capture;
	}

	@Override
	protected void inflateCustomActionBar() {
		LayoutInflater.from(this).inflate(R.layout.entry_custom_qr_code_action_bar, toolbar, true);
		refreshActionBarTheme(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the CaptureManager is built, because it fills the
		// barcodeScannerView field that the manager wraps.
		ButterKnife.bind(this);

		captureManager = new CaptureManager(this, barcodeScannerView);
		// Settings are read from the launching intent, and savedInstanceState restores earlier
		// state after recreation; decode() then starts waiting for a barcode.
		captureManager.initializeFromIntent(getIntent(), savedInstanceState);
		captureManager.decode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		captureManager.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		captureManager.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets the first chance at each key, and only keys it does not consume
		// reach the default handling.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpCustomActionBar();
		// The action bar is set up before the capture manager resumes; its cancel button calls
		// finish() directly.
		captureManager.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		captureManager.onSaveInstanceState(outState);
	}

	@Override
	public void setUpCustomActionBar() {
		TextView viewById = toolbar.findViewById(R.id.entry_custom_qr_code_action_bar_cancel);
		viewById.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QrCodeCaptureActivity.this.finish();
			}
		});

		if (ThemeHelper.getCurrentTheme() == R.style.PrivateBankTheme) {
			viewById.setTextColor(ContextCompat.getColor(this, R.color.white));

		} else {
			viewById.setTextColor(ContextCompat.getColor(this, R.color.dark));
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow acts like the back button, and returning true marks the
		// navigation as handled.
		onBackPressed();

		return true;
	}
}
