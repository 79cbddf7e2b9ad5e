/*
 * Holds shared constants for the helper library: package names, preference keys, request
 * endpoints, intent actions, broadcast extras, dialog IDs, weights and timing intervals. Every
 * member is a public static final primitive or String. Callers read them straight from the class
 * with no instance. Values that cross process or storage boundaries, such as actions, extra keys
 * and preference keys, must match exactly wherever they are written and read.
 */
package com.jaldara.gamehelper.lib.utils;

public class Constants {
	public static final String PACKAGENAME = "com.jaldara.installer";
	public static final String MARKET_PACKAGENAME = "com.jaldara.market";
	/**
	 * An int version code for the market package, compared numerically like Android versionCode
	 * values, where larger means newer.
	 */
	public static final int MARKET_VERSIONCODE = 221;
	/**
	 * A charset given by name, so name-based APIs such as String.getBytes(String) throw
	 * UnsupportedEncodingException if the name is not recognised.
	 */
	public static final String CHARSET = "UTF-8";
	/** ***************install type : APK GPK **********************/
	public static final int APK = 0;
	/**
	 * The two install type codes differ, so a single int can tell an APK install from a GPK
	 * install.
	 */
	public static final int GPK = 1;

	/** *************** file type **********************/
	public static final int TYPE_FILE = 0;
	/**
	 * File type codes: 0 marks a plain file and 1 a directory.
	 */
	public static final int TYPE_DIR = 1;

	/** *************** 插入表的主键标志 **********************/
	public static final String _ID = "id";

	/** *************** preference ***************************** */
	public static final String PREFERENCES_NAME = "mzw_installer_preferences";
	/**
	 * Keys for values stored in the preferences file named by PREFERENCES_NAME. Renaming a key
	 * leaves values already saved under the old key unread.
	 */
	public static final String PREFERENCES_PARAMS_ROOTED = "rooted";
	public static final String PREFERENCES_PARAMS_SILENT = "silent";
	public static final String PREFERENCES_PARAMS_SCANED = "installer_scaned";
	public static final String PREFERENCES_PARAMS_PACKAGESCANED = "packman_scaned";
	public static final String PREFERENCES_PARAMS_THANKS = "installer_thanks";
	public static final String PREFERENCES_PARAMS_VIEWTYPE = "viewtype";
	public static final String PREFERENCES_PARAMS_QUERY_CATEGORY = "query_category";
	public static final String PREFERENCES_PARAMS_QUERY_DEVELOPER = "query_developer";
	public static final String PREFERENCES_PARAMS_QUERYAPPUPDATE = "query_appupdate_time";
	public static final String PREFERENCES_PARAMS_QUERYFILEUPDATE = "query_file_time";
	public static final String PREFERENCES_REFRESH_FIRST_TIPS = "refresh_shown";

	/**
	 * These keys share the same preferences namespace as those above, and all the key strings are
	 * distinct, so no two keys overwrite each other.
	 */
	public static final String PREFERENCES_NAME_PARAMS_RECENTDIRS = "recentDirs";
	public static final String PREFERENCES_NAME_PARAMS_MANAGER_INSTALLING_GUIDED = "manager_installing_guided";
	public static final String PREFERENCES_NAME_PARAMS_MANAGER_INSTALLED_GUIDED = "manager_installed_guided";
	public static final String PREFERENCES_NAME_PARAMS_SCAN_GUIDED = "scan_guided";

	public static final int VERSION_THANK = 1; // 版本号差对于这个值就弹谢谢使用页面

	/** *************** Directory *********************************** */
	public static final String DIR_CACHE_IMAGE = "images";
	/**
	 * Bare directory names with no separators, so callers must join them onto a base directory.
	 */
	public static final String PATH_ICON_CATEGORY = "category_icons";

