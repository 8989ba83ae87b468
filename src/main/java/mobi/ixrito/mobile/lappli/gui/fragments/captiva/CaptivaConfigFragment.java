/*
 * A settings screen for the shared CaptivaConfig instance, covering the light, motion, focus and
 * quality sensors, their thresholds, and the optimal-conditions switch. onCreateView binds the
 * views and copies each config value into a switch or text field. The save handler parses all
 * numeric fields first and writes everything back only if every parse succeeds. Each boolean
 * setting is a row view whose switch has the id entry_setting_switch. The views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.captiva;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.base.core.common.imaging.CaptivaConfig;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

public class CaptivaConfigFragment extends AbstractSgFragment {
    @BindView(R.id.fragment_setting_captiva_sensor_focus_boolean)
    protected View focusSensor;
    @BindView(R.id.fragment_setting_captiva_sensor_quality_glare_integer)
    protected EditText glareThreshold;
    @BindView(R.id.fragment_setting_captiva_sensor_light_boolean)
    protected View lightSensor;
    @BindView(R.id.fragment_setting_captiva_sensor_light_integer)
    protected EditText lightThreshold;
    /**
     * Fetched once when the fragment is created. It is the same shared object other code reads, so
     * a save takes effect wherever that instance is used.
     */
    private CaptivaConfig mCaptivaConf = CaptivaConfig.getInstance();
    private Unbinder mUnbinder;
    @BindView(R.id.fragment_setting_captiva_sensor_motion_boolean)
    protected View motionSensor;
    @BindView(R.id.fragment_setting_captiva_sensor_motion_integer)
    protected EditText motionThreshold;
    @BindView(R.id.fragment_setting_captiva_optimal_boolean)
    protected View optimal;
    @BindView(R.id.fragment_setting_captiva_sensor_quality_perspective_integer)
    protected EditText perspectiveThreshold;
    @BindView(R.id.fragment_setting_captiva_sensor_quality_quadrilateral_integer)
    protected EditText quadrilateralThreshold;
    @BindView(R.id.fragment_setting_captiva_sensor_quality_boolean)
    protected View qualitySensor;

    public static CaptivaConfigFragment newFramgent() {
        return new CaptivaConfigFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View template = inflater.inflate(R.layout.fragment_setting_captiva, container, false);
        // Binding must come before the lines below, which read the bound view fields.
        this.mUnbinder = ButterKnife.bind(this, template);
        ((CompoundButton) this.lightSensor.findViewById(R.id.entry_setting_switch)).setChecked(this.mCaptivaConf.isLightSensorEnabled());
        // Shown as decimal text. The motion value is a float, so 0.5 appears as "0.5", while the
        // other thresholds appear as whole numbers.
        this.lightThreshold.setText(String.valueOf(this.mCaptivaConf.getLightThreshold()));
        ((CompoundButton) this.motionSensor.findViewById(R.id.entry_setting_switch)).setChecked(this.mCaptivaConf.isMotionSensorEnabled());
        this.motionThreshold.setText(String.valueOf(this.mCaptivaConf.getMotionThreshold()));
        ((CompoundButton) this.focusSensor.findViewById(R.id.entry_setting_switch)).setChecked(this.mCaptivaConf.isFocusSensorEnabled());
        ((CompoundButton) this.qualitySensor.findViewById(R.id.entry_setting_switch)).setChecked(this.mCaptivaConf.isQualitySensorEnabled());
        this.perspectiveThreshold.setText(String.valueOf(this.mCaptivaConf.getPerspectiveThreshold()));
        this.quadrilateralThreshold.setText(String.valueOf(this.mCaptivaConf.getQuadrilateralThreshold()));
        this.glareThreshold.setText(String.valueOf(this.mCaptivaConf.getGlareThreshold()));
        ((CompoundButton) this.optimal.findViewById(R.id.entry_setting_switch)).setChecked(this.mCaptivaConf.isOptimalConditionsRequired());
        return template;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so nothing may touch them once the view is
        // destroyed.
        this.mUnbinder.unbind();
    }

    @OnClick
    void onSaveBtnClick() {
        // Numeric fields are parsed before any value is applied. If a field is empty or not a
        // number, parseInt or parseFloat throws NumberFormatException and nothing is changed.
        int light;
        float motion;
        int perspective;
        int quadrilateral;
        int glare;
        try {
            // Only the motion field accepts decimals. For example, "0.5" works for motion but
            // makes the light parse throw, and then the early return skips saving the switches as
            // well.
            light = Integer.parseInt(this.lightThreshold.getText().toString());
            motion = Float.parseFloat(this.motionThreshold.getText().toString());
            perspective = Integer.parseInt(this.perspectiveThreshold.getText().toString());
            quadrilateral = Integer.parseInt(this.quadrilateralThreshold.getText().toString());
            glare = Integer.parseInt(this.glareThreshold.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Switch states are read straight from the rows at save time. Toggling a switch without
        // pressing save changes nothing in the config.
        this.mCaptivaConf.setLightSensorEnabled(((CompoundButton) this.lightSensor.findViewById(R.id.entry_setting_switch)).isChecked());
        this.mCaptivaConf.setLightThreshold(light);
        this.mCaptivaConf.setMotionSensorEnabled(((CompoundButton) this.motionSensor.findViewById(R.id.entry_setting_switch)).isChecked());
        this.mCaptivaConf.setMotionThreshold(motion);
        this.mCaptivaConf.setFocusSensorEnabled(((CompoundButton) this.focusSensor.findViewById(R.id.entry_setting_switch)).isChecked());
        this.mCaptivaConf.setQualitySensorEnabled(((CompoundButton) this.qualitySensor.findViewById(R.id.entry_setting_switch)).isChecked());
        this.mCaptivaConf.setPerspectiveThreshold(perspective);
        this.mCaptivaConf.setQuadrilateralThreshold(quadrilateral);
        this.mCaptivaConf.setGlareThreshold(glare);
        this.mCaptivaConf.setOptimalConditionsRequired(((CompoundButton) this.optimal.findViewById(R.id.entry_setting_switch)).isChecked());
    }
}
