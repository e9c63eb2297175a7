/*
 * BaseSdkGame subclass that passes one fixed identifier string to its superclass.
 */
package unnamed;

public class H5GameSdk extends BaseSdkGame {

  public H5GameSdk() {
    super("gamemoneysdk_sdk_game_h5_wujin");
  }
}
