// Stand-in for the Umeng feedback SDK: how a new reply is announced (the app asks for a dialog).
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
