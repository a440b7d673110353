/*
 * Value object pairing a file list with an optional org id, with equals, hashCode and toString
 * built from both fields. files must be non-null because all three methods use it directly, while
 * a null orgId is handled in each.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends AbstractFilesPayload {
    public final List files;
    public final String orgId;

    public FilesPayload(String str, List list) {
        this.files = list;
        this.orgId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractFilesPayload) {
            FilesPayload filesPayload = (FilesPayload) ((AbstractFilesPayload) obj);
            if (this.files.equals(filesPayload.files)) {
                String str = filesPayload.orgId;
                String str2 = this.orgId;
                if (str2 == null ? str == null : str2.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The multiplication wraps in int. For an empty list (hashCode 1) and a null orgId:
        // 1^1000003 = 1000002, times 1000003 wraps to -722379962, and XOR with 0 leaves that
        // value.
        int iHashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return (str == null ? 0 : str.hashCode()) ^ iHashCode;
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.finish(new StringBuilder("FilesPayload{files=").append(this.files).append(", orgId="), this.orgId, "}");
    }
}
