/*
 * Declares one method through which implementers supply a Connection result.
 */
package unnamed;

public interface ResultSource {
	
	public abstract Connection getResult();
}
