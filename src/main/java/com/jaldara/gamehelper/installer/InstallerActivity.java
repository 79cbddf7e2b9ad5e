/*
 * Scans storage folders for files that match a filter list, splits the resulting GameItems into an
 * installed list and a not-installed list, and lets the user install, update, uninstall or delete
 * them one at a time or in batch. Before the first scan it shows a pager of recommended games
 * instead. onCreate binds a download service, then either loads stored results (startLoad, when
 * the scanned preference is true) or shows the recommendation pager (showUnScanView). A LoaderTask
 * runs on the shared executor and reports to ScanDataListener, whose onComplete takes both lists
 * from the task, builds the ItemAdapter and wires the tab and batch buttons. Later actions arrive
 * through onClick and through managed dialogs built in onCreateDialog and filled in
 * onPrepareDialog, while the flags scaning, scaned and expanded gate the stop button, batch mode
 * and expansion.
 */
package com.jaldara.gamehelper.installer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.aidl.UpdateDownload;
import com.jaldara.gamehelper.installer.adapter.ItemAdapter;
import com.jaldara.gamehelper.installer.content.RecommendViewContent;
import com.jaldara.gamehelper.installer.dao.GameItemDao;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.scan.DataLoaderTask;
import com.jaldara.gamehelper.installer.scan.LoaderTask;
import com.jaldara.gamehelper.installer.scan.ScanDirTask;
import com.jaldara.gamehelper.installer.utils.IconBitmapLoader;
import com.jaldara.gamehelper.installer.utils.InstallerDialogs;
import com.jaldara.gamehelper.installer.utils.Preferences;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.activity.AbstractSpaceActivity;
import com.jaldara.gamehelper.lib.adapter.MainViewPagerAdapter;
import com.jaldara.gamehelper.lib.analytics.AnalyticsManager;
import com.jaldara.gamehelper.lib.bitmapfun.ImageFetcher;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.gamehelper.lib.utils.DataListener;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.view.CirclePageIndicator;
import com.jaldara.gamehelper.lib.view.DataView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

/**
 * The activity is registered as the click listener for its own views and dialog buttons through
 * setOnClickListener(this), so every button ends up in the single onClick below.
 */
public class InstallerActivity extends AbstractSpaceActivity {

	/**
	 * Loaded in onCreate with a linear interpolator, so the loading image turns at a steady rate;
	 * it is restarted in each ScanDataListener.onPrepare.
	 */
	private Animation mAnimation;
	/**
	 * Starts from the stored preference, is cleared by startScan and set by onError; the stop
	 * button acts only while it is false.
	 */
	private boolean scaned;
	private ItemAdapter adapter;
	/**
	 * Both lists are taken from the finished task in onComplete; the adapter holds one of them by
	 * reference, so changeToInstalled and changeToNoInstalled edit the very list on screen, and
	 * the identity test in onClick relies on these being the same objects.
	 */
	private List<GameItem> installed;
	private List<GameItem> noinstalled;
	private DataView scanDataView;
	private DataView detailDataView;
	private DataView recommendDetailDataView;
	/**
	 * Current loader; its counts and size feed the result tag, refreshTag and onProgress.
	 */
	private LoaderTask task;
	private boolean expanded;
	/**
	 * True only from startScan until a listener callback ends the scan; blocks batch mode and
	 * expandView meanwhile.
	 */
	private boolean scaning;
	/**
	 * Inflated on first use by showScanData; later uses only toggle visibility.
	 */
	private ViewStub data_list;
	private Dialog itemDialog;
	private Dialog recommendItemDialog;

	private Settings settings;
	private ViewStub unscan_content;
	/**
	 * Null until the service connects; the proxy stays set after a disconnect, so callers should
	 * check isServiceConnected first.
	 */
	private UpdateDownload updateDownload;
	/**
	 * Replaced on every bindDownloadService call; only the latest connection is unbound in
	 * onDestroy and on exit.
	 */
	private DownloadServiceConnection serviceConn;
	private boolean serviceConnected;
	/**
	 * These confirmation dialogs are built once in onCreateDialog and reused for each later show.
	 */
	private AlertDialog deleteFileDialog;
	private AlertDialog exitDialog;
	private ProgressDialog pd;
	private AlertDialog installDialog;
	private AlertDialog uninstallDialog;
	private AlertDialog deleteAllDialog;
	private AlertDialog forceInstallDialog;
	/**
	 * The task that was current before the latest start, kept so onCancel can go back to its
	 * results.
	 */
	private LoaderTask oldtask;
	private MainViewPagerAdapter viewPagerAdapter;
	private ViewPager pager;

	/**
	 * Attached to the batch checkbox when batch mode opens; checking selects every row in the
	 * adapter and unchecking clears them.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				adapter.selectAll();
			} else {
				adapter.unselectAll();
			}
		}
	};

	/** * Service连接 */
	private final class DownloadServiceConnection implements ServiceConnection {
		/**
		 * The item to download as soon as the service connects; null for the connect-only bind
		 * made in onCreate.
		 */
		private GameItem item;

