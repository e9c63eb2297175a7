/*
 * Static shortcuts to the store held by the AdConfigManager singleton. The singleton is looked up
 * on every call, so this class keeps no state of its own. Several setters write to a store slot
 * whose name differs from the helper's, so which slot a helper touches must be read from its body.
 */
package unnamed;

import java.util.Set;

public abstract class SdkConfigHelper {

  public static Set<String> getSavedKeys() {
    return AdConfigManager.getInstance().getKeySet();
  }

  public static void setSessionValue(String value) {
    AdConfigManager.getInstance().getStore().setSessionValue(value);
  }

  public static void setFlagValue(boolean value) {
    AdConfigManager.getInstance().getStore().setFlag(value);
  }

  public static String getStoredValue() {
    return AdConfigManager.getInstance().getStore().getStoredValue();
  }

  /**
   * When flag is false, this returns an empty string without touching the store. When it is true,
   * it returns the session value, the same value getSessionName reads.
   */
  public static String getStoredValueIf(boolean flag) {
    if (flag) {
      return AdConfigManager.getInstance().getStore().getSessionValue();
    }
    return "";
  }

  public static void setStoredValue(String value) {
    // Writes the store's cached value, which getCachedValue reads back.
    AdConfigManager.getInstance().getStore().setCachedValue(value);
  }

  public static String getCachedValue() {
    return AdConfigManager.getInstance().getStore().getCachedValue();
  }

  public static void setCachedValue(String value) {
    // Writes the store's primary value, which getPrimaryValue reads back.
    AdConfigManager.getInstance().getStore().setPrimaryValue(value);
  }

  public static String getCachedName() {
    return AdConfigManager.getInstance().getStore().getCachedName();
  }

  public static void setCachedName(String value) {
    // Writes the store's alternate name, not the cached name that getCachedName returns.
    AdConfigManager.getInstance().getStore().setAlternateName(value);
  }

  public static String getPrimaryValue() {
    return AdConfigManager.getInstance().getStore().getPrimaryValue();
  }

  public static void setPrimaryValue(String value) {
    // Writes the store's cached name, which getCachedName reads back.
    AdConfigManager.getInstance().getStore().setCachedName(value);
  }

  public static String getSecondaryValue() {
    return AdConfigManager.getInstance().getStore().getSecondaryValue();
  }

  public static boolean hasFlagValue() {
    return AdConfigManager.getInstance().getStore().hasFlag();
  }

  public static String getSessionName() {
    return AdConfigManager.getInstance().getStore().getSessionValue();
  }

  public static String getAccountValue() {
    return AdConfigManager.getInstance().getStore().getAccountValue();
  }

  public static int getCounterA() {
    return AdConfigManager.getInstance().getStore().getFirstCount();
  }

  public static int getCounterB() {
    return AdConfigManager.getInstance().getStore().getSecondCount();
  }
}
