/*
 * Switches a home-screen gauge panel between loading, gauge, hidden and error displays by toggling
 * the visibility of views bound from the layout. Callers either show an enabled gauge with a
 * percentage through setGaugeEnabledVisible, or pick one of five other displays through
 * setGaugeError, which checks the code, stores it in state and lets applyState adjust the views.
 * Each display sets only the views it lists, so any view it does not touch keeps whatever
 * visibility an earlier display gave it.
 */
package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;

public class GaugeTab extends RelativeLayout {

  /**
   * These are the codes held in state; 0 is also the int default, so a fresh tab holds
   * STATE_LOADING until a setter runs.
   */
  protected static final int STATE_LOADING = 0;
  protected static final int STATE_GAUGE_DISABLED = 1;
  protected static final int STATE_HIDDEN = 2;
  protected static final int STATE_LOAD_FAV = 3;
  protected static final int STATE_ERROR_HOME = 4;
  protected static final int STATE_ERROR_NETWORK = 5;
  protected static final int STATE_GAUGE_ENABLED = 6;

  @BindView(R.id.fragment_home_pulldown_gauge)
  protected GaugeView mGaugeView;

  @BindView(R.id.fragment_home_pulldown_gauge_hidden_layout)
  protected View mLayoutGaugeHidden;

  @BindView(R.id.fragment_home_pulldown_error_layout)
  protected View mLayoutError;

  @BindView(R.id.fragment_home_pulldown_error_button_reload)
  protected View mErrorButton;

  @BindView(R.id.fragment_home_textview_display_fav_account )
  protected TextView mTextViewShowFavAccount;

  @BindView(R.id.fragment_home_pulldown_error_textview_top)
  protected TextView mErrorTopTv;

  @BindView(R.id.fragment_home_pulldown_error_textview_bottom)
  protected TextView mErrorBottomTv;

  @BindView(R.id.fragment_home_pulldown_gauge_hidden_textview_top)
  protected TextView mErrorHiddenGaugeTv;

  @BindView(R.id.fragment_home_pulldown_gauge_progressbar)
  protected ProgressBar mProgressBar;

  private int state;
  private Context context;

  /**
   * Reads state and sets only the views named in its case; for example STATE_GAUGE_DISABLED hides
   * neither mLayoutError nor mLayoutGaugeHidden, so an error layout shown before stays visible.
   */
  private void applyState(){
    switch (state){
      case STATE_LOADING:
        mGaugeView.setVisibility(INVISIBLE);
        mLayoutError.setVisibility(INVISIBLE);
        mLayoutGaugeHidden.setVisibility(INVISIBLE);
        mTextViewShowFavAccount.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        break;
      case STATE_GAUGE_DISABLED:
        mGaugeView.setEnabled(false);
        mGaugeView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        break;
      case STATE_LOAD_FAV:
        mGaugeView.setEnabled(false);
        mGaugeView.setVisibility(View.VISIBLE);
        mTextViewShowFavAccount.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        break;
      case STATE_HIDDEN:
        mGaugeView.setVisibility(INVISIBLE);
        mLayoutGaugeHidden.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        break;
      case STATE_GAUGE_ENABLED:
        mLayoutGaugeHidden.setVisibility(INVISIBLE);
        mGaugeView.setEnabled(true);
        mGaugeView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        break;
      case STATE_ERROR_HOME:
        mGaugeView.setVisibility(INVISIBLE);
        mLayoutError.setVisibility(VISIBLE);
        mErrorTopTv.setVisibility(GONE);
        // The bottom line is filled from resources on each call, and the top line is collapsed
        // with GONE so it takes no space.
        mErrorBottomTv.setText(getContext().getString(R.string.fragment_home_error));
        mProgressBar.setVisibility(View.INVISIBLE);
        break;
      case STATE_ERROR_NETWORK:
        mGaugeView.setVisibility(INVISIBLE);
        mLayoutError.setVisibility(VISIBLE);
        mErrorTopTv.setVisibility(VISIBLE);
        mErrorBottomTv.setText(getContext().getString(R.string.fragment_home_error_network_2));
        mProgressBar.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Repeats the STATE_GAUGE_ENABLED steps inline instead of going through applyState, then also
   * pushes the percentage to the gauge.
   */
  public void setGaugeEnabledVisible(int percent) {
      state = STATE_GAUGE_ENABLED;
      mLayoutGaugeHidden.setVisibility(INVISIBLE);
      mGaugeView.setEnabled(true);
      mGaugeView.setVisibility(View.VISIBLE);
      mGaugeView.setPercent(percent);
      mProgressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Only codes 1 to 5 pass; STATE_LOADING (0) and STATE_GAUGE_ENABLED (6) throw
   * IllegalArgumentException, so setGaugeError(4) shows the error layout with the home message
   * while setGaugeError(6) throws.
   */
  public void setGaugeError(int stateGauge) {
    if(stateGauge != STATE_GAUGE_DISABLED
            && stateGauge != STATE_HIDDEN
            && stateGauge != STATE_LOAD_FAV
            && stateGauge != STATE_ERROR_HOME
            && stateGauge != STATE_ERROR_NETWORK){
      throw new IllegalArgumentException("The gauge state is incorrect");
    }else{
      this.state = stateGauge;
      applyState();
    }
  }

  public GaugeTab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