	/** *************** Request methods *********************************** */
	public static final String PATH_UPDATE = "http://api.example/api/compare.php";
	/**
	 * Absolute HTTP endpoints. PARAM_NAME and PARAM_PACKAGENAME below are plain query parameter
	 * names.
	 */
	public static final String PATH_LIST_CATEGORY = "http://api.example/api/category.php";
	public static final String PATH_GET_CATEGORY = "http://api.example/api/getcategoryinfo.php";
	public static final String PATH_ANALYTICS = "http://stats.example/api/apkhelp.php";
	public static final String PATH_GET_PACKAGE_INFO = "http://api.example/api/sd.php";
	/** *************** 查询参数 *********************************** */
	public static final String PARAM_NAME = "query";
	public static final String PARAM_PACKAGENAME = "packagename";
	/** *************** action *********************************** */
	public static final String ACTION_CREATESHORTCUT = "android.intent.action.jaldara.CreateShortcut";
	/**
	 * Intent actions are matched by exact string, so a sender and the receiving filter must use
	 * the identical value.
	 */
	public static final String ACTION_BIND_DOWNLOAD_SERVICE = "com.jaldara.market.action.service.download.bind";
	public static final String ACTION_SERVICE_INSTALL = "com.jaldara.market.action.installer.service.install";
	
	public static final String ACTION_PACK_DELETE_CANCELED = "com.jaldara.market.action.delete_canceled";
	public static final String ACTION_DATAS_DELETE = "com.jaldara.market.action.data_delete";
	/** ********************* INSTALLER ********************************** */
	public static final String OPEN_TYPE_INSTALLER_NEW = "mzwinstallernew";
	public static final String INSTALLTYPE_HELPER = "helper_install";

	/** ******************* 更新检查 **********************************/
	public static final long TIME_APP_UPDATE = 1000 * 60 * 60 * 24L;
	/**
	 * 1000 * 60 * 60 * 12 = 43,200,000 ms, twelve hours.
	 */
	public static final long TIME_QUERY_FILE_UPDATE = 1000 * 60 * 60 * 12L;

	/** ******************* dialog Id **********************************/
	/** 应用商店要禁用的对话框 **/
	public static final int DIALOG_WAIT = -1001;
	public static final int DIALOG_MANAGER_FILE_DELETE = -1002;
	public static final int DIALOG_SCANVIEW_FILE_DELETE = -1003;
	public static final int DIALOG_CONFIM_CATEGORY = -1004;
	public static final int DIALOG_NETWORK_DISABLE = -1005;
	public static final int DIALOG_CONFIM_INSTALL_SCANVIEW = -1006;

	public static final int DIALOG_CONFIM_INSTALL_MANAGERVIEW = -1007;
	public static final int DIALOG_CONFIM_CANCEL_MANAGERVIEW = -1008;
	public static final int DIALOG_CONFIRM_OPEN_MANAGERVIEW = -1009;
	public static final int DIALOG_CONFIRM_OPEN_SCANVIEW = -1010;
	public static final int DIALOG_CONFIRM_SCAN_SCANVIEW = -1011;
	public static final int DIALOG_CONFIRM_UPDATE_SCANVIEW = -1012;
	public static final int DIALOG_MARKET_DISABLE = -1013;

	public static final int DIALOG_CONFIRM_CANCEL_MANAGERVIEW = -1014;
	public static final int DIALOG_SHORTCUT_CONFIRM_UPDATE = -1015;
	public static final int DIALOG_SCANVIEW_FILE_DELETE_SINGLE = -1016;
	public static final int DIALOG_CONFIM_INSTALL_SINGLE_SCANVIEW = -1017;
	/**
	 * Skips to -1024, leaving -1018 to -1023 unused in this block.
	 */
	public static final int DIALOG_CONFIM_SDCARD_UNMOUNTED = -1024;
	/** 应用商店要禁用的对话框结束 **/

	/** ******************* 广播通知SCANVIEW有新应用的数据的广播标志 ******************************************/
	public static final String BROADCAST_HAVE_UPDATE_ACTION = "com.jaldara.market.installer.action.update";
	public static final String BROADCAST_HAVE_UPDATE_CATEGORY = "com.jaldara.market.installer.category.update";
	/** ******************* handler标签 ******************************************/
	public static final int VIEW_TYPE_NONE = 0;
	/**
	 * View type codes: 0 means none, and each negative value selects a different grouping.
	 */
	public static final int VIEW_TYPE_CATEGORY = -1;
	public static final int VIEW_TYPE_DEVELOPER = -2;
	public static final int VIEW_TYPE_OTHER = -3;

