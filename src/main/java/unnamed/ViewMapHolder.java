/*
 * Carries one public HashMap, null until a caller assigns it.
 */
package unnamed;

import java.util.HashMap;

public final class ViewMapHolder {
	
	public HashMap map;
}
