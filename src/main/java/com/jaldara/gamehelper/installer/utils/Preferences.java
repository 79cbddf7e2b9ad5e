/*
 * Key strings for stored preference values; UpdateCheckManager reads and sets APP_CHECKUPDATED so
 * its check runs once, and Settings seeds the three SETTINGS_ keys with defaults.
 */
package com.jaldara.gamehelper.installer.utils;

public interface Preferences {

  /**已经扫描过**/
  public static final String SCANED = "scaned";
  /**商店更新检查的时间 */
  public static final String UPDATE_CHECKTIME = "update_checktime";
  /**APP已进行手游更新检查*/
  public static final String APP_CHECKUPDATED = "app_checkupdated";
  /**进入SD卡安装模式*/
  public static final String SETTINGS_INSTALL2SDCARD = "install2sdcard";
  /**安装前校验安装包的完成性*/
  public static final String SETTINGS_VERIFY = "verify";
  /**安静模式*/
  public static final String SETTINGS_SILENT = "silent";
}
