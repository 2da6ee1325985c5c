/*
 * Exposes one configuration value read as a long, double, string, boolean or int.
 */
package remoteconfig;

public interface ConfigValues {
  public long getLongValue();
  public double getDoubleValue();
  public String getStringValue();
  public boolean getBooleanValue();
  public int getIntValue();
}
