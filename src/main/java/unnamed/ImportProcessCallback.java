package unnamed;

import java.util.ArrayList;

/**
 * Result of a CSV import: the count of contacts imported and the line numbers without a number,
 * repeated in the file, and not saved; onError(1) when the file cannot be read.
 */
public interface ImportProcessCallback {
    void onFinish(int importedCount, ArrayList badData, ArrayList duplicateData, ArrayList errorData);

    default void onProgress(int percent) {
    }

    default void onError(int errorCode) {
    }
}
