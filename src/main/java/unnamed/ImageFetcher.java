/*
 * Fetches the bytes at url in one blocking call and decodes them into a Bitmap. It returns null
 * and logs the reason when the size limit is exceeded or decoding fails. close cancels the running
 * download through downloadFuture, which must be assigned before close is called.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Downloads an image referenced by a {@link URL} and decodes it into a {@link Bitmap}.
 * Images larger than 1048576 bytes are rejected.
 */
public final class ImageFetcher implements Closeable {

  public volatile Future downloadFuture;
  public Task downloadTask;
  public final URL url;

  public ImageFetcher(URL url) {
    this.url = url;
  }

  public final Bitmap downloadBitmap() throws IOException {
    if (Log.isLoggable("FirebaseMessaging", Log.INFO)) {
      Objects.toString(url);
    }

    URLConnection urlConnection = url.openConnection();
    int contentLength = urlConnection.getContentLength();
    // A declared length over the limit stops before any bytes are read; an unknown length of -1
    // passes and is caught by the check on the bytes actually read.
    if (contentLength > 1048576) {
      ErrorLog.logError("Content-Length exceeds max size of 1048576");
      return null;
    }

    byte[] bytes;
    // The stream is closed even if reading throws; an IOException from opening or reading goes to
    // the caller.
    try (InputStream inputStream = urlConnection.getInputStream()) {
      bytes = SdkUtils.readAllBytes(new InputStreamWrapper(inputStream));
    }

    if (Log.isLoggable("FirebaseMessaging", Log.VERBOSE)) {
      Objects.toString(url);
    }

    if (bytes.length > 1048576) {
      ErrorLog.logError("Image exceeds max size of 1048576");
      return null;
    }

    // decodeByteArray returns null for data it cannot decode, which is turned into a logged null
    // result.
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    if (bitmap == null) {
      ErrorLog.logWithUrl(url, "Failed to decode image: ");
      return null;
    }

    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
      Objects.toString(url);
    }

    return bitmap;
  }

  @Override
  public final void close() {
    downloadFuture.cancel(true);
  }
}
