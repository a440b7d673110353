/*
 * Writes a FileContent into an encoder context as two fields, filename and contents, each under a
 * fixed key. The keys are built once in static fields and shared by the single INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class FileContentEncoder implements EntryEncoder {
   public static final FileContentEncoder INSTANCE = new FileContentEncoder();
   public static final FieldKey FILENAME_DESCRIPTOR = FieldKey.of("filename");
   public static final FieldKey CONTENTS_DESCRIPTOR = FieldKey.of("contents");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      EncodableContent content = (EncodableContent)value;
      EncoderContext encoderContext = (EncoderContext)context;
      String filename = ((FileContent)content).filename;
      // Adds the filename first, then the raw byte contents, so they are always written in this
      // order.
      encoderContext.add(FileContentEncoder.FILENAME_DESCRIPTOR, filename);
      byte[] contents = ((FileContent)content).contents;
      encoderContext.add(CONTENTS_DESCRIPTOR, contents);
   }
}
