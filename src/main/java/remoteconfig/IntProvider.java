/*
 * Supplies one int value on demand through its only method.
 */
package remoteconfig;

public interface IntProvider {
  public int getValue();
}
