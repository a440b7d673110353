/*
 * Reads a list field at a raw offset. If that list is immutable, it stores a mutable copy in the
 * field, with double the size as capacity (10 when empty), and returns whichever list the field
 * now holds.
 */
package unnamed;

public final class MutableListUtil {
  public static MessageList getMutableList(Object obj, long j) {
    MessageList list = (MessageList) UnsafeAccess.memory.getObject(obj, j);

    if (!((ArrayMessageList) list).mutable) {
      ArrayMessageList arrayList = (ArrayMessageList) list;
      int i = arrayList.size;
      list = arrayList.copyWithCapacity(i == 0 ? 10 : i * 2);
      UnsafeAccess.putObject(obj, j, list);
    }

    return list;
  }
}
