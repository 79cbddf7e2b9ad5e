/*
 * String constants naming the installer's add-app and settings actions.
 */
package com.jaldara.gamehelper.installer.utils;

public interface Action {

	/** 添加应用 **/
	public static final String ADD = "com.jaldara.gh.installer.add";

	/** 设置 **/
	public static final String SETTINGS = "com.jaldara.gh.installer.settings";
}
