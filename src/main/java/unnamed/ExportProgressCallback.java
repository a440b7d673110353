package unnamed;

/**
 * Progress of a contact-group job run by AddContactGroupIntentService: percents done, then a
 * result code (1 done, 2 error) with a message or the written file's path.
 */
public interface ExportProgressCallback {
    void onFinish(int resultCode, String message);

    void onProgress(int percent);
}
