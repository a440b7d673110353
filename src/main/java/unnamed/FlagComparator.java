/*
 * Tests two positions against two limits using a mask of four 3-bit groups, one group per pairing.
 * Bits 0-2 compare posX with limitX, bits 4-6 posX with limitY, bits 8-10 posY with limitX, and
 * bits 12-14 posY with limitY.
 */
package unnamed;

public final class FlagComparator {
    public int mask;
    public int limitX;
    public int limitY;
    public int posX;
    public int posY;

    public final boolean matchesMask() {
        int flags = this.mask;
        // Each group lists the allowed outcomes: 1 means greater, 2 equal, 4 less, and a zero
        // group sets no limit. With mask 0x6, posX 3 and limitX 5 give outcome 4, which the mask
        // allows, so this check passes.
        if ((flags & 7) != 0) {
            int relation;
            if (this.posX > this.limitX) {
                relation = 1;
            } else if (this.posX == this.limitX) {
                relation = 2;
            } else {
                relation = 4;
            }
            if (((relation << 0) & flags) == 0) return false;
        }
        if ((flags & 0x70) != 0) {
            int relation;
            if (this.posX > this.limitY) {
                relation = 1;
            } else if (this.posX == this.limitY) {
                relation = 2;
            } else {
                relation = 4;
            }

            if (((relation << 4) & flags) == 0) return false;
        }

        if ((flags & 0x700) != 0) {
            int relation;

            if (this.posY > this.limitX) {
                relation = 1;
            } else if (this.posY == this.limitX) {
                relation = 2;
            } else {
                relation = 4;
            }

            if (((relation << 8) & flags) == 0) return false;
        }

        if ((flags & 0x7000) != 0) {
            int relation;
            if (this.posY > this.limitY) {
                relation = 1;
            } else if (this.posY == this.limitY) {
                relation = 2;
            } else {
                relation = 4;
            }

            if (((relation << 12) & flags) == 0) return false;
        }
        // Reached only when every non-zero group accepted its comparison, so a mask of 0 always
        // passes.
        return true;
    }
}
