/*
 * Nine distinct int codes, consecutive from 10001 to 10009, named for installer dialogs; because
 * no two are equal, each code selects exactly one case when compared.
 */
package com.jaldara.gamehelper.installer.utils;

public interface InstallerDialogs {

	public static final int ITEM = 10001;

	public static final int DELETE = 10002;

	public static final int WAIT = 10003;

	public static final int INSTALL = 10004;

	public static final int UNINSTALL = 10005;

	public static final int DELETE_ALL = 10006;

	public static final int FORCEINSTALL = 10007;

	public static final int RECOMMEND_ITEM = 10008;

	public static final int EXIT = 10009;
}
