/*
 * Sends one GET request to a fixed reporting endpoint on its own thread, with each entry of params
 * added as a query parameter. The response body is never read. A non-2xx status, an IOException or
 * any RuntimeException ends the thread quietly.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.internal.ads_identifier.zzi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class ReportingPingThread extends Thread {
  public final HashMap<String, String> params;

  public ReportingPingThread(HashMap<String, String> params) {
    super();
    this.params = params;
  }

  @Override
  public final void run() {
    Uri.Builder uriBuilder =
        Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
    // Parameters are appended in the HashMap's iteration order, which is unspecified; Uri.Builder
    // encodes each key and value.
    for (String key : this.params.keySet()) {
      uriBuilder.appendQueryParameter(key, this.params.get(key));
    }
    String url = uriBuilder.build().toString();
    try {
      zzi.zzb(263);
      HttpURLConnection huc = (HttpURLConnection) new URL(url).openConnection();
      try {
        int statusCode = huc.getResponseCode();
        if (statusCode < 200 || statusCode >= 300) {
          new StringBuilder(65 + String.valueOf(url).length());
        }
      } finally {
        // The inner finally disconnects whatever status comes back or is thrown.
        huc.disconnect();
      }
    } catch (IndexOutOfBoundsException e) {
      String message = e.getMessage();
      new StringBuilder(32 + String.valueOf(url).length() + String.valueOf(message).length());
    } catch (IOException | RuntimeException e) {
      String message = e.getMessage();
      new StringBuilder(27 + String.valueOf(url).length() + String.valueOf(message).length());
    } finally {
      // Runs in the outer finally, so it follows the earlier zzb call even when building or
      // sending the request fails.
      zzi.zza();
    }
  }
}
