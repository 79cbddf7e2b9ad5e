/*
 * Holds one game's catalogue record and moves it three ways: ORMLite maps it to the
 * gamehelper_gameitems table, Java serialization writes it as an object, and an Android Parcel
 * carries it between components. Fields marked persisted = false stay out of the table, and the
 * transient ones also stay out of serialization. The Parcel path is a fixed sequence of longs,
 * ints, strings, screenshots and rating, written by writeToParcel and read back in the same order
 * by the Parcel constructor. Equality and hashing use appid alone.
 */
package com.jaldara.gamehelper.installer.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="gamehelper_gameitems")
public class GameItem implements Parcelable, Serializable
{
	private static final long serialVersionUID = 7165909815146696718L;

	@DatabaseField
	private String updateContent;

	@DatabaseField
	private String description;

	@DatabaseField
	private String apkpath;

	/**
	 * Primary key in the table and the only field that equals and hashCode compare, so two items
	 * with the same appid count as one.
	 */
	@DatabaseField(id = true)
	private Long appid;

	@DatabaseField
	private String iconpath;

	@DatabaseField
	private String language;

	/**
	 * Not stored in the table, but still serialized and parceled.
	 */
	@DatabaseField(persisted = false)
	private Float rating;

	@DatabaseField
	private String packagename;

	@DatabaseField
	private String title;

	@DatabaseField
	private String version;

	@DatabaseField(persisted = false)
	private String tag;

	@DatabaseField
	private String updatetime;

	@DatabaseField
	private Integer downloadscount;

	@DatabaseField(persisted = false)
	private Integer comment;

	@DatabaseField(persisted = false)
	private Integer topicid;

	@DatabaseField(persisted = false)
	private String video;

	/**
	 * Separate from appid. GameItemDao sends it as the id parameter when it is non-zero and falls
	 * back to topicid when it is 0.
	 */
	@DatabaseField
	private long id;

	@DatabaseField
	private int fromid;

	/**
	 * Not stored in the table; in the Parcel it travels as a count followed by that many strings.
	 */
	@DatabaseField(persisted = false)
	private String[] screenshot;

	@DatabaseField
	private Long size;

	@DatabaseField(persisted = false)
	private String splash;

	@DatabaseField(persisted = false)
	private String background;

	@DatabaseField(persisted = false)
	private String newContent;

	@DatabaseField(persisted = false)
	private String feature;

	@DatabaseField
	private String signature;

	@DatabaseField
	private int versioncode;

	/**
	 * The transient flags stoped, flag and checked are kept in neither the table, serialization
	 * nor the Parcel, so a copy starts them at false or 0.
	 */
	@DatabaseField(persisted = false)
	private transient boolean stoped;

	@DatabaseField(persisted = false)
	private transient int flag;

	@DatabaseField(persisted = false)
	private transient boolean checked;

	@DatabaseField
	private int type;

	@DatabaseField
	private int categoryid;

	/**
	 * Unlike the flags above, error and errorMessage are transient yet written to the Parcel, so
	 * they survive that path only.
	 */
	@DatabaseField(persisted = false)
	private transient int error;

	@DatabaseField(persisted = false)
	private transient String errorMessage;

	@DatabaseField
	private int fileType;

	@DatabaseField
	private int datapackcount;

	/**
	 * Not a data field of its own: writeToParcel sets it to the screenshot count just before
	 * writing it, and the Parcel constructor reads it to size the array.
	 */
	@DatabaseField(persisted = false)
	private int screenCount;

	@DatabaseField
	private String hdiconpath;

	@DatabaseField
	private long contentlength;

	@DatabaseField(persisted = false)
	private long downloaderVersion;

	@DatabaseField
	private String savePath;

	@DatabaseField(persisted = false)
	private boolean uninstalling;

	@DatabaseField
	private long remoteAppId;

	@DatabaseField
	private boolean haveUpdate;
	
	public boolean isHaveUpdate() {
		return haveUpdate;
	}

	public void setHaveUpdate(boolean haveUpdate) {
		this.haveUpdate = haveUpdate;
	}
	
	public long getRemoteAppId() {
		return remoteAppId;
	}

	public void setRemoteAppId(long remoteAppId) {
		this.remoteAppId = remoteAppId;
	}
	
	public boolean isUninstalling()
	{
		return uninstalling;
	}