	/** ************ 更新查询的时间 *********************************/
	public static final String UPDATE_CHECKTIME = "update_checktime";

	/** ************ 广播发送的常量 *********************************/
	public static final String BROADCAST_GPK_ACTION = "com.jaldara.market.installer.action.gpk";
	public static final String BROADCAST_GPK_CATEGORY = "com.jaldara.market.installer.category.gpk";
	/**
	 * Keys for broadcast extras. Receivers look them up by exact string, so both sides must use
	 * these constants.
	 */
	public static final String BROADCAST_GPK_PROGRESS = "progress";
	public static final String BROADCAST_GPK_CURRENTSIZE = "currentsize";
	public static final String BROADCAST_GPK_CURRENTLOADED = "currentLoaded";
	public static final String BROADCAST_GPK_LEN = "len";
	public static final String BROADCAST_GPK_MESSAGE = "message";
	public static final String BROADCAST_GPK_TYPE = "type";
	public static final String BROADCAST_GPK_ITEM = "item";
	/** *************** type *********************************** */
	public static final int BROADCAST_GPK_TYPE_MES = -1;
	/**
	 * Type codes -1, -2 and -3 keep message, progress and error broadcasts apart under the
	 * BROADCAST_GPK_TYPE extra.
	 */
	public static final int BROADCAST_GPK_TYPE_PROGRESS = -2;
	public static final int BROADCAST_GPK_TYPE_ERR = -3;

	public static final String BROADCAST_DELETE_LIST = "com.jaldara.installer.delete.list";
	public static final String BROADCAST_DELETE_ITEM = "com.jaldara.installer.delete.item";
	/**
	 * EXTRA_BROADCAST_DELETE_ITEM, INTENT_EXTRA_ITEM and BROADCAST_GPK_ITEM all equal "item", so
	 * they collide only if two of them are put into the same Intent.
	 */
	public static final String EXTRA_BROADCAST_DELETE_LIST = "list";
	public static final String EXTRA_BROADCAST_DELETE_ITEM = "item";
	public static final String INTENT_EXTRA_PAGE = "page";
	public static final String INTENT_EXTRA_ITEM = "item";
	public static final String INTENT_EXTRA_CANCELED_ITEM = "canceled_item";
	public static final String INTENT_DELETE_BATCH_ITEM = "items_delete";

	/** ************** 对话框常量 *********************************/
	// START PACKAGEVIEW dialogs
	public static final int DIALOG_CONFIRM_SCAN_PACKAGEVIEW = -1031;
	public static final int DIALOG_CONFIM_UNINSTALL_PACKAGEVIEW = -1032;
	public static final int DIALOG_PACK_DETAIL_INFO_PACKAGEVIEW = -1033;
	public static final int DIALOG_CONFIRM_DELETE_PACK_PACKAGEVIEW = -1034;
	public static final int DIALOG_CONFIRM_BATCH_UNINSTALL_PACKAGEVIEW = -1035;
	public static final int DIALOG_SDCARD_DISABLE = -1036;
	public static final int DIALOG_CONFIRM_REFRESH_SCAN_PACKAGEVIEW = -1037;
	public static final int DIALOG_SHOW_REFRESH_BTN_TIPS = -1038;
	public static final int DIALOG_ADD_WAIT = -1039;
	// END PACKAGEVIEW dialogs

	/** ************** 更新查询的未分类号 *********************************/
	public static final String FILE_CATEGORY_LIST = "mzw_installer_category_list";
	
	/**
	 * Unicode-escaped label paired with the numeric GROUP_NONE ID on the next line.
	 */
	public static final String GROUP_NONE_TEXT = "\u934f\u8dfa\u7560";
	public static final int GROUP_NONE = -1001;

	
	/** ************** 分类权重 *********************************/
	public static final int WEIGHT_INTSTALLED = -1;
	/**
	 * Category weights use one negative code for each install state.
	 */
	public static final int WEIGHT_UNINTSTALL = -2;
	public static final int WEIGHT_UPDATE = -3;
}
