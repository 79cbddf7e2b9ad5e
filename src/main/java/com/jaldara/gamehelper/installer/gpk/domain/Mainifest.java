package com.jaldara.gamehelper.installer.gpk.domain;

/**
 * The manifest of a GPK file (its mainifest.dat entry), as read by ParseUtils.jsonTransMainifest.
 */
public class Mainifest {

	private long appid;
	private String packagename;
	private String title;
	private String version;
	private int versioncode;
	// where the data folder goes; its last segment names the data folder in the zip
	private String copyPath;
	// CRC32 of application.apk
	private long apkcrc;
	// CRC32 over the bytes of the data entries, in zip order
	private long datacrc;
	// "" for any CPU, else an ABI the device must support
	private String cpu;
	// 0 for any screen, else the densityDpi the device must have
	private int density;
	// lowest SDK_INT
	private int sysversion;

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getCopyPath() {
		return copyPath;
	}

	public void setCopyPath(String copyPath) {
		this.copyPath = copyPath;
	}

	public long getApkcrc() {
		return apkcrc;
	}

	public void setApkcrc(long apkcrc) {
		this.apkcrc = apkcrc;
	}

	public long getDatacrc() {
		return datacrc;
	}

	public void setDatacrc(long datacrc) {
		this.datacrc = datacrc;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public int getDensity() {
		return density;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public int getSysversion() {
		return sysversion;
	}

	public void setSysversion(int sysversion) {
		this.sysversion = sysversion;
	}
}
