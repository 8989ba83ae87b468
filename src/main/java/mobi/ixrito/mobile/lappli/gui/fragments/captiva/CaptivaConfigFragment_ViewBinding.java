/*
 * Binds the settings fragment's view fields by resource id and wires the save button to
 * onSaveBtnClick through a debounced click listener. unbind reverses this: it nulls every field,
 * detaches the listener and can succeed only once.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class CaptivaConfigFragment_ViewBinding implements Unbinder {
    private CaptivaConfigFragment target;
    private View saveButton;

    public CaptivaConfigFragment_ViewBinding(CaptivaConfigFragment target, View source) {
        this.target = target;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so a missing row shows up as soon as the fragment is bound.
        target.lightSensor = Utils.findRequiredView(source, R.id.fragment_setting_captiva_sensor_light_boolean, "field 'lightSensor'");
        target.lightThreshold = Utils.findRequiredViewAsType(source, R.id.fragment_setting_captiva_sensor_light_integer, "field 'lightThreshold'", EditText.class);
        target.motionSensor = Utils.findRequiredView(source, R.id.fragment_setting_captiva_sensor_motion_boolean, "field 'motionSensor'");
        target.motionThreshold = Utils.findRequiredViewAsType(source, R.id.fragment_setting_captiva_sensor_motion_integer, "field 'motionThreshold'", EditText.class);
        target.focusSensor = Utils.findRequiredView(source, R.id.fragment_setting_captiva_sensor_focus_boolean, "field 'focusSensor'");
        target.qualitySensor = Utils.findRequiredView(source, R.id.fragment_setting_captiva_sensor_quality_boolean, "field 'qualitySensor'");
        target.perspectiveThreshold = Utils.findRequiredViewAsType(source, R.id.fragment_setting_captiva_sensor_quality_perspective_integer, "field 'perspectiveThreshold'", EditText.class);
        target.quadrilateralThreshold = Utils.findRequiredViewAsType(source, R.id.fragment_setting_captiva_sensor_quality_quadrilateral_integer, "field 'quadrilateralThreshold'", EditText.class);
        target.glareThreshold = Utils.findRequiredViewAsType(source, R.id.fragment_setting_captiva_sensor_quality_glare_integer, "field 'glareThreshold'", EditText.class);
        target.optimal = Utils.findRequiredView(source, R.id.fragment_setting_captiva_optimal_boolean, "field 'optimal'");
        View view = Utils.findRequiredView(source, R.id.fragment_setting_captiva_save, "method 'onSaveBtnClick'");
        this.saveButton = view;
        // The debouncing listener ignores a quick repeat tap, so one press triggers a single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        CaptivaConfigFragment target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.lightSensor = null;
        target.lightThreshold = null;
        target.motionSensor = null;
        target.motionThreshold = null;
        target.focusSensor = null;
        target.qualitySensor = null;
        target.perspectiveThreshold = null;
        target.quadrilateralThreshold = null;
        target.glareThreshold = null;
        target.optimal = null;

        // Detaching the listener drops the anonymous class's hold on the fragment.
        this.saveButton.setOnClickListener(null);
        this.saveButton = null;
    }
}
