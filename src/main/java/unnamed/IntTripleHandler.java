package unnamed;

/** Receives the outcome of the age-signals check: access status, lower and upper age (each may be null). */
public interface IntTripleHandler {
    void handle(Integer accessStatus, Integer ageLower, Integer ageUpper);
}
