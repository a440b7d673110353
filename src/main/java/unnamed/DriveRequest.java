package unnamed;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpResponseException;
import com.google.api.services.drive.Drive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Abstract Google Drive request for a REST call. It is used to make strongly
 * typed REST requests.
 */
public abstract class DriveRequest extends AbstractJsonClientRequest {
  
  /** Data for parts of the upload request, or {@code null} for non-batch. */
  private final Object jsonContent;
  
  /**
   * @param abstractDrive Drive client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param jsonContent Data for parts of the upload request, or {@code null} for non-batch.
   * @param responseClass response class to parse into
   */
  public DriveRequest(Drive abstractDrive, String method, String uriTemplate, Object jsonContent,
      Class<?> responseClass) {
    // wrapContent is static and runs before the superclass constructor. The superclass gets the
    // wrapped body, and the raw jsonContent is kept here.
    super(abstractDrive, method, uriTemplate, wrapContent(abstractDrive, jsonContent), responseClass);
    this.jsonContent = jsonContent;
  }

  /**
   * Wraps the jsonContent as content of the HttpRequest. If the client's object parser
   * has wrapper keys, the wrapper key "data" is set.
   *
   * @param abstractDrive Drive
   * @param jsonContent Data for parts of the upload request, or {@code null} for non-batch.
   */
  private static JsonHttpContent wrapContent(Drive abstractDrive, Object jsonContent) {
    // Null jsonContent gives a null HTTP content, so the request is sent with no body.
    String root = null;
    JsonHttpContent httpContent = null;
    if (jsonContent != null) {
      httpContent = new JsonHttpContent(abstractDrive.getJsonFactory(), jsonContent);
      
      // Set root if data is wrapped
      if (!Collections.unmodifiableSet(abstractDrive.getObjectParser().wrapperKeys).isEmpty()) {
        // root stays null when the parser has no wrapper keys, so the body is then sent unwrapped.
        root = "data";
      } 
      
      httpContent.wrapperKey = root;
    }
    return httpContent;
  }
  
  /** Returns the client as a {@link DriveApiClient}. */
  public DriveApiClient getDriveApiClient() {
    return (DriveApiClient)super.getAbstractGoogleClient();
  }
  
  /**
   * Returns the Data for parts of the upload request, or {@code null} for non-batch.
   *
   * @return Data for parts of the upload request, or {@code null} for non-batch.
   */
  public Object getJsonContent() {
    return this.jsonContent;
  }
  
  @Override
  public GoogleJsonResponseException newExceptionOnError(ServerResponse response) {
    String errorString = null;
    GoogleJsonError error = null;
    JsonFactoryBase jsonFactory = this.getDriveApiClient().getJsonFactory();
    int statusCode = response.statusCode;
    HttpHeaderMap headers = response.request.headers;
    // The status code must be non-negative. The getClass calls throw at once if headers or the
    // JSON factory is null.
    Checks.checkArgument(statusCode >= 0);
    headers.getClass();
    jsonFactory.getClass();
    try {
      // Only a failed response with JSON content is parsed for an "error" entry
      boolean isJsonError = false;
      // Successful responses and non-JSON failures take the raw-text path further down.
      if (!StatusCodes.isSuccess(response.statusCode)) {
        String contentType = response.contentType;
        if (contentType != null) {
          // Only type and subtype are compared, so the charset parameter is ignored. For example,
          // "application/json" and "APPLICATION/JSON; charset=ISO-8859-1" both match.
          MediaType jsonType = new MediaType("application/json; charset=UTF-8");
          MediaType responseType = new MediaType(contentType);
          isJsonError = jsonType.type.equalsIgnoreCase(responseType.type)
              && jsonType.subType.equalsIgnoreCase(responseType.subType)
              && response.getContent() != null;
        }
      }
      if (isJsonError) {

        JsonParserStream jsonParser = null;
        try {
          jsonParser = jsonFactory.createJsonParser(response.getContent());
          
          // Read the outer curly brace.
          JsonTokenType token = jsonParser.getCurrentToken();
          // If the parser is not positioned yet, it advances one token. Empty content yields null,
          // and nothing is parsed.
          if ((token == null ? jsonParser.nextToken() : token) != null) {
            //Read the "error" key
            jsonParser.skipToKey(Collections.singleton("error"));

            // The "error" value may be a plain string or an object. Any other token leaves
            // errorString null.
            if (jsonParser.getCurrentToken() == JsonTokenType.VALUE_STRING) {
              errorString = jsonParser.delegate.getText();
            } else if (jsonParser.getCurrentToken() == JsonTokenType.START_OBJECT) {
              // parseAndClose also closes the parser, which is why the finally block closes it
              // only when error is null.
              error = (GoogleJsonError) jsonParser.parseAndClose(GoogleJsonError.class);
              errorString = error.toPrettyString();
            }
          }
        } 
        catch (IOException e) {
          e.printStackTrace();
        } 
        finally {                                       
            // A null parser means creation failed, so the response is discarded instead.
            if (jsonParser == null) {
                response.ignore();
            } else if (error == null) {
                jsonParser.close();
            }
        }
      } else {
        InputStream content = response.getContent();
        if (content == null) {
          // An empty string adds no detail line to the message below.
          errorString = "";
        } else {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          StreamUtils.copy(content, out, true);
          // Raw bodies are decoded with the response's own charset.
          errorString = out.toString(response.getContentCharset().name());
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    StringBuilder errorBuilder = HttpResponseException.computeMessageBuffer(response);
    // Detail, when present, follows the status message on its own line.
    if (errorString != null && !errorString.isEmpty()) {
      errorBuilder.append(StringConstants.LINE_SEPARATOR).append(errorString);
    }
    return new GoogleJsonResponseException(errorBuilder.toString());
    
  }

  /**
   * Queue the request as a part of the batch.
   *
   * @param batter Batch Request
   * @param callback Callback for the result of the current request
   * @throws IOException if queuing the request fails
   */
  public final void queue(BatchCallRequest batter, BatchCallback callback)
      throws IOException {
    // In a batch, failed parts are parsed into GoogleJsonErrorContainer.
    queue(batter, GoogleJsonErrorContainer.class, callback);
  }

  /**
   * Each with/set helper returns this so calls can be chained.
   */
  public DriveRequest setParameter(String parameterName, Object value) {
    super.putParameter(parameterName, value);
    return this;
  }

  public DriveRequest withDisableGZipContent(boolean disableGZipContent) {
    super.setDisableGZipContent(disableGZipContent);
    return this;
  }

  public DriveRequest withRequestHeaders(HttpHeaderMap headers) {
    super.setRequestHeaders(headers);
    return this;
  }
}
