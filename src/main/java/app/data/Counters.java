/*
 * Declares read-only index, size, offset and limit counters and an enabled flag.
 */
package app.data;

public interface Counters {

	public int getIndex();

	public int getSize();

	public int getOffset();

	public int getLimit();
	
	boolean isEnabled();
}
