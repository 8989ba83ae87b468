/*
 * Runs the wearable home screen: it asks the paired handset for account data and shows it as a
 * gauge, a balance with its date and lists of operation amounts, or else shows a single card
 * inviting the user to open the phone app. Each onResume hides the content, shows the loader and
 * connects the Google API client. onConnected then registers this activity as message listener,
 * clears the operation list and sends a meteo request through WearHelper. The reply arrives in
 * onMessageReceived on /wear/meteo, is decoded from JSON into MeteoData and applied on the UI
 * thread. Card actions send intents back to the handset on /handset/intent. onPause removes the
 * listener and disconnects.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.customs.GaugeView;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.WearHelper;
import mobi.ixrito.mobile.lappli.message.wear.intent.handset.IntentionData;
import mobi.ixrito.mobile.lappli.message.wear.meteo.MeteoData;

public class HomeActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener, WearHelper.BroadcastInterface {

    /**
     * Created once in onCreate, connected in each onResume and disconnected in each onPause; every
     * message this screen sends goes through it.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Receives one row per non-empty operation list from addEntry; it is emptied on each
     * connection so rows from earlier resumes don't pile up.
     */
    @BindView(R.id.activity_home_layout_operations)
    protected LinearLayout mLayoutOperations;

    @BindView(R.id.activity_home_layout_card)
    protected LinearLayout mLayoutCard;

    /**
     * Frame that holds the action cards in mLayoutCard; it is made visible when cards are put in
     * and hidden again when a card is used.
     */
    @BindView(R.id.activity_home_card_frame)
    protected View mCardScrollView;

    @BindView(R.id.activity_home_gauge)
    protected GaugeView mGaugeView;

    @BindView(R.id.activity_home_loader)
    protected CircularProgressBar mLoader;

    @BindView(R.id.activity_home_balance_textview)
    protected TextView mTextViewBalance;

    @BindView(R.id.activity_home_date_textview)
    protected TextView mTextViewDate;

    @BindView(R.id.activity_home_balance_layout)
    protected View mLayoutBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to follow setContentView so the ids are found in the inflated layout.
        ButterKnife.bind(this);
        LogHelper.logVerbose("onCreate");

        // Google API Client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        // Setting a listener, even one that does nothing, makes the frame clickable, so taps on it
        // don't fall through to the views beneath.
        mCardScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.logVerbose("onResume");
        // connect returns at once; onConnected or onConnectionFailed is called later.
        mGoogleApiClient.connect();
        // Puts the screen back into its loading state on every resume; the gauge stays disabled
        // until a reply enables it, and the loader stays until onMessageReceived or
        // noNodeAvailable replaces it.
        mLayoutBalance.setVisibility(View.INVISIBLE);
        mGaugeView.setEnabled(false);
        mCardScrollView.setVisibility(View.INVISIBLE);
        mLoader.setVisibility(View.VISIBLE);
        mLayoutOperations.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.logVerbose("onPause");
        // The listener is removed while the client is still connected; onConnected adds it again
        // after the next resume.
        Wearable.MessageApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.logVerbose("onStop");
    }

    @Override
    public void broadcastDone() {

    }

    @Override
    public void noNodeAvailable() {
        LogHelper.logVerbose("Should display no node available");
        mLoader.setVisibility(View.INVISIBLE);
        final CardActionView action = new CardActionView(this);
        action.update(R.drawable.ic_info, R.string.card_err_connection);
        mCardScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLayoutCard.removeAllViews();
        mLayoutCard.addView(action);
        mCardScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnected(Bundle bundle) {
        LogHelper.logVerbose("onConnected");
        // Registering only after connecting means the reply to the request below is delivered to
        // onMessageReceived.
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
        // remove all existing views (in case previous requests raised an error)
        mLayoutOperations.removeAllViews();
        // This activity receives the send outcome through broadcastDone or noNodeAvailable.
        WearHelper.broadcastMessage("/handset/meteo", "meteo", mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogHelper.logVerbose("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogHelper.logVerbose("onConnectionFailed");
    }

    /**
     * Shows the action_success overlay, plays the go-to-phone frame animation from its first
     * frame, and hides the overlay once one pass through all the frames has elapsed.
     */
    private void runAnimationOpenApp() {
        final ImageView img = (ImageView) findViewById(R.id.animation);
        img.setImageResource(R.drawable.go_to_phone_animation);
        AnimationDrawable animation = (AnimationDrawable) img.getDrawable();
        findViewById(R.id.action_success).setVisibility(View.VISIBLE);
        // An AnimationDrawable ignores start while it is already running, so stopping it and
        // rewinding to frame 0 makes a repeated tap replay the animation from the beginning.
        animation.stop();
        animation.selectDrawable(0);
        animation.start();
        long duration = getAnimationDuration(animation);
        Handler handler = new Handler();
        // The delay is the sum of the frame durations, e.g. 10 frames of 100 ms hide the overlay
        // after 1000 ms.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.action_success).setVisibility(View.INVISIBLE);
            }
        }, duration);
    }

    /**
     * Compute the time needed to play an animation
     */
    private static long getAnimationDuration(AnimationDrawable frameAnimation) {
        // Sums each frame's duration in milliseconds, e.g. frames of 100, 100 and 300 ms give 500;
        // with no frames the result is 0.
        long iDuration = 0;
        int count = frameAnimation.getNumberOfFrames();
        for (int i = 0; i < count; i++) {
            iDuration += frameAnimation.getDuration(i);
        }
        return iDuration;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Only replies on /wear/meteo are handled; messages on any other path are ignored.
        if (messageEvent.getPath().equals("/wear/meteo")) {
            // The payload bytes become a String in the platform default charset before being
            // mapped to MeteoData.
            final MeteoData data = JsonHelper.decode(new String(messageEvent.getData()), MeteoData.class);
            // The view changes are posted with runOnUiThread so they run on the main thread,
            // whichever thread delivers the message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the handset asks for the app to be opened or the gauge is hidden, only an
                    // open-app card is shown: the balance layout stays invisible and the gauge
                    // gets no click action.
                    if (data.shouldOpenApp() || data.isGaugeHidden()) {
                        final CardActionView openAppAction = new CardActionView(HomeActivity.this);
                        openAppAction.update(R.drawable.ic_openapp, R.string.card_openapp);
                        openAppAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final IntentionData data = new IntentionData();
                                data.setIntention(IntentionData.Intentions.OPEN_APP);
                                // Asks the handset to open the app; on success the go-to-phone
                                // animation plays, and if no node is reached the error card
                                // replaces this one.
                                WearHelper.broadcastMessage("/handset/intent", data, mGoogleApiClient, new WearHelper.BroadcastInterface() {
                                    @Override
                                    public void noNodeAvailable() {
                                        HomeActivity.this.noNodeAvailable();
                                    }

                                    @Override
                                    public void broadcastDone() {
                                        runAnimationOpenApp();
                                    }
                                });
                            }
                        });
                        mLayoutCard.removeAllViews();
                        mLayoutCard.addView(openAppAction);
                        mCardScrollView.setOnClickListener(null);
                        mCardScrollView.setVisibility(View.VISIBLE);
                        mGaugeView.setOnClickListener(null);
                        mLoader.setVisibility(View.INVISIBLE);
                    } else {
                        // The private bank theme restyles the gauge and pushes the date text down;
                        // requestLayout asks for a new layout pass so the restyled gauge is
                        // measured again.
                        if (data.usePrivateBankTheme()) {
                            mGaugeView.setTheme(R.style.PrivateBankTheme);
                            mGaugeView.requestLayout();
                            // Change padding if Private Bank theme enabled
                            mTextViewDate.setPadding(0, (int) getResources().getDimension(R.dimen.padding_textdate_private_bank), 0, 0);
                        } else {
                            // Resets the padding to zero so a private bank padding from an earlier
                            // reply does not carry over.
                            mTextViewDate.setPadding(0, 0, 0, 0);
                        }

                        mLoader.setVisibility(View.INVISIBLE);
                        mLayoutBalance.setVisibility(View.VISIBLE);
                        // Tapping the gauge opens two cards: cancel just hides the frame, while
                        // account hides it and asks the handset to open the main account for the
                        // service id carried by this reply.
                        mGaugeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final CardActionView cancelAction = new CardActionView(HomeActivity.this);
                                cancelAction.update(R.drawable.ic_cancel, R.string.card_cancel);
                                cancelAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCardScrollView.setVisibility(View.INVISIBLE);
                                    }
                                });
                                final CardActionView accountAction = new CardActionView(HomeActivity.this);
                                accountAction.update(R.drawable.ic_account, R.string.card_account);
                                accountAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCardScrollView.setVisibility(View.INVISIBLE);
                                        final IntentionData data_intent = new IntentionData();
                                        data_intent.setIntention(IntentionData.Intentions.OPEN_MAIN_ACCOUNT);
                                        // data is the MeteoData captured when this listener was
                                        // built, so the id only changes when a later reply
                                        // installs a new gauge listener.
                                        data_intent.addExtraStrings("EXTRA_ID_PRESTA_TECH_TO_SHOW", data.getIdServiceTech());
                                        WearHelper.broadcastMessage("/handset/intent", data_intent, mGoogleApiClient, new WearHelper.BroadcastInterface() {
                                            @Override
                                            public void noNodeAvailable() {
                                                HomeActivity.this.noNodeAvailable();
                                            }

                                            @Override
                                            public void broadcastDone() {
                                                runAnimationOpenApp();
                                            }
                                        });
                                    }
                                });
                                // Cards are rebuilt on every tap, replacing whatever the frame
                                // held before.
                                mLayoutCard.removeAllViews();
                                mLayoutCard.addView(cancelAction);
                                mLayoutCard.addView(accountAction);
                                mCardScrollView.setOnClickListener(null);
                                mCardScrollView.setVisibility(View.VISIBLE);
                            }
                        });

                        if (data.showBalance()) {
                            mTextViewBalance.setText(data.getAmount());
                            //Ex: SOLDE \n au 31/03/17
                            mTextViewDate.setText("SOLDE \n au " + DateHelper.parseDateToString(data.getDate(), "dd/MM/yy"));
                        } else {
                            // Both texts are emptied so a balance from an earlier reply does not
                            // stay on screen.
                            mTextViewBalance.setText("");
                            mTextViewDate.setText("");
                        }

                        // The gauge was disabled in onResume; only this value decides whether it
                        // becomes enabled again.
                        mGaugeView.setEnabled(data.isGaugeEnable());

                        mGaugeView.setPercent(data.getPercent());

                        // Rows are appended in this order and empty lists add nothing, so one
                        // reply after a connection yields at most three rows.
                        addEntry(R.drawable.ic_pending_operations, getString(R.string.fragment_home_pulldown_pending), data.getPendingOperationString());
                        addEntry(R.drawable.ic_outstanding_balance, getString(R.string.fragment_home_pulldown_outstanding_balance), data.getOutstandingCardString());
                        addEntry(R.drawable.ic_done_operations, getString(R.string.fragment_home_pulldown_done_operations), data.getDoneOperationsString());

                        // Fades the balance in from fully transparent to opaque; only when the
                        // fade ends are the operations shown and slid into place.
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutBalance, "alpha", 0.f, 1.f);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(final Animator animation) {
                                // Nothing
                            }

                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                mLayoutOperations.setVisibility(View.VISIBLE);
                                // Starting at a translationY equal to the list's own height puts
                                // it one full height lower, e.g. a 200 px list moves from 200 to
                                // 0.
                                final ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutOperations, "translationY", mLayoutOperations.getHeight(), 0);
                                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                animator.start();
                            }

                            @Override
                            public void onAnimationCancel(final Animator animation) {
                                // Nothing
                            }

                            @Override
                            public void onAnimationRepeat(final Animator animation) {
                                // Nothing
                            }
                        });
                        animator.start();
                    }
                }
            });
        }
    }

    /**
     * Builds one row with a picto, a description and one right-aligned TextView per amount, then
     * appends it to mLayoutOperations; an empty list adds no row.
     */
    private void addEntry(final int idPicto, final String intro, final List<String> amounts) {
        if (!amounts.isEmpty()) {
            final View entryLayout = LayoutInflater.from(HomeActivity.this).inflate(R.layout.entry_home, null);

            final LinearLayout linearLayoutAmounts = (LinearLayout) entryLayout.findViewById(R.id.entry_home_pulldown_textview_amounts_layout);

            final TextView description = (TextView) entryLayout.findViewById(R.id.entry_home_pulldown_textview_desc);

            final ImageView picto = (ImageView) entryLayout.findViewById(R.id.entry_home_pulldown_ic);

            description.setText(intro);

            picto.setImageBitmap(BitmapFactory.decodeResource(getResources(), idPicto));

            for (String balance : amounts) {
                TextView tv = new TextView(HomeActivity.this);
                tv.setText(balance);
                // getDimension already returns pixels, so the size is set in px to keep it from
                // being scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                // Amounts containing a plus sign are shown in green and all others in black, e.g.
                // "+12,00" is green and "-5,00" is black.
                if (balance.toString().contains("+")) {
                    tv.setTextColor(getResources().getColor(R.color.green_text));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black_text));
                }
                tv.setGravity(Gravity.RIGHT);
                linearLayoutAmounts.addView(tv);
            }

            mLayoutOperations.addView(entryLayout);

        }

    }

}
