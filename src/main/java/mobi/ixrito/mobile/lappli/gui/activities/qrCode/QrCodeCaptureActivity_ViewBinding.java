/*
 * Binds the scanner view of QrCodeCaptureActivity and releases it again, on top of the bindings of
 * its parent activity class.
 */
package mobi.ixrito.mobile.lappli.gui.activities.qrCode;

import android.view.View;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity_ViewBinding;

public class QrCodeCaptureActivity_ViewBinding extends AbstractSgActivity_ViewBinding {
	private QrCodeCaptureActivity activity;

	public QrCodeCaptureActivity_ViewBinding(QrCodeCaptureActivity target, View source) {
		super(target, source);
		this.activity = target;
		// This throws if the layout has no view with this id or if the view is not a
		// DecoratedBarcodeView.
		target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
	}

	@Override
	public void unbind() {
		QrCodeCaptureActivity target = this.activity;
		// A second unbind finds the reference already null and throws, so unbinding can happen
		// only once.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.activity = null;
		target.barcodeScannerView = null;
		super.unbind();
	}
}
