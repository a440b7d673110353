package unnamed;

/**
 * A report run marked for deletion in the reports list: the row id with its profile id and run id.
 */
public record ItemKey(int id, int profileId, int runId) {
}
