/*
 * A dock for a video session that manages a mute toggle with a matching text label and adds a
 * capture button. Tapping capture plays a short white-flash fade over a flash zone and grabs a
 * bitmap from the hosting video activity's camera surface. It then writes that bitmap on a
 * background task to the app's private files directory under a random name. After a successful
 * write it posts the file path on PictureEventBus. The view fields are found in onFinishInflate,
 * so the mute show and hide methods rely on inflation having finished.
 */
package mobi.ixrito.mobile.lappli.gui.activities.prospect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.core.common.event.bus.picture.PictureEventBus;
import app.base.core.common.event.bus.picture.PictureSavedEvent;

import com.salesforce.android.sos.video.VideoActivity;
import com.salesforce.android.sos.video.views.CameraVideoSurface;
import com.salesforce.android.sos.video.views.Dock;
import com.salesforce.android.sos.video.views.SosFloatingActionButton;
import com.salesforce.android.sos.video.views.SosFloatingActionToggleButton;
import com.salesforce.android.sos.video.views.VideoContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import mobi.ixrito.mobile.lappli.R;

public class CustomSOSDock extends Dock {
    private SosFloatingActionToggleButton muteToggleButton;
    private TextSwitcher muteTextSwitcher;

    public CustomSOSDock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setMuteLabel() {
        // A checked toggle shows the unmute label, and an unchecked one shows the mute label.
        // TextSwitcher.setText puts the text on its next view and switches to it, so
        // getCurrentView afterwards is the view that now shows the new text, and the color is
        // applied to that view.
        this.muteTextSwitcher.setText(this.muteToggleButton.isChecked() ? getContext().getString(R.string.sos_video_unmute_label) : getContext().getString(R.string.sos_video_mute_label));
        ((TextView) this.muteTextSwitcher.getCurrentView()).setTextColor(ContextCompat.getColor(getContext(), R.color.sos_video_text));
    }

    @Override
    public void hideMuteButton() {
        // View.INVISIBLE, so the button keeps its space in the layout. showMuteButton
        // restores it with View.VISIBLE.
        this.muteToggleButton.setVisibility(View.INVISIBLE);
        // Clearing the switcher text hides the label together with the button.
        this.muteTextSwitcher.setText("");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must run after super.onFinishInflate so the child views exist. Until then
        // the mute fields are null.
        this.muteToggleButton = (SosFloatingActionToggleButton) findViewById(R.id.fab_mute_session);
        this.muteTextSwitcher = (TextSwitcher) findViewById(R.id.sos_video_mute_text_switcher);
        Button share_button = (SosFloatingActionButton) findViewById(R.id.fab_take_capture);
        final View flashZone = findViewById(R.id.flash_zone);
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fade-out effect on the flash zone
                flashZone.setVisibility(View.VISIBLE);
                // Fades the flash zone from fully opaque to transparent over 500 ms, speeding up
                // toward the end.
                Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setDuration(500);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(fadeOut);
                flashZone.setAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE after the fade, so the zone stops drawing and gives up its space
                        // until the next capture.
                        flashZone.setVisibility(View.GONE);
                    }
                });
                animationSet.start();
                // The bitmap is taken on the UI thread before the task starts. The chain of casts
                // needs the context to be a VideoActivity whose sos_video_camera view is a
                // VideoContainer with a CameraVideoSurface. Any other host throws
                // ClassCastException here.
                final Bitmap bitmap = ((CameraVideoSurface) ((VideoContainer) ((VideoActivity) CustomSOSDock.this.getContext()).findViewById(R.id.sos_video_camera)).getVideoSurface().asView()).getBitmap();
                final File photoDir = CustomSOSDock.this.getContext().getFilesDir();
                // Save the camera snapshot to the app's private storage and publish its path
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        byte[] byteArray = out.toByteArray();
                        // A random UUID name makes a clash with an existing file very unlikely. If
                        // one does exist, it is deleted first.
                        File photo = new File(photoDir, UUID.randomUUID() + ".jpg");
                        if (photo.exists()) {
                            photo.delete();
                        }
                        // try-with-resources closes the stream on both paths. On any write failure
                        // the error is logged and the method returns early, so the event below is
                        // posted only after a complete write.
                        try (FileOutputStream fos = new FileOutputStream(photo.getPath())) {
                            fos.write(byteArray);
                        } catch (Exception e) {
                            Log.e("PictureDemo", "Exception in photoCallback", e);
                            return null;
                        }
                        // Posted from the background thread with the absolute path of the saved
                        // file.
                        PictureEventBus.getInstance().post(new PictureSavedEvent(photo.getPath()));
                        return null;
                    }
                }.execute();
            }
        });
    }

    @Override
    public void showMuteButton() {
        // Restores the button and refreshes the label from the toggle's current checked state.
        this.muteToggleButton.setVisibility(View.VISIBLE);
        setMuteLabel();
    }
}
