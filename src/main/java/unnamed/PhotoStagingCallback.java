/*
 * Handles the response to one photo staging request. It stores the returned uri in this callback's
 * slot of a shared array, or records the exception in the same slot of the results' error array,
 * and then counts down a shared latch. Callbacks that share one array and one latch let a waiting
 * thread collect every result.
 */
package unnamed;

import com.facebook.FacebookException;
import com.facebook.FacebookGraphResponseException;
import com.facebook.FacebookRequestError;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class PhotoStagingCallback implements ResultConsumer {

    public final String[] uris;
    public final int index;
    public final StagingResults results;
    public final CountDownLatch latch;

    public PhotoStagingCallback(String[] uris, int index, StagingResults results,
            CountDownLatch latch) {
        this.uris = uris;
        this.index = index;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void onCompleted(ResultValue2 result) {
        String[] uris = this.uris;
        int index = this.index;
        try {
            FacebookRequestError error = result.error;
            String defaultMessage = "Error staging photo.";
            // An error on the response takes priority over any body. Its b() text becomes the
            // message, with the default text used when that is null.
            if (error != null) {
                String errorMessage = error.b();
                String message = errorMessage != null ? errorMessage : defaultMessage;
                throw new FacebookGraphResponseException(result, message);
            }
            JSONObject json = result.jsonObject;
            if (json == null) {
                throw new FacebookException("Error staging photo.");
            }
            // A missing "uri" key yields null here and is treated as a failure.
            String uri = json.optString("uri", null);
            if (uri == null) {
                throw new FacebookException("Error staging photo.");
            }
            uris[index] = uri;
        } catch (Exception e) {
            this.results.errors[index] = e;
        }
        // Counted down on success and failure alike, so a thread waiting on the latch is released
        // once every request has reported.
        latch.countDown();
    }
}
