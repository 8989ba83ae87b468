package mobi.ixrito.mobile.lappli.events.bus.sos;

/**
 * A file taken during a support session, to hand back to the screen that started it.
 */
public class ExportAttachmentSosEvent {

    private final String mFilePath;

    public ExportAttachmentSosEvent(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
