package app.base.core.common.event.bus.picture;

/**
 * A picture was saved to this file.
 */
public class PictureSavedEvent {

    private final String mPath;

    public PictureSavedEvent(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