		public DownloadServiceConnection(GameItem item) {
			this.item = item;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Any failure, including one from the remote download call, is printed, and
			// serviceConnected keeps whatever value it reached.
			try {
				if (service != null) {
					updateDownload = UpdateDownload.Stub.asInterface(service);
					serviceConnected = true;
					if (item != null) {
						long appid = item.getAppid();
						// appid is cast to int for the remote call, so only its low 32 bits are
						// passed.
						updateDownload.download(item.getApkpath(), item.getIconpath(), item.getPackagename(), item.getTitle(), item.getVersion(), (int) appid, item.getFromid(), item.getId(),
								item.getSize());
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// updateDownload is left as it was; only the flag reports the loss.
			serviceConnected = false;
		}

	}

	public boolean isServiceConnected() {
		return serviceConnected;
	}

	public UpdateDownload getUpdateDownload() {
		return updateDownload;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Moves an item to the installed list without duplicating it; remove does nothing when the
	 * item is absent. Both lists must already exist, which holds only after onComplete, and both
	 * count labels are redrawn.
	 */
	public void changeToInstalled(GameItem item) {
		if (!installed.contains(item)) {
			installed.add(item);
		}
		noinstalled.remove(item);
		refreshUninstallCount();
		refreshInstallCount();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure while unregistering or unbinding is only logged so that destruction completes.
		try {
			if (adapter != null) {
				adapter.unregisterRecv();
			}
			if (serviceConn != null) {
				unbindService(serviceConn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of changeToInstalled: adds the item to the not-installed list once, drops it from the
	 * installed list and redraws both counts.
	 */
	public void changeToNoInstalled(GameItem item) {
		if (!noinstalled.contains(item)) {
			noinstalled.add(item);
		}
		installed.remove(item);
		refreshUninstallCount();
		refreshInstallCount();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The item dialog is only built here; onPrepareDialog fills it with the clicked item each
		// time it is shown.
		case InstallerDialogs.ITEM:
			createDialog();
			return itemDialog;
		case InstallerDialogs.DELETE:
			if (deleteFileDialog == null) {
				deleteFileDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_delete_title).setMessage(R.string.mzw_gh_installer_dialog_delete_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.deleteClickItemFile();
							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.DELETE);
							}
						}).create();
			}
			return deleteFileDialog;
		case InstallerDialogs.EXIT:
			if (exitDialog == null) {
				exitDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_exit_title).setMessage(R.string.mzw_gh_installer_dialog_exit_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// finish returns before onDestroy runs, so the service is unbound
								// here, ahead of the process being killed.
								try {
									if (serviceConn != null) {
											unbindService(serviceConn);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								InstallerActivity.this.finish();
								android.os.Process.killProcess(android.os.Process.myPid());

							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.EXIT);
							}
						}).create();
			}
			return exitDialog;
		case InstallerDialogs.WAIT:
			// Built without buttons; it is shown and dismissed elsewhere by id.
			if (pd == null) {
				pd = new ProgressDialog(this);
				pd.setTitle(R.string.mzw_gh_installer_wait_dialog_title);
				pd.setMessage(getString(R.string.mzw_gh_installer_wait_dialog_msg));
			}
			return pd;
		case InstallerDialogs.INSTALL:
			if (installDialog == null) {
				installDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_install_title).setMessage(R.string.mzw_gh_installer_dialog_install_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.installSelected();
							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.INSTALL);
							}
						}).create();
			}
			return installDialog;
		case InstallerDialogs.UNINSTALL:
			if (uninstallDialog == null) {
				uninstallDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_uninstall_title).setMessage(R.string.mzw_gh_installer_dialog_uninstall_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.uninstallSelected();
							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.UNINSTALL);
							}
						}).create();
			}
			return uninstallDialog;
		case InstallerDialogs.DELETE_ALL:
			if (deleteAllDialog == null) {
				deleteAllDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_delete_title).setMessage(R.string.mzw_gh_installer_dialog_delete_all_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.deleteSelected();
							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.DELETE_ALL);
							}
						}).create();
			}
			return deleteAllDialog;
		case InstallerDialogs.FORCEINSTALL:
			if (forceInstallDialog == null) {
				forceInstallDialog = new AlertDialog.Builder(this).setTitle(R.string.mzw_gh_installer_dialog_install_title).setMessage(R.string.mzw_gh_installer_dialog_force_install_msg)
						.setPositiveButton(R.string.mzw_gh_installer_dialog_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.forceInstallSelected();
							}
						}).setNeutralButton(R.string.mzw_gh_installer_dialog_cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dismissDialog(InstallerDialogs.FORCEINSTALL);
							}
						}).create();
			}
			return forceInstallDialog;
		case InstallerDialogs.RECOMMEND_ITEM:
			createRecommendDialog();
			return recommendItemDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when BUILDTYPE is 0 does Back ask for exit confirmation and consume the key; other
		// builds keep the default Back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && GlobalApplication.BUILDTYPE == 0) {
			showDialog(InstallerDialogs.EXIT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == InstallerDialogs.ITEM) {
			GameItem item = adapter.getClickItem();

			ImageView iconView = (ImageView) dialog.findViewById(R.id.mzw_item_icon);
			// The "pkg:" prefix routes this key to the IconBitmapLoader registered in onCreate;
			// the key carries both the package name and the save path.
			worker.loadImage("pkg:" + item.getPackagename() + "#" + item.getSavePath(), iconView);

			TextView titleView = (TextView) dialog.findViewById(R.id.mzw_item_title);
			TextView versionView = (TextView) dialog.findViewById(R.id.mzw_item_version);
			TextView sizeView = (TextView) dialog.findViewById(R.id.mzw_item_size);
			TextView locationView = (TextView) dialog.findViewById(R.id.mzw_item_location);

			titleView.setText(item.getTitle());
			versionView.setText(getString(R.string.mzw_item_version, item.getVersion()));
			sizeView.setText(getString(R.string.mzw_item_size, getFormatSize(item.getSize())));
			locationView.setText(getString(R.string.mzw_item_location, item.getSavePath()));

			TextView itemOperateText = (TextView) itemDialog.findViewById(R.id.mzw_gh_installer_detail_text);

			// Cleared so the previous item's description is not shown while the new query is
			// loading.
			itemOperateText.setText("");
			
			if (GeneralUtils.isInstalled(item.getPackagename())) {
				dialog.findViewById(R.id.mzw_gh_installer_uninstall).setVisibility(View.VISIBLE);
			} else {
				dialog.findViewById(R.id.mzw_gh_installer_uninstall).setVisibility(View.GONE);
			}

			// The item is stored as the tag of the text view; QueryDataListener compares its own
			// item with this tag and ignores replies meant for an earlier item.
			itemDialog.findViewById(R.id.mzw_gh_installer_detail_text).setTag(item);
			if (item.isHaveUpdate()) {
				itemDialog.findViewById(R.id.mzw_gh_installer_update).setVisibility(View.VISIBLE);
			} else {
				itemDialog.findViewById(R.id.mzw_gh_installer_update).setVisibility(View.GONE);
			}
			try {
				// First step of a two-step lookup: a distinct query by package name, whose
				// listener (detail false) picks the matching result and starts the detail request
				// that fills in the description.
				GameItemDao queryDao = new GameItemDao(detailDataView, "https://api.gamestore.example/api/index.php");
				queryDao.setLoadListener(new QueryDataListener(false, queryDao, item));
				queryDao.setGame(item.getPackagename());
				queryDao.setDistinct(true);
				queryDao.first(false);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
		if (id == InstallerDialogs.RECOMMEND_ITEM) {

			// Uses the page currently shown in the pager, so this dialog needs showUnScanView to
			// have set up pager and viewPagerAdapter.
			final RecommendViewContent content = (RecommendViewContent) viewPagerAdapter.getItem(pager.getCurrentItem());

			GameItem item = content.getClickItem();

			ImageView iconView = (ImageView) dialog.findViewById(R.id.mzw_item_icon);
			worker.loadImage(item.getIconpath(), iconView);

			TextView titleView = (TextView) dialog.findViewById(R.id.mzw_item_title);
			TextView titleBarView = (TextView) dialog.findViewById(R.id.mzw_gh_recommend_dialog_title);
			TextView versionView = (TextView) dialog.findViewById(R.id.mzw_item_version);
			TextView sizeView = (TextView) dialog.findViewById(R.id.mzw_item_size);

			titleView.setText(item.getTitle());
			titleBarView.setText(item.getTitle());
			versionView.setText(item.getVersion());
			sizeView.setText(Formatter.formatFileSize(this, item.getSize()));

			TextView itemOperateText = (TextView) dialog.findViewById(R.id.mzw_gh_installer_recommend_dialog_text);

			itemOperateText.setText("");

			// Tag used by QueryRecommendDataListener to match the reply to this item.
			itemOperateText.setTag(item);

			// The download button stays hidden until the detail reply arrives and gives it an item
			// to open.
			dialog.findViewById(R.id.mzw_gh_installer_download).setVisibility(View.GONE);

			try {
				GameItemDao queryDao = new GameItemDao(recommendDetailDataView, "https://api.gamestore.example/api/detail.php");
				queryDao.setLoadListener(new QueryRecommendDataListener());
				queryDao.setItem(item);
				queryDao.first(false);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Builds the item dialog once. detailDataView is assigned only here, and onCreateDialog runs
	 * this before any onPrepareDialog, so the detail query has its view when it starts.
	 */
	private void createDialog() {
		if (itemDialog == null) {
			itemDialog = new Dialog(this, R.style.FullHeightDialog);
			itemDialog.setContentView(R.layout.mzw_gh_installer_operation_dialog);
			itemDialog.findViewById(R.id.mzw_gh_installer_uninstall).setOnClickListener(this);
			itemDialog.findViewById(R.id.mzw_gh_installer_install).setOnClickListener(this);
			itemDialog.findViewById(R.id.mzw_gh_installer_update).setOnClickListener(this);
			itemDialog.findViewById(R.id.mzw_gh_installer_delete).setOnClickListener(this);

			detailDataView = (DataView) itemDialog.findViewById(R.id.mzw_gh_installer_detail_content);
			detailDataView.setLoadingid(R.id.mzw_gh_installer_detail_loading);
			detailDataView.setErrorId(R.id.mzw_gh_installer_detail_error);
			detailDataView.setDataId(R.id.mzw_gh_installer_detail_text);

			itemDialog.findViewById(R.id.mzw_gh_dialog_close).setOnClickListener(this);
		}
	}

	/**
	 * Builds the recommendation dialog once and ties its loading, error and data children to
	 * recommendDetailDataView.
	 */
	private void createRecommendDialog() {

		if (recommendItemDialog == null) {
			recommendItemDialog = new Dialog(this, R.style.FullHeightDialog);
			recommendItemDialog.setContentView(R.layout.mzw_gh_installer_recommend_dialog);
			recommendItemDialog.findViewById(R.id.mzw_gh_installer_download).setOnClickListener(this);
			recommendItemDialog.findViewById(R.id.mzw_gh_installer_cancel).setOnClickListener(this);

			recommendDetailDataView = (DataView) recommendItemDialog.findViewById(R.id.mzw_gh_installer_recommend_detail_content);
			recommendDetailDataView.setLoadingid(R.id.mzw_gh_installer_recommend_dialog_loading);
			recommendDetailDataView.setErrorId(R.id.mzw_gh_installer_recommend_dialog_error);
			recommendDetailDataView.setDataId(R.id.mzw_gh_installer_recommend_dialog_text);

			recommendItemDialog.findViewById(R.id.mzw_gh_recommend_dialog_close).setOnClickListener(this);
			recommendItemDialog.findViewById(R.id.mzw_gh_installer_download).setOnClickListener(this);
			recommendItemDialog.findViewById(R.id.mzw_gh_installer_cancel).setOnClickListener(this);
		}

	}

	@Override
	protected int getViewId() {
		return R.layout.mzw_gh_installer;
	}

	@Override
	protected int getTitleId() {
		// Build type 0 uses the app name as the title; other builds use a separate title string.
		return GlobalApplication.BUILDTYPE == 0 ? R.string.app_name : R.string.title_name;
	}

	/**
	 * Binds by action, limited to one package; BIND_AUTO_CREATE starts the service when needed. A
	 * non-null item is downloaded once the connection comes up, and each call replaces
	 * serviceConn.
	 */
	public void bindDownloadService(GameItem item) {
		try {
			Intent intent = new Intent();
			intent.setAction(Constants.ACTION_BIND_DOWNLOAD_SERVICE);
			intent.setPackage(Constants.MARKET_PACKAGENAME);
			serviceConn = new DownloadServiceConnection(item);
			bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Connect-only bind with no item, so getUpdateDownload can be used later once it connects.
		bindDownloadService(null);
		
		try {
			AnalyticsManager.open("installer");
		} catch (Exception e) {
			e.printStackTrace();
		}
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		MobclickAgent.onError(this);

		findViewById(R.id.mzw_gh_installer_expand).setOnClickListener(this);
		initImageWorker();

		// Registered before any list or dialog asks for a "pkg:" icon.
		ImageFetcher.register("pkg", new IconBitmapLoader());

		settings = Settings.getInstance(this);

		// This stored flag decides the first screen: stored results or the recommendation pager.
		scaned = GlobalApplication.getPreferences().getBoolean(Preferences.SCANED, false);

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.mzw_rotate_progress);
		mAnimation.setInterpolator(new LinearInterpolator());

		if (scaned) {
			startLoad();
		} else {
			showUnScanView();
		}
	}

	/**
	 * Automatic popup is turned off so the listener decides what to show: code 0 opens the update
	 * dialog with the response, code 1 reports that there is no update, and any other code reports
	 * a query error.
	 */
	private void checkUpdateByListener() {
		try {
			Toast.makeText(InstallerActivity.this, R.string.mzw_query_update, Toast.LENGTH_LONG).show();
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int code, UpdateResponse resp) {

					switch (code) {
					case 0:
						UmengUpdateAgent.showUpdateDialog(InstallerActivity.this, resp);
						break;
					case 1:
						Toast.makeText(InstallerActivity.this, R.string.mzw_no_update, Toast.LENGTH_LONG).show();
						break;
					default:
						Toast.makeText(InstallerActivity.this, R.string.mzw_query_update_error, Toast.LENGTH_LONG).show();
						break;
					}
				}
			});
			UmengUpdateAgent.update(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(0, 0, 0, R.string.mzw_gh_installer_menu_settings);
		if (GlobalApplication.BUILDTYPE == 0) {
			menu.addSubMenu(0, 1, 1, R.string.mzw_gh_installer_menu_feedback);
			menu.addSubMenu(0, 2, 2, R.string.mzw_gh_installer_menu_update);
		}
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Dispatch uses the order, so the values 0 to 2 must stay in step with
		// onCreateOptionsMenu.
		switch (item.getOrder()) {
		case 0:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case 1:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case 2:
			checkUpdateByListener();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates the recommendation stub and fills the pager with four pages indexed 0 to 3. The
	 * indicator forwards page changes to the adapter, and onPageSelected(0) is called directly
	 * because setting the adapter does not report the first page.
	 */
	private void showUnScanView() {
		showUnScanTag(R.string.mzw_gh_installer_tag_start, R.string.mzw_gh_installer_tag_startscan);
		unscan_content = (ViewStub) findViewById(R.id.mzw_gh_installer_recommend);
		unscan_content.inflate();

		viewPagerAdapter = new MainViewPagerAdapter(null);

		viewPagerAdapter.addView(new RecommendViewContent(R.layout.mzw_gh_installer_recommend_content, this, worker, 0));
		viewPagerAdapter.addView(new RecommendViewContent(R.layout.mzw_gh_installer_recommend_content, this, worker, 1));
		viewPagerAdapter.addView(new RecommendViewContent(R.layout.mzw_gh_installer_recommend_content, this, worker, 2));
		viewPagerAdapter.addView(new RecommendViewContent(R.layout.mzw_gh_installer_recommend_content, this, worker, 3));

		pager = (ViewPager) findViewById(R.id.mzw_gh_installer_recommend_viewpager);
		pager.setAdapter(viewPagerAdapter);

		CirclePageIndicator pi = (CirclePageIndicator) findViewById(R.id.mzw_gh_installer_recommend_indicator);

		pi.setViewPager(pager);

		pi.setOnPageChangeListener(viewPagerAdapter);

		viewPagerAdapter.onPageSelected(0);
	}

	/**
	 * Loads stored results through DataLoaderTask instead of scanning; scaning stays false, so
	 * batch mode and expansion remain available during the load.
	 */
	private void startLoad() {
		if (unscan_content != null) {
			unscan_content.setVisibility(View.GONE);
		}
		showScanData();
		scanDataView = (DataView) findViewById(R.id.mzw_gh_installer_dataview);
		scanDataView.setLoadingid(R.id.mzw_gh_installer_scan_loading);
		scanDataView.setDataId(R.id.mzw_gh_installer_scan_data);
		scanDataView.setErrorId(R.id.mzw_gh_installer_scan_error);

		// Kept so that a cancelled run can restore the previous results.
		oldtask = task;

		task = new DataLoaderTask(this, new ScanDataListener());
		GlobalApplication.EXECUTOR.execute(task);
	}

	/**
	 * Scans "." and one more folder named in resources, keeping only names that match the filter
	 * array; setting scaning blocks batch mode and expansion until a listener ends the run.
	 */
	private void startScan() {
		// Clearing scaned lets the stop button stop this run.
		scaned = false;

		if (unscan_content != null) {
			unscan_content.setVisibility(View.GONE);
		}
		showScanData();
		scanDataView = (DataView) findViewById(R.id.mzw_gh_installer_dataview);
		scanDataView.setLoadingid(R.id.mzw_gh_installer_scan_loading);
		scanDataView.setDataId(R.id.mzw_gh_installer_scan_data);
		scanDataView.setErrorId(R.id.mzw_gh_installer_scan_error);

		String[] dirs = new String[] { ".", getResources().getString(R.string.mzw_gh_installer_scandir_jaldara) };

		String[] filters = getResources().getStringArray(R.array.mzw_gh_installer_scan_filters);

		oldtask = task;

		task = new ScanDirTask(dirs, filters, new ScanDataListener(), InstallerActivity.this);
		scaning = true;
		GlobalApplication.EXECUTOR.execute(task);

	}

	private void showResult(int count, String size) {
		// The count is turned into text with string concatenation, so a count of 12 is shown as
		// "12".
		showScanedTag(R.string.mzw_gh_installer_tag_restartscan, R.string.mzw_gh_installer_scan_result_text, "" + count, R.string.mzw_gh_installer_scan_result_space, size);
	}

	/**
	 * A ViewStub can be inflated only once; after that its setVisibility call is passed on to the
	 * inflated view, so the else branch still shows the list.
	 */
	private void showScanData() {
		showScaningTag(R.string.mzw_gh_installer_scaning_text, R.string.mzw_gh_installer_tag_stopscan, null, null, 0, 0);

		if (data_list == null) {
			data_list = (ViewStub) findViewById(R.id.mzw_gh_installer_listdata);

			data_list.inflate();
		} else {
			data_list.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			super.onClick(v);
			int id = v.getId();

			if (id == R.id.mzw_gh_installer_list_collapse) {
				collapseListView();
			}

			if (id == R.id.mzw_gh_installer_recommend_collapse) {
				collapseRecommendView();
			}

			// Scanning needs mounted storage; otherwise a toast is shown.
			if (id == R.id.mzw_gh_common_tag_start_btn) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
				} else {
					startScan();
				}
			}

			if (id == R.id.mzw_gh_installer_batch_install) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
					return;
				}

				// Shows the confirmation, then leaves batch mode and hides the batch bar; the
				// confirm button later acts on the selected rows through the adapter.
				if (adapter != null && adapter.haveSelected()) {
					showDialog(InstallerDialogs.INSTALL);
					adapter.setBatch(false);
					findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
				}
			}

			if (id == R.id.mzw_gh_installer_batch_delete) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
					return;
				}
				if (adapter != null && adapter.haveSelected()) {
					showDialog(InstallerDialogs.DELETE_ALL);
					adapter.setBatch(false);
					findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
				}
			}

			if (id == R.id.mzw_gh_installer_batch_uninstall) {
				if (adapter != null && adapter.haveSelected()) {
					showDialog(InstallerDialogs.UNINSTALL);
					adapter.setBatch(false);
					findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
				}
			}

			// Only asks the running task to stop; onCancel in ScanDataListener then restores the
			// screen.
			if (id == R.id.mzw_gh_common_tag_stop_btn && task != null&&!scaned) {
				task.setStop(true);
			}

			if (id == R.id.mzw_gh_common_tag_restart_btn) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
					return;
				}

				// A rescan is refused while the adapter still reports installs in progress.
				if (adapter.haveInstalling()) {
					return;
				}

				startScan();
				adapter.setBatch(false);
				findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
			}

			if (id == R.id.mzw_gh_installer_expand) {
				expandView();
			}

			// The tabs act as a toggle: the visible tab names the list on screen, and clicking it
			// switches to the other list and shows the other tab, leaving batch mode's bar hidden.
			if (id == R.id.mzw_gh_installer_tag_installed) {
				adapter.setItems(noinstalled);
				TextView countTextView = (TextView) findViewById(R.id.mzw_gh_installer_noinstalled_count);
				countTextView.setText("(" + noinstalled.size() + ")");
				adapter.notifyDataSetChanged();
				findViewById(R.id.mzw_gh_installer_tag_noinstalled).setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
			}

			if (id == R.id.mzw_gh_installer_tag_noinstalled) {
				adapter.setItems(installed);
				TextView countTextView = (TextView) findViewById(R.id.mzw_gh_installer_installed_count);
				countTextView.setText("(" + installed.size() + ")");
				adapter.notifyDataSetChanged();
				findViewById(R.id.mzw_gh_installer_tag_installed).setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
			}

			// Uninstalls the clicked item's package and closes its dialog.
			if (id == R.id.mzw_gh_installer_uninstall) {
				GeneralUtils.uninstall(adapter.getClickItem().getPackagename());
				dismissDialog(InstallerDialogs.ITEM);
			}

			if (id == R.id.mzw_gh_installer_install) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
					return;
				}
				adapter.installClickItem();
				dismissDialog(InstallerDialogs.ITEM);
			}

			if (id == R.id.mzw_gh_installer_update) {
				adapter.updateClickItem();
				dismissDialog(InstallerDialogs.ITEM);
			}

			if (id == R.id.mzw_gh_installer_delete) {
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(InstallerActivity.this, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
					return;
				}

				// The item dialog is closed before the delete confirmation opens, so only one is
				// on screen.
				dismissDialog(InstallerDialogs.ITEM);
				showDialog(InstallerDialogs.DELETE);
			}

			if (id == R.id.mzw_gh_dialog_close) {
				if (itemDialog != null && itemDialog.isShowing()) {
					dismissDialog(InstallerDialogs.ITEM);
				}
			}
			
			if (id == R.id.mzw_gh_installer_download) {
				try {
					// The tag is set by QueryRecommendDataListener; if it is missing, the
					// exception is caught and printed.
					GameItem item = (GameItem) v.getTag();

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getApkpath())));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (id == R.id.mzw_gh_installer_cancel || id == R.id.mzw_gh_recommend_dialog_close) {
				dismissDialog(InstallerDialogs.RECOMMEND_ITEM);
			}

			// Batch mode toggles only when rows exist and no scan is running.
			if (id == R.id.mzw_gh_titlebar_multi && adapter != null && adapter.getCount() != 0&&!scaning) {
				if (adapter.isBatch()) {
					adapter.setBatch(false);
					findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					adapter.setBatch(true);

					findViewById(R.id.mzw_gh_installer_batch_content).setVisibility(View.VISIBLE);

					CheckBox checkBox = (CheckBox) findViewById(R.id.mzw_gh_installer_batch_checkbox);

					// The listener is attached before unchecking, so a box left checked from an
					// earlier session triggers unselectAll; a box already unchecked triggers
					// nothing.
					checkBox.setOnCheckedChangeListener(checkedListener);

					checkBox.setChecked(false);

					// Identity test: batch uninstall is hidden while the not-installed list is on
					// screen.
					if (adapter.getCurrentList() == noinstalled) {
						findViewById(R.id.mzw_gh_installer_batch_uninstall).setVisibility(View.GONE);
					} else {
						findViewById(R.id.mzw_gh_installer_batch_uninstall).setVisibility(View.VISIBLE);
					}

					adapter.notifyDataSetChanged();

				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public LoaderTask getTask() {
		return task;
	}

	/**
	 * Undoes the pager branch of expandView: it hides the collapse button, shows the tag, space
	 * and tear views again and clears expanded.
	 */
	private void collapseRecommendView() {

		findViewById(R.id.mzw_gh_installer_recommend_collapse).setVisibility(View.GONE);
		findViewById(R.id.mzw_gh_installer_expand).setVisibility(View.VISIBLE);
		findViewById(R.id.mzw_gh_installer_expand).setSelected(false);
		findViewById(R.id.mzw_gh_installer_tag).setVisibility(View.VISIBLE);
		findViewById(R.id.mzw_gh_installer_space).setVisibility(View.VISIBLE);
		findViewById(R.id.mzw_gh_tear).setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params;
		View view = findViewById(R.id.mzw_gh_installer_recommend_viewpager);
		// Returns the pager to the normal height that expandView replaced.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.mzw_gh_installer_viewpager_height));
		view.setLayoutParams(params);
		view.invalidate();
		expanded = false;
	}

	/**
	 * Undoes the list branch of expandView, which left layout sizes alone, so only visibility and
	 * the expanded flag are restored.
	 */
	public void collapseListView() {
		findViewById(R.id.mzw_gh_installer_list_collapse).setVisibility(View.GONE);
		findViewById(R.id.mzw_gh_installer_expand).setVisibility(View.VISIBLE);
		findViewById(R.id.mzw_gh_installer_expand).setSelected(false);

		findViewById(R.id.mzw_gh_installer_tag).setVisibility(View.VISIBLE);
		findViewById(R.id.mzw_gh_installer_space).setVisibility(View.VISIBLE);

		findViewById(R.id.mzw_gh_tear).setVisibility(View.VISIBLE);
		expanded = false;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Ignored while scanning. A non-null scanDataView means the results screen is in use, so only
	 * the list collapse button appears; otherwise the recommendation pager is resized to the
	 * taller dimension.
	 */
	public void expandView() {
		if (!scaning) {
			findViewById(R.id.mzw_gh_installer_tag).setVisibility(View.GONE);
			findViewById(R.id.mzw_gh_installer_space).setVisibility(View.GONE);

			findViewById(R.id.mzw_gh_installer_expand).setVisibility(View.GONE);
			findViewById(R.id.mzw_gh_tear).setVisibility(View.GONE);

			LinearLayout.LayoutParams params;

			if (scanDataView != null) {
				findViewById(R.id.mzw_gh_installer_list_collapse).setVisibility(View.VISIBLE);
				findViewById(R.id.mzw_gh_installer_list_collapse).setOnClickListener(this);
			} else {
				View view = findViewById(R.id.mzw_gh_installer_recommend_viewpager);

				findViewById(R.id.mzw_gh_installer_recommend_collapse).setVisibility(View.VISIBLE);
				findViewById(R.id.mzw_gh_installer_recommend_collapse).setOnClickListener(this);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.mzw_gh_installer_viewpager_all_height));
				view.setLayoutParams(params);
				view.invalidate();
			}

			expanded = true;
		}
	}

	/**
	 * Writes the not-installed count in parentheses, for example 5 items gives "(5)"; the list
	 * must already exist.
	 */
	public void refreshUninstallCount() {
		TextView countTextView = (TextView) findViewById(R.id.mzw_gh_installer_noinstalled_count);
		countTextView.setText("(" + noinstalled.size() + ")");
	}

	public void refreshInstallCount() {
		TextView countTextView = (TextView) findViewById(R.id.mzw_gh_installer_installed_count);
		countTextView.setText("(" + installed.size() + ")");
	}

	/**
	 * Subtracts a removed file's length from the task's total and redraws the result tag; for
	 * example, a total of 500 MB with a 120 MB file removed shows 380 MB, while the item count is
	 * left at the task's value.
	 */
	public void refreshTag(long length) {
		try {
			task.setSize(task.getSize() - length);
			showScanedTag(R.string.mzw_gh_installer_tag_restartscan, R.string.mzw_gh_installer_scan_result_text, "" + task.getAllCount(), R.string.mzw_gh_installer_scan_result_space, getFormatSize(task.getSize()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Receives the task's callbacks. onComplete reads from the current task field, so any caller
	 * must set that field to the task whose results are wanted.
	 */
	private class ScanDataListener extends DataListener.GeneralDataListener {

		@Override
		public void onPrepare() {
			scanDataView.showLoadingView();

			scanDataView.findViewById(R.id.mzw_gh_loading_img).startAnimation(mAnimation);
			
			if (adapter != null) {
				// Clears the adapter so old rows are not shown while the new load runs.
				adapter.setItems(null);
			}

		}

		@Override
		public void onError(int resultCode, Throwable ex, Object obj) {
			scanDataView.showErrorView();
			scaned = true;
			scaning = false;
		}

		@Override
		public void onComplete(Object obj) {

			showResult(task.getAllCount(), getFormatSize(task.getSize()));

			// The adapter below is built on the noinstalled reference taken here, which the change
			// methods and the identity test rely on.
			installed = task.getInstalled();
			noinstalled = task.getNoinstalled();

			ListView listView = (ListView) findViewById(R.id.mzw_gh_installer_scan_list);

			// A new adapter is made on each completion and starts on the not-installed list,
			// matching the tab visibility set just below.
			adapter = new ItemAdapter(InstallerActivity.this, noinstalled, worker, settings);

			listView.setAdapter(adapter);

			listView.setOnScrollListener(adapter);

			listView.setOnItemClickListener(adapter);

			findViewById(R.id.mzw_gh_installer_tag_noinstalled).setOnClickListener(InstallerActivity.this);

			findViewById(R.id.mzw_gh_installer_tag_installed).setOnClickListener(InstallerActivity.this);

			findViewById(R.id.mzw_gh_installer_tag_noinstalled).setVisibility(View.VISIBLE);

			findViewById(R.id.mzw_gh_installer_tag_installed).setVisibility(View.GONE);

			TextView countTextView = (TextView) findViewById(R.id.mzw_gh_installer_noinstalled_count);

			countTextView.setText("(" + noinstalled.size() + ")");

			findViewById(R.id.mzw_gh_installer_batch_delete).setOnClickListener(InstallerActivity.this);

			findViewById(R.id.mzw_gh_installer_batch_install).setOnClickListener(InstallerActivity.this);

			findViewById(R.id.mzw_gh_installer_batch_uninstall).setOnClickListener(InstallerActivity.this);

			scanDataView.showContentView();
			
			// Cleared here, in onError and in onCancel, which ends the block on batch mode and on
			// expanding.
			scaning=false;
		}

		@Override
		public void onCancel() {
			scaning=false;
			
			if(tagScaningView!=null){
				tagScaningView.setVisibility(View.GONE);
			}
			
			if (tagScanedView != null) {

				tagScanedView.setVisibility(View.VISIBLE);
				scanDataView.showContentView();
				data_list.setVisibility(View.VISIBLE);
				if (unscan_content != null) {
					unscan_content.setVisibility(View.GONE);
				}
				task = oldtask;
				onComplete(null);
			} else {
				tagUnScanView.setVisibility(View.VISIBLE);
				if (unscan_content != null) {
					unscan_content.setVisibility(View.VISIBLE);
				}
				data_list.setVisibility(View.GONE);
			}
		}

		@Override
		public void onProgress(long progress, long max, String extra) {
			// progress and max arrive as long values and are cast to int for the tag's progress
			// display.
			showScaningTag(R.string.mzw_gh_installer_scaning_text, R.string.mzw_gh_installer_tag_stopscan, "" + task.getAllCount(), extra, (int) progress, (int) max);
		}

	}

	/**
	 * One class serves both lookup steps: with detail false it searches the package query results,
	 * and with detail true it writes the description.
	 */
	private class QueryDataListener implements GameItemDao.ItemLoadListener {

		private boolean detail;

		private GameItemDao dao;

		private GameItem tagItem;

		public QueryDataListener(boolean detail, GameItemDao dao, GameItem tagItem) {
			this.detail = detail;
			this.dao = dao;
			this.tagItem = tagItem;
		}

		@Override
		public void onLoadStart() {
		}

		@Override
		public void onLoaded(GameItem loadedItem) {
			try {
				TextView textView = (TextView) itemDialog.findViewById(R.id.mzw_gh_installer_detail_text);
				GameItem game = (GameItem) textView.getTag();
				// Replies whose item no longer equals the dialog's tagged item are ignored.
				if (game.equals(tagItem)) {
					if (detail) {
						textView.setText(loadedItem.getDescription());
					} else {
						GameItem targetItem = null;
						// Takes the first result whose package name equals the tagged item's; with
						// no match, no detail request is made and the text stays empty.
						if (dao.getCount() > 0) {
							for (GameItem item : dao.getDatas()) {
								if (item.getPackagename().equals(tagItem.getPackagename())) {
									targetItem = item;
									break;
								}
							}
							if (targetItem != null) {
								GameItemDao detailDao = new GameItemDao(detailDataView, "https://api.gamestore.example/api/detail.php");
								detailDao.setItem(targetItem);
								detailDao.setLoadListener(new QueryDataListener(true, detailDao, tagItem));
								detailDao.first(false);
							}
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoadError() {
		}

		@Override
		public void onLoadEmpty() {
		}

	}

	/**
	 * Fills the recommendation dialog once the detail reply arrives; the other callbacks do
	 * nothing.
	 */
	private class QueryRecommendDataListener implements GameItemDao.ItemLoadListener {

		@Override
		public void onLoadStart() {

		}

		@Override
		public void onLoaded(GameItem item) {

			TextView textView = (TextView) recommendItemDialog.findViewById(R.id.mzw_gh_installer_recommend_dialog_text);

			GameItem game = (GameItem) textView.getTag();

			// The reply is used only if it equals the item tagged in onPrepareDialog; the download
			// button is then tagged with it and shown.
			if (game.equals(item)) {
				textView.setText(item.getDescription());

				recommendItemDialog.findViewById(R.id.mzw_gh_installer_download).setTag(item);

				recommendItemDialog.findViewById(R.id.mzw_gh_installer_download).setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onLoadError() {
		}

		@Override
		public void onLoadEmpty() {
		}

	}
}