	public void setUninstalling(boolean uninstalling)
	{
		this.uninstalling = uninstalling;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public int getFileType()
	{
		return fileType;
	}

	public void setFileType(int fileType)
	{
		this.fileType = fileType;
	}

	public int getDatapackcount()
	{
		return datapackcount;
	}

	public void setDatapackcount(int datapackcount)
	{
		this.datapackcount = datapackcount;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public long getDownloaderVersion()
	{
		return downloaderVersion;
	}

	public void setDownloaderVersion(long downloaderVersion)
	{
		this.downloaderVersion = downloaderVersion;
	}

	public long getContentlength()
	{
		return contentlength;
	}

	public void setContentlength(long contentlength)
	{
		this.contentlength = contentlength;
	}

	public int getVersioncode()
	{
		return versioncode;
	}

	public void setVersioncode(int versioncode)
	{
		this.versioncode = versioncode;
	}

	public boolean isStoped()
	{
		return stoped;
	}

	public void setStoped(boolean stoped)
	{
		this.stoped = stoped;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public int getCategoryid()
	{
		return categoryid;
	}

	public void setCategoryid(int categoryid)
	{
		this.categoryid = categoryid;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getTag()
	{
		return tag;
	}

	public String getBackground()
	{
		return background;
	}

	public void setBackground(String background)
	{
		this.background = background;
	}

	public String getFeature()
	{
		return feature;
	}

	public void setFeature(String feature)
	{
		this.feature = feature;
	}

	public String getNewContent()
	{
		return newContent;
	}

	public void setNewContent(String newContent)
	{
		this.newContent = newContent;
	}

	public Integer getTopicid()
	{
		return topicid;
	}

	public void setTopicid(Integer topicid)
	{
		this.topicid = topicid;
	}

	public Long getAppid()
	{
		return appid;
	}

	public void setAppid(Long appid)
	{
		this.appid = appid;
	}

	public String getUpdateContent()
	{
		return updateContent;
	}

	public void setUpdateContent(String updateContent)
	{
		this.updateContent = updateContent;
	}

	public String getVideo()
	{
		return video;
	}

	public void setVideo(String video)
	{
		this.video = video;
	}

	/**
	 * Sets only packagename; every other field keeps its default.
	 */
	public GameItem(String packageName)
	{
		this.packagename = packageName;
	}

	public String getSplash()
	{
		return splash;
	}

	public void setSplash(String splash)
	{
		this.splash = splash;
	}

	public String getHdiconpath()
	{
		return hdiconpath;
	}

	public void setHdiconpath(String hdiconpath)
	{
		this.hdiconpath = hdiconpath;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public int getFromid()
	{
		return fromid;
	}

	public void setFromid(int fromid)
	{
		this.fromid = fromid;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getTitle()
	{
		return title;
	}

	public Integer getComment()
	{
		return comment;
	}

	public void setComment(Integer comment)
	{
		this.comment = comment;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public Long getSize()
	{
		return size;
	}

	public void setSize(Long size)
	{
		this.size = size;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public Integer getDownloadscount()
	{
		return downloadscount;
	}

	public void setDownloadscount(Integer downloadscount)
	{
		this.downloadscount = downloadscount;
	}

	public String getUpdatetime()
	{
		return updatetime;
	}

	public void setUpdatetime(String updatetime)
	{
		this.updatetime = updatetime;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String[] getScreenshot()
	{
		return screenshot;
	}

	public void setScreenshot(String[] screenshot)
	{
		this.screenshot = screenshot;

	}

	public String getApkpath()
	{
		return apkpath;
	}

	public void setApkpath(String apkpath)
	{
		this.apkpath = apkpath;
	}

	public String getIconpath()
	{
		return iconpath;
	}

	public void setIconpath(String iconpath)
	{
		this.iconpath = iconpath;
	}

	public String getPackagename()
	{
		return packagename;
	}

	public void setPackagename(String packagename)
	{
		this.packagename = packagename;
	}

	public String getSavePath()
	{
		return savePath;
	}

	public void setSavePath(String savePath)
	{
		this.savePath = savePath;
	}

	public Float getRating()
	{
		return rating;
	}

	public void setRating(Float rating)
	{
		this.rating = rating;
	}

	public int getError()
	{
		return error;
	}

	public void setError(int error)
	{
		this.error = error;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public GameItem(Parcel in)
	{

		// Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field
		// on one side without the other shifts every later read.
		this.appid = in.readLong();
		this.size = in.readLong();
		this.id = in.readLong();
		this.remoteAppId = in.readLong();
		this.downloaderVersion = in.readLong();
		this.contentlength = in.readLong();
		// Boxed fields are filled from plain ints and longs, so a null appid, size, topicid,
		// downloadscount or comment that was written as 0 comes back as 0, not null.
		this.topicid = in.readInt();
		this.fromid = in.readInt();
		this.versioncode = in.readInt();
		this.categoryid = in.readInt();
		this.error = in.readInt();
		this.fileType = in.readInt();
		this.datapackcount = in.readInt();
		this.downloadscount = in.readInt();
		this.comment = in.readInt();
		this.screenCount = in.readInt();

		// Strings follow the numbers, in the same order as the writes.
		this.title = in.readString();
		this.language = in.readString();
		this.hdiconpath = in.readString();
		this.splash = in.readString();
		this.tag = in.readString();
		this.savePath = in.readString();
		this.description = in.readString();
		this.apkpath = in.readString();
		this.iconpath = in.readString();
		this.packagename = in.readString();
		this.version = in.readString();
		this.updatetime = in.readString();
		this.background = in.readString();
		this.feature = in.readString();
		this.newContent = in.readString();
		this.video = in.readString();
		// tag is read a second time here to match its second write; both reads must stay to keep
		// the stream aligned.
		this.tag = in.readString();
		this.errorMessage = in.readString();
		this.signature = in.readString();

		// A count of 0 leaves screenshot null, so both a null and an empty array come back as
		// null. A count of 3 reads the next three strings.
		if (this.screenCount != 0)
		{
			this.screenshot = new String[screenCount];
			for (int i = 0; i < this.screenCount; i++)
			{
				this.screenshot[i] = in.readString();
			}
		}
		// Rating comes last in the stream, after the screenshot strings.
		this.rating = in.readFloat();
	}

	/**
	 * ORMLite builds rows through a no-arg constructor.
	 */
	public GameItem()
	{
	}

	/**
	 * Android finds this static CREATOR field and uses it to rebuild items from a Parcel through
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator<GameItem> CREATOR = new Parcelable.Creator<GameItem>()
	{
		public GameItem createFromParcel(Parcel in)
		{
			return new GameItem(in);
		}

		public GameItem[] newArray(int size)
		{
			return new GameItem[size];
		}
	};

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Null boxed numbers are written as 0, so an item with no appid comes back with appid 0
		// and, under equals, no longer matches the original.
		dest.writeLong(appid == null ? 0 : appid);
		dest.writeLong(size == null ? 0 : size);
		dest.writeLong(id);
		dest.writeLong(remoteAppId);
		dest.writeLong(downloaderVersion);
		dest.writeLong(contentlength);
		dest.writeInt(topicid == null ? 0 : topicid);
		dest.writeInt(fromid);
		dest.writeInt(versioncode);
		dest.writeInt(categoryid);
		dest.writeInt(error);
		dest.writeInt(fileType);
		dest.writeInt(datapackcount);
		dest.writeInt(downloadscount == null ? 0 : downloadscount);
		dest.writeInt(comment == null ? 0 : comment);
		// Writing also refreshes screenCount: for example, 4 screenshots set it to 4 before the
		// count is written.
		this.screenCount = screenshot == null ? 0 : screenshot.length;
		dest.writeInt(screenCount);

		dest.writeString(title);
		// Fields mapped from null to an empty string come back as empty strings. title,
		// hdiconpath, savePath, description, apkpath, iconpath, packagename and version are
		// written as they are and keep a null.
		dest.writeString(language == null ? "" : language);
		dest.writeString(hdiconpath);
		dest.writeString(splash == null ? "" : splash);
		dest.writeString(tag == null ? "" : tag);
		dest.writeString(savePath);
		dest.writeString(description);
		dest.writeString(apkpath);
		dest.writeString(iconpath);
		dest.writeString(packagename);
		dest.writeString(version);
		dest.writeString(updatetime == null ? "" : updatetime);
		dest.writeString(background == null ? "" : background);
		dest.writeString(feature == null ? "" : feature);
		dest.writeString(newContent == null ? "" : newContent);
		dest.writeString(video == null ? "" : video);
		dest.writeString(tag == null ? "" : tag);
		dest.writeString(errorMessage == null ? "" : errorMessage);
		dest.writeString(signature == null ? "" : signature);
		// Exactly screenCount strings follow, so the reader's loop consumes the same number.
		if (this.screenshot != null)
		{
			for (int i = 0; i < screenshot.length; i++)
			{
				dest.writeString(screenshot[i]);
			}
		}

		// A null rating is written as 0 and read back as 0.0f.
		dest.writeFloat(rating == null ? 0 : rating);
	}

	@Override
	public String toString()
	{
		// Shows only the package name.
		return "GameItem [pakcagename=" + packagename + "]";
	}

	@Override
	public int hashCode()
	{
		// Depends only on appid, which keeps it consistent with equals; a null appid hashes to 31
		// * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appid == null) ? 0 : appid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals a plain
		// GameItem.
		if (getClass() != obj.getClass())
			return false;
		GameItem other = (GameItem) obj;
		// Two items that both have a null appid are equal to each other.
		if (appid == null)
		{
			if (other.appid != null)
				return false;
		} else if (!appid.equals(other.appid))
			return false;
		return true;
	}

}
