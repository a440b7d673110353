/*
 * A contract for an object that opens a writable SQLite database, reports its name and can be
 * closed.
 */
package unnamed;

import java.io.Closeable;

public interface DatabaseOpenHelper extends Closeable {
   SupportSQLiteDatabase getWritableDatabase();

   String getDatabaseName();

   void setWriteAheadLoggingEnabled(boolean enabled);
}
