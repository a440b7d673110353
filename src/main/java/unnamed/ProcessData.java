/*
 * Pairs a process id with a uuid string and gives them value equality, hashing and a readable
 * toString. A second constructor takes a bit mask of the fields that are present, for
 * deserialization, and rejects the data unless both are set.
 */
package unnamed;

public final class ProcessData {
    public static final ProcessDataCompanion Companion = new ProcessDataCompanion();
    public final int pid;
    public final String uuid;

    public ProcessData(int i, String str) {
        // getClass() here rejects a null uuid with a NullPointerException.
        str.getClass();
        this.pid = i;
        this.uuid = str;
    }

    // Deserialization constructor: both properties must be present in the mask.
    public ProcessData(int i, int i2, String str) {
        // Both low bits must be set; a mask of 1 gives 1 & 3 = 1, not 3, so the missing-field
        // error is raised.
        if (3 != (i & 3)) {
            SerializationUtils.throwMissingFieldException(i, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pid = i2;
        this.uuid = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessData)) {
            return false;
        }
        ProcessData processData = (ProcessData) other;
        return this.pid == processData.pid && ObjectUtils.areEqual(this.uuid, processData.uuid);
    }

    public final int hashCode() {
        // For pid 2 the hash is 62 plus uuid.hashCode(), since Integer.hashCode returns the int
        // itself.
        return this.uuid.hashCode() + (Integer.hashCode(this.pid) * 31);
    }

    public final String toString() {
        return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ")";
    }
}
