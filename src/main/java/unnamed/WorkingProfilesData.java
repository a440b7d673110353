package unnamed;

import java.util.ArrayList;

/** Counts of the stored next times by where they lie against now (isRefreshNeeded). */
public final class WorkingProfilesData {
    public int pastCount;
    public int pastRepeatedCount;
    public int presentCount;
    public int futureCount;
    public ArrayList<Integer> presentProfileIds;

    @Override
    public String toString() {
        return "past=" + pastCount + " pastRepeated=" + pastRepeatedCount + " present=" + presentCount
                + " future=" + futureCount + " presentIds=" + presentProfileIds;
    }
}
