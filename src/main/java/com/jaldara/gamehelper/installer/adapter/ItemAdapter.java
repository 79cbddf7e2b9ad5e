/*
 * Binds a list of game package items to list rows and drives per-row install, uninstall and delete
 * work, keeping rows in step with system package broadcasts. getView builds each row from several
 * sources: the item's InstallBean in beans, the installingItem, uninstallingItems and deletingItem
 * queues, and the item's own flag, error message and uninstalling state. NewInstallUtils reports
 * back through the InstallListener methods (onPrepare, onProgress, verifyComplete, onInstallApk,
 * onInstallApkStart, onSuccess, onError, onCancel). These update the bean, redraw the row if it
 * still shows that item, and start the next queued install. Batch actions copy selectedItem into a
 * queue and work through it one item at a time, with each completion starting the next, while
 * processItems records what is in progress so haveInstalling can report it. The receiver
 * registered in the constructor stays registered until unregisterRecv is called.
 */
package com.jaldara.gamehelper.installer.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.installer.InstallerActivity;
import com.jaldara.gamehelper.installer.R;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.InstallListener;
import com.jaldara.gamehelper.installer.gpk.NewInstallUtils;
import com.jaldara.gamehelper.installer.gpk.domain.Mainifest;
import com.jaldara.gamehelper.installer.utils.InstallerDialogs;
import com.jaldara.gamehelper.installer.utils.Preferences;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.installer.utils.UpdateCheckManager;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.analytics.AnalyticsManager;
import com.jaldara.gamehelper.lib.bitmapfun.ImageWorker;
import com.jaldara.gamehelper.lib.utils.Constants;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * ListView适配器
 */
public class ItemAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener,InstallListener, AbsListView.OnScrollListener {

	/**
	 * Owning activity. It supplies layout inflation, resources and dialogs, registers the package
	 * receiver, and takes the calls that move items between the installed and not-installed lists.
	 */
	private InstallerActivity activity;

	/**
	 * Rows in display order. setItems replaces it, and deletes remove entries from it on the main
	 * thread.
	 */
	private List<GameItem> items;

	/**
	 * Holds one InstallBean per item whose install was started. It keeps progress values and the
	 * row views for callbacks. The entry is removed on success, error or cancel, so a later
	 * install of the same item gets a fresh bean.
	 */
	private HashMap<GameItem, InstallBean> beans;

	/**
	 * Read when an install starts, for the verify and silent switches.
	 */
	private Settings settings;

	/**
	 * Loads each row's icon asynchronously into the row's icon view.
	 */
	private ImageWorker worker;
	
	/**
	 * Items checked in batch mode. It is cleared by setItems and by each batch action once that
	 * action has queued its items.
	 */
	private List<GameItem> selectedItem;
	
	/**
	 * When true, rows show checkboxes instead of action buttons, and item clicks toggle selection
	 * instead of opening the item dialog.
	 */
	private boolean batch;
	
	/**
	 * Item of the last row click. installClickItem, deleteClickItemFile and updateClickItem all
	 * act on it.
	 */
	private GameItem clickItem;
	/**
	 * Row holder of the last row click, given to the bean by installClickItem so its progress
	 * draws into that row.
	 */
	private Holder clickHolder;
	/**
	 * Row view of the last click. It is only updated outside batch mode, when the ITEM dialog
	 * opens.
	 */
	private View clickView;
	
	/**
	 * Bean of a previously failed item, held while the FORCEINSTALL dialog is open, for
	 * forceInstallSelected to use.
	 */
	private InstallBean dialogBean;
	
	/**
	 * FIFO queue of batch installs not yet started. Each success, error or cancel polls the next
	 * entry, and onPrepare removes the item when its install begins.
	 */
	private LinkedList<GameItem> installingItem;
	
	/**
	 * Batch uninstall queue. The head is the item in progress and has flag 1; the other entries
	 * wait with flag 0 and can be cancelled from their rows.
	 */
	private LinkedList<GameItem> uninstallingItems;
	
	/**
	 * Batch delete queue, using the same head-and-flag scheme as the uninstall queue; the head is
	 * processed on an executor thread.
	 */
	private LinkedList<GameItem> deletingItem;
	
	/**
	 * Items with install, uninstall or delete work under way. It is written from both executor
	 * threads and the main thread, and haveInstalling reports whether it is non-empty.
	 */
	private List<GameItem> processItems;
	
	/**
	 * Matches package add and remove broadcasts to rows by package name and asks the activity to
	 * move the matching items.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// Package broadcasts carry data such as "package:com.example.game"; splitting on
				// the colon and taking index 1 gives "com.example.game".
				String packageName = intent.getDataString().split(":")[1];
				Bundle bundle = intent.getExtras();
				if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
					// Only acts on a new install, which carries the UID; a replaced package also
					// carries the replacing flag and is ignored here.
					if(bundle.containsKey(Intent.EXTRA_UID) && !bundle.getBoolean(Intent.EXTRA_REPLACING)){
						// Several rows can share one package name. All matches are collected and
						// moved, and the list is redrawn once, only if at least one row matched.
						List<GameItem> addItems = null;
						for(GameItem item : items){
							if(item.getPackagename().equals(packageName)){
								if(addItems == null){
									addItems = new ArrayList<GameItem>();
								}
								addItems.add(item);
							}
						}
						if(addItems != null){
							for(GameItem item : addItems){
								activity.changeToInstalled(item); 
							}
							notifyDataSetChanged();
						}
					}
				}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
					boolean removed = bundle.getBoolean(Intent.EXTRA_DATA_REMOVED);
					// Only acts when the data-removed flag is true and the package is not being
					// replaced. Any other removal broadcast leaves the rows unchanged.
					if(removed && !bundle.getBoolean(Intent.EXTRA_REPLACING)){
						List<GameItem> removedItems = null;
						for(GameItem item : items){
							if(item.getPackagename().equals(packageName)){
								if(removedItems == null){
									removedItems = new ArrayList<GameItem>();
								}
								removedItems.add(item);
							}
						}
						if(removedItems != null){
							for(GameItem item : removedItems){
								activity.changeToNoInstalled(item); 
							}
							notifyDataSetChanged();
						}
					}
				}
			}catch(Throwable e){
				// Any failure while handling the broadcast is printed, and the broadcast then
				// changes nothing; a missing data string or missing extras are examples.
				e.printStackTrace();
			}
			
		}
		
	};
	
	/**
	 * Used for uninstalls started from a row's own uninstall button. On success or error it clears
	 * the item's uninstalling state, drops it from processItems and redraws.
	 */
	private NewInstallUtils.UninstallListener singleUninstallListener = new NewInstallUtils.UninstallListener(){

		@Override
		public void onSuccess(GameItem item) {
			item.setUninstalling(false);
			processItems.remove(item);
			notifyDataSetChanged();
		}

		@Override
		public void onError(GameItem item) {
			item.setUninstalling(false);
			processItems.remove(item);
			// The fallback to the system uninstaller is started by NewInstallUtils.unInstallItem.
			notifyDataSetChanged();
		}
		
	};	
	
	/**
	 * Used for batch uninstalls and chains the queue. Whether the item succeeds or fails, it
	 * leaves the queue with flag 0. If entries remain, the new head is flagged 1 and its uninstall
	 * runs on the executor with this same listener. Example: with queue [A, B, C], finishing A
	 * starts B, finishing B starts C, and finishing C empties the queue and ends the chain.
	 */
	private NewInstallUtils.UninstallListener uninstallListener = new NewInstallUtils.UninstallListener(){

		@Override
		public void onSuccess(GameItem item) {
			try{
				processItems.remove(item);
				item.setFlag(0);
				uninstallingItems.remove(item);
				if(uninstallingItems.size() > 0){
					// The head is read with get(0) and stays queued while it runs, so getView
					// keeps showing it as in progress with no cancel button.
					final GameItem gameItem = uninstallingItems.get(0);
					gameItem.setFlag(1);
					GlobalApplication.EXECUTOR.execute(new Runnable(){
						@Override
						public void run() {
							NewInstallUtils.unInstallItem(gameItem, uninstallListener);
						}
					});
				}
				notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onError(GameItem item) {
			try{
				processItems.remove(item);
				item.setFlag(0);
				uninstallingItems.remove(item);
				if(uninstallingItems.size() > 0){
					final GameItem gameItem = uninstallingItems.get(0);
					gameItem.setFlag(1);
					GlobalApplication.EXECUTOR.execute(new Runnable(){
						@Override
						public void run() {
							NewInstallUtils.unInstallItem(gameItem, uninstallListener);
						}
					});
				}
				notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	};
	
	/**
	 * 注销Receiver
	 */
	public void unregisterRecv(){
		try{
			activity.unregisterReceiver(receiver);
		}catch(Throwable ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 获取列表
	 * @return
	 */
	public List<GameItem> getItems() {
		return items;
	}
	
	/**
	 * 是否是批量类型
	 * @return
	 */
	public boolean isBatch() {
		return batch;
	}
	
	/**
	 * 获取点击项
	 * @return
	 */
	public GameItem getClickItem() {
		return clickItem;
	}
	
	/**
	 * Replaces the rows, leaves batch mode and clears the selection. It does not notify the list,
	 * so the caller must redraw.
	 */
	public void setItems(List<GameItem> items) {
		this.items = items;
		batch = false;
		this.selectedItem.clear();
	}
	
	/**
	 * Starts with empty queues, selection and bean map. It registers the package receiver at once,
	 * so the adapter receives broadcasts from construction onward.
	 */
	public ItemAdapter(InstallerActivity activity, List<GameItem> items, ImageWorker worker, Settings settings) {
		super();
		this.activity = activity;
		this.items = items;
		this.beans = new HashMap<GameItem, InstallBean>();
		this.selectedItem = new ArrayList<GameItem>();
		this.installingItem = new LinkedList<GameItem>();
		this.uninstallingItems = new LinkedList<GameItem>();
		this.deletingItem = new LinkedList<GameItem>();
		this.processItems = new ArrayList<GameItem>();
		this.worker = worker;
		this.settings = settings;
		// The filter needs the "package" data scheme to match package broadcasts. Replaced
		// broadcasts are registered but onReceive acts only on the added and removed actions.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return items == null? 0: items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not looked up by position. Clicks and callbacks read the item from the
		// R.id.mzw_item_tag tag on the row view instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder and button listeners are created only when a view is inflated. Recycled views
		// reuse them and are fully re-set below.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.mzw_gh_installer_item, null);
			Holder holder = new Holder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.mzw_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.mzw_item_title);
			holder.versionView = (TextView) convertView.findViewById(R.id.mzw_item_version);
			holder.sizeView = (TextView) convertView.findViewById(R.id.mzw_item_size);
			holder.percentView = (TextView) convertView.findViewById(R.id.mzw_item_percent);
			holder.sizeDetailView = (TextView) convertView.findViewById(R.id.mzw_item_size_detail);
			holder.installView = (ImageView) convertView.findViewById(R.id.mzw_gh_installer_item_install);
			holder.cancelView = (ImageView) convertView.findViewById(R.id.mzw_gh_installer_item_cancel);
			holder.attrView = convertView.findViewById(R.id.mzw_gh_installer_item_attr);
			holder.progressView = convertView.findViewById(R.id.mzw_gh_installer_item_progress);
			holder.operationView = convertView.findViewById(R.id.mzw_item_operation);
			holder.uninstallView = (ImageView) convertView.findViewById(R.id.mzw_gh_installer_item_uninstall);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.mzw_item_checkbox);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.mzw_gh_installer_item_pb);
			holder.installView.setOnClickListener(this);
			holder.cancelView.setOnClickListener(this);
			holder.uninstallView.setOnClickListener(this);
			convertView.setTag(holder);
		}
		GameItem item = items.get(position);
		// Callbacks compare this tag with their bean's item before drawing, so a recycled row now
		// showing another item is left alone.
		convertView.setTag(R.id.mzw_item_tag, item);
		
		if(item.isHaveUpdate()){
			convertView.findViewById(R.id.mzw_item_have_update).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.mzw_item_have_update).setVisibility(View.GONE);
		}
		
		Holder holder = (Holder) convertView.getTag();
		holder.titleView.setText(item.getTitle());
		// Resets to the launcher icon before the async load, so a recycled row does not briefly
		// show the previous item's icon.
		holder.iconView.setImageResource(R.drawable.ic_launcher);
		InstallBean bean = beans.get(item);
		if(bean != null){
			// Points the bean at the row now showing its item. Progress callbacks then draw into
			// the visible row, including for queued installs that started with no row.
			bean.setViewHolder(holder);
			bean.setView(convertView);
		}
		
		if (bean != null && bean.isRunning()) { // 安装中
			holder.uninstallView.setVisibility(View.GONE);
			// APK rows only show an indeterminate install state with no cancel. Other types
			// show cancel and progress.
			if (item.getFileType() == Constants.APK) {
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.installView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.GONE);
				holder.pb.setIndeterminate(true);
				holder.percentView.setText(R.string.mzw_gh_installer_gpk_installapk);
				holder.sizeDetailView.setText("");
			} else {
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.installView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.VISIBLE);
				boolean indeterminate = false;
				String percentText = "";
				String sizeDetailText = "";
				if(bean.isCanceling()){
					indeterminate = true;
					percentText = activity.getResources().getString(R.string.mzw_gh_installer_gpk_canceling);
				}else if(bean.isVerifing()){
					indeterminate = true;
					percentText = activity.getResources().getString(R.string.mzw_gh_installer_gpk_verifying);
				}else{
					long progress = bean.getProgress();
					long max = bean.getMax();
					// The progress bar takes ints, so values over 1000 are divided by 1000.
					// Example: max 5,000,000 and progress 2,500,000 become 5000 and 2500, which is
					// half.
					holder.pb.setMax((int) (max > 1000 ? max / 1000: max));
					holder.pb.setProgress((int) (progress > 1000 ? progress / 1000: progress));
					percentText = bean.getPercentText();
					sizeDetailText = bean.getSizeDetailText();
				}
				holder.pb.setIndeterminate(indeterminate);
				holder.percentView.setText(percentText);
				holder.sizeDetailView.setText(sizeDetailText);
			}
		} else { //未在安装
			// Idle row: version and formatted size are shown, and the install or uninstall button
			// is chosen by whether the package is installed now.
			holder.attrView.setVisibility(View.VISIBLE);
			holder.progressView.setVisibility(View.GONE);
			holder.versionView.setText(activity.getResources().getString(R.string.mzw_item_version, item.getVersion()));
			holder.sizeView.setText(activity.getResources().getString(R.string.mzw_item_size, Formatter.formatFileSize(activity, item.getSize())));
			holder.cancelView.setVisibility(View.GONE);
			if (GeneralUtils.isInstalled(item.getPackagename())) {
				holder.installView.setVisibility(View.GONE);
				holder.uninstallView.setVisibility(View.VISIBLE);
			} else {
				holder.installView.setVisibility(View.VISIBLE);
				holder.uninstallView.setVisibility(View.GONE);
			}
			// A stored error message replaces the attributes with the error text and shows the
			// install button. Pressing it then goes through the FORCEINSTALL dialog in
			// installItem.
			if (!GeneralUtils.isEmpty(item.getErrorMessage())) {
				holder.pb.setIndeterminate(false);
				holder.pb.setProgress(0);
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.percentView.setText(item.getErrorMessage());
				holder.sizeDetailView.setText("");
				holder.installView.setVisibility(View.VISIBLE);
				holder.uninstallView.setVisibility(View.GONE);
			}
			// An item waiting in the batch install queue shows the waiting text with cancel;
			// pressing cancel removes it from the queue in onClick.
			if (installingItem.contains(item)) {
				holder.installView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.VISIBLE);
				holder.uninstallView.setVisibility(View.GONE);
				holder.pb.setIndeterminate(true);
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.percentView.setText(R.string.mzw_gh_installer_waiting);
				holder.sizeDetailView.setText("");
			}
		}
		// Each button carries its row view, item and holder as tags, so onClick can act without a
		// position lookup.
		holder.installView.setTag(R.id.mzw_item_tag, convertView);
		holder.cancelView.setTag(R.id.mzw_item_tag, convertView);
		holder.uninstallView.setTag(R.id.mzw_item_tag, convertView);
		holder.installView.setTag(item);
		holder.uninstallView.setTag(item);
		holder.installView.setTag(R.id.mzw_gh_installer_item_holder,holder);
		holder.uninstallView.setTag(R.id.mzw_gh_installer_item_holder,holder);
		holder.cancelView.setTag(item);
		holder.cancelView.setTag(R.id.mzw_gh_installer_item_holder,holder);
		// In batch mode the action buttons are hidden, and the checkbox shows whether the item is
		// in selectedItem.
		if(batch){
			holder.operationView.setVisibility(View.GONE);
			holder.checkbox.setVisibility(View.VISIBLE);
			if(selectedItem.contains(item)){
				holder.checkbox.setChecked(true);
			}else{
				holder.checkbox.setChecked(false);
			}
		}else{
			holder.operationView.setVisibility(View.VISIBLE);
			holder.checkbox.setVisibility(View.GONE);
		}
		// Flag 1 marks the queue head being uninstalled, shown without cancel. Waiting entries
		// show the wait text and a cancel button.
		if(uninstallingItems.contains(item)){
			holder.attrView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.pb.setIndeterminate(true);
			if(item.getFlag() == 1){
				holder.percentView.setText(R.string.mzw_gh_installer_process_uninstall);
				holder.cancelView.setVisibility(View.GONE);
			}else{
				holder.percentView.setText(R.string.mzw_gh_installer_wait_uninstall);
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			holder.uninstallView.setVisibility(View.GONE);
			holder.installView.setVisibility(View.GONE);
			holder.sizeDetailView.setText("");
		}
		// Uses the same flag rule as the uninstall queue, with the delete texts.
		if(deletingItem.contains(item)){
			holder.attrView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.pb.setIndeterminate(true);
			if(item.getFlag() == 1){
				holder.percentView.setText(R.string.mzw_gh_installer_process_delete);
				holder.cancelView.setVisibility(View.GONE);
			}else{
				holder.percentView.setText(R.string.mzw_gh_installer_wait_delete);
				holder.cancelView.setVisibility(View.VISIBLE);
			}
			holder.uninstallView.setVisibility(View.GONE);
			holder.installView.setVisibility(View.GONE);
			holder.sizeDetailView.setText("");
		}
		// Set by uninstallItem for a single-row uninstall. It hides every button, since that
		// uninstall cannot be cancelled from the row.
		if(item.isUninstalling()){
			holder.attrView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.pb.setIndeterminate(true);
			holder.percentView.setText(R.string.mzw_gh_installer_process_uninstall);
			holder.cancelView.setVisibility(View.GONE);
			holder.installView.setVisibility(View.GONE);
			holder.uninstallView.setVisibility(View.GONE);
		}
		// The image key joins the package name and save path, for example
		// "pkg:com.example.game#/sdcard/game.gpk". Two items with one package but different files
		// therefore get different keys.
		worker.loadImage("pkg:"+item.getPackagename()+"#" + item.getSavePath(), holder.iconView);
		return convertView;
	}

	/**
	 * 安装项目
	 */
	private void installItem(final GameItem item, Holder holder, View convertView) {
		installItem(item, holder, convertView, !settings.getSettings(Preferences.SETTINGS_VERIFY));
	}
	
	/**
	 * A null item returns at once, which covers a poll of an empty queue. A bean that is already
	 * running is left untouched, so a repeated press starts nothing. Queued installs pass a null
	 * holder and view; the bean gets its row when getView next draws the item, and callbacks skip
	 * drawing until then.
	 */
	private void installItem(final GameItem item, Holder holder, View convertView, boolean fast) {
		if (item == null) {
			return;
		}
		boolean silent = settings.getSettings(Preferences.SETTINGS_SILENT);
		InstallBean bean = beans.get(item);
		if(bean == null){
			bean = new InstallBean(item);
			beans.put(item, bean);
		}
		if(!bean.isRunning()){
			bean.setViewHolder(holder);
			bean.setView(convertView);
			bean.setIgnoreVerify(fast);
			// An item that failed before asks through the FORCEINSTALL dialog first. forceInstallSelected
			// then retries it with verification skipped.
			if(!GeneralUtils.isEmpty(item.getErrorMessage())){
				dialogBean = bean;
				activity.showDialog(InstallerDialogs.FORCEINSTALL);
			}else{
				NewInstallUtils.installItem(bean, silent, this);
			}
		}
	}

	/**
	 * Sets the uninstalling flag and redraws first, so the row shows progress at once. The
	 * uninstall itself, and adding the item to processItems, happen on the executor.
	 */
	private void uninstallItem(final GameItem item) {
		item.setUninstalling(true);
		notifyDataSetChanged();
		GlobalApplication.EXECUTOR.execute(new Runnable(){
			@Override
			public void run() {
				try {
					if(!processItems.contains(item)){
						processItems.add(item);
					}
					NewInstallUtils.unInstallItem(item, singleUninstallListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mzw_gh_installer_item_install) {
			if (!GeneralUtils.isSDCardMouted()) {
				Toast.makeText(activity, R.string.mzw_gh_installer_nosdcard, Toast.LENGTH_LONG).show();
				return;
			}
			GameItem item = (GameItem) v.getTag();
			Holder holder = (Holder) v.getTag(R.id.mzw_gh_installer_item_holder);
			View convertView = (View) v.getTag(R.id.mzw_item_tag);
			installItem(item, holder, convertView);
		} 
		if (id == R.id.mzw_gh_installer_item_uninstall) {
			GameItem item = (GameItem) v.getTag();
			uninstallItem(item);
		}
		// Checks queue membership first, in the order uninstall, delete, install, and simply
		// removes a waiting entry. getView hides cancel on a queue head with flag 1, so only
		// waiting entries reach these branches. Otherwise the install is running: the row shows
		// the canceling state and the item is marked stopped.
		if (id == R.id.mzw_gh_installer_item_cancel) {
			GameItem item = (GameItem) v.getTag();
			if(uninstallingItems.contains(item)){
				uninstallingItems.remove(item);
				notifyDataSetChanged();
			}else if(deletingItem.contains(item)){
				deletingItem.remove(item);
				notifyDataSetChanged();
			}
			else if(installingItem.contains(item)){
				installingItem.remove(item);
				notifyDataSetChanged();
			}else{
				Holder holder = (Holder) v.getTag(R.id.mzw_gh_installer_item_holder);
				holder.pb.setIndeterminate(true);
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.cancelView.setVisibility(View.GONE);
				holder.installView.setVisibility(View.GONE);
				holder.percentView.setText(R.string.mzw_gh_installer_gpk_canceling);
				holder.sizeDetailView.setText("");
				item.setStoped(true);
			}
		}
	}

	@Override
	public void onSuccess(InstallBean bean) {//安装成功
		processItems.remove(bean.getItem());
		bean.setRunning(false);
		bean.setIgnoreVerify(false);
		Holder holder = bean.getViewHolder();
		if(holder != null){
			// Guards against drawing into a recycled row that now shows another item.
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.GONE);
				if (GeneralUtils.isInstalled(bean.getItem().getPackagename())) {
					holder.installView.setVisibility(View.GONE);
					holder.uninstallView.setVisibility(View.VISIBLE);
				} else {
					holder.installView.setVisibility(View.VISIBLE);
					holder.uninstallView.setVisibility(View.GONE);
				}
			}
		}
		beans.remove(bean.getItem());
		try {
			GameItem game = installingItem.poll();
			if (game != null) {
				installItem(game,null,null);
				notifyDataSetChanged();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向统计中心发送安装失败信息
	 * @param item
	 * @param errorCode
	 * @param fileType
	 */
	public void reportInstallError(GameItem item, int errorCode, int fileType, String message) {
		try {
			AnalyticsManager.reportInstallError(fileType, item.getSavePath() == null ? "" : item.getSavePath(), 
				item.getPackagename(), item.getTitle(), String.valueOf(item.getAppid()), errorCode, 
				Formatter.formatFileSize(GlobalApplication.getContext(), GeneralUtils.getAvailableExternalMemorySize()), 
				GeneralUtils.isSDCardMouted(), message);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(int code, Throwable ex, InstallBean bean) {
		if(code != 1010 && code != 1005){
			bean.setRunning(false);
		}
		int errorTextId;
		switch (code) {
		case 1001:
			errorTextId = R.string.mzw_install_new_not_found;
			break;
		case 1002:
			errorTextId = R.string.mzw_install_new_apk_crc_error;
			break;
		case 1003:
			errorTextId = R.string.mzw_install_new_data_crc_error;
			break;
		case 1004:
			errorTextId = R.string.mzw_install_new_cpu_error;
			break;
		case 1006:
			errorTextId = R.string.mzw_install_new_other_error;
			break;
		case 1007:
			errorTextId = R.string.mzw_install_new_sdcard_notfound;
			break;
		case 1008:
			errorTextId = R.string.mzw_install_new_density_error;
			break;
		case 1009:
			errorTextId = R.string.mzw_install_new_sdcard_not_enough;
			break;
		case 1011:
			errorTextId = R.string.mzw_install_new_sysversion_error;
			break;
		default:
			return;
		}

		bean.setVerifing(false);
		reportInstallError(bean.getItem(), code, bean.getItem().getFileType(),ex == null ? "" : ex.getMessage());
		processItems.remove(bean.getItem());
		if(errorTextId != -1){
			String errorText = GlobalApplication.getContext().getResources().getString(errorTextId);
			bean.getItem().setErrorMessage(errorText);
			bean.getItem().setError(code);
		}
		beans.remove(bean.getItem());
		bean.setRunning(false);
		bean.setIgnoreVerify(false);
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem()) && holder != null && errorTextId != -1){
				holder.pb.setIndeterminate(false);
				holder.pb.setProgress(0);
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.percentView.setText(errorTextId);
				holder.sizeDetailView.setText("");
				holder.cancelView.setVisibility(View.GONE);
				holder.installView.setVisibility(View.VISIBLE);
				holder.uninstallView.setVisibility(View.GONE);
			}
		}
		try {
			GameItem game = installingItem.poll();
			if (game != null) {
				installItem(game,null,null);
				notifyDataSetChanged();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(long finished, long total, long filesDone, long fileCount, InstallBean bean) {
		// Divides in double, then caps at 100%. Example: 2,500,000 of 5,000,000 gives "50%". With
		// total 0, a finished count above zero gives Infinity, which casts to Integer.MAX_VALUE
		// and shows "100%", while 0/0 is NaN, which casts to 0 and shows "0%".
		int percent = (int) (((double)finished / total) * 100);
		String percentText = "";
		if(percent > 100){
			percentText = "100%";
		}else{
			percentText = percent + "%";
		}
		String finishedLen = Formatter.formatFileSize(activity, finished);
		String totalLen = Formatter.formatFileSize(activity, total);
		String sizeDetailText = finishedLen + "/" + totalLen;
		Holder holder = bean.getViewHolder();
		// Values are always stored in the bean so getView can rebuild a recycled row. Direct row
		// drawing is limited to once per 1500 ms using the bean's previous time.
		bean.setMax(total);
		bean.setIgnoreVerify(false);
		bean.setProgress(finished);
		bean.setPercentText(percentText);
		bean.setSizeDetailText(sizeDetailText);
		if(holder != null && (System.currentTimeMillis() - bean.getPreviousTime() > 1500)){
			bean.setPreviousTime(System.currentTimeMillis());
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.pb.setIndeterminate(false);
				holder.pb.setMax((int) (total > 1000 ? total / 1000: total));
				holder.pb.setProgress((int) (finished > 1000 ? finished / 1000: finished));
				holder.cancelView.setVisibility(View.VISIBLE);
				holder.installView.setVisibility(View.GONE);
				holder.uninstallView.setVisibility(View.GONE);
				holder.percentView.setText(percentText);
				holder.sizeDetailView.setText(sizeDetailText);
			}
		}
	}

	@Override
	public void verifyComplete(InstallBean bean) {
		bean.setVerifing(false);
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.pb.setIndeterminate(false);
				holder.percentView.setText("N/A");
				holder.sizeDetailView.setText("N/A");
				holder.cancelView.setVisibility(View.VISIBLE);
				holder.installView.setVisibility(View.GONE);
				holder.uninstallView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPrepare(boolean silent, InstallBean bean) {
		if(!processItems.contains(bean.getItem())){
			processItems.add(bean.getItem());
		}
		GameItem item = bean.getItem();
		try{
			long appid = item.getAppid();
			AnalyticsManager.installItem((int) appid, item.getPackagename(), silent, item.getFileType(), item.getTitle(), "installer");
		}catch(Throwable e){
			e.printStackTrace();
		}
		installingItem.remove(item);
		item.setStoped(false);
		item.setError(-1);
		item.setErrorMessage(null);
		bean.setRunning(true);
		bean.setVerifing(true);
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				// GPK items show a verifying state that can be cancelled. Others go straight to
				// the apk install state with no cancel.
				if(item.getFileType() == Constants.GPK){
					holder.attrView.setVisibility(View.GONE);
					holder.progressView.setVisibility(View.VISIBLE);
					holder.pb.setIndeterminate(true);
					holder.cancelView.setVisibility(View.VISIBLE);
					holder.installView.setVisibility(View.GONE);
					holder.uninstallView.setVisibility(View.GONE);
					holder.percentView.setText(R.string.mzw_gh_installer_gpk_verifying);
					holder.sizeDetailView.setText("");
				}else{
					holder.attrView.setVisibility(View.GONE);
					holder.progressView.setVisibility(View.VISIBLE);
					holder.pb.setIndeterminate(true);
					holder.cancelView.setVisibility(View.GONE);
					holder.installView.setVisibility(View.GONE);
					holder.uninstallView.setVisibility(View.GONE);
					holder.percentView.setText(R.string.mzw_gh_installer_gpk_installapk);
					holder.sizeDetailView.setText("");
				}
			}
		}
	}
	
	@Override
	public void onCancel(InstallBean bean) {
		processItems.remove(bean.getItem());
		beans.remove(bean.getItem());
		bean.setRunning(false);
		bean.setIgnoreVerify(false);
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.GONE);
				if (GeneralUtils.isInstalled(bean.getItem().getPackagename())) {
					holder.installView.setVisibility(View.GONE);
					holder.uninstallView.setVisibility(View.VISIBLE);
				} else {
					holder.installView.setVisibility(View.VISIBLE);
					holder.uninstallView.setVisibility(View.GONE);
				}
			}
			try {
				GameItem game = installingItem.poll();
				if (game != null) {
					installItem(game,null,null);
					notifyDataSetChanged();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The manifest and destination are not used here.
	 */
	@Override
	public void onLoadAttributes(InstallBean bean, Mainifest mainifest,
			String destination) {
		
	}

	@Override
	public boolean continueProcess() {
		return true;
	}

	@Override
	public void onInstallApk(InstallBean bean) {
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.GONE);
				holder.progressView.setVisibility(View.VISIBLE);
				holder.pb.setIndeterminate(true);
				holder.percentView.setText(R.string.mzw_gh_installer_gpk_installapk);
				holder.sizeDetailView.setText("");
				holder.cancelView.setVisibility(View.GONE);
				holder.installView.setVisibility(View.GONE);
				holder.uninstallView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onInstallApkStart(InstallBean bean) {
		// Once the system apk installer takes over, the item stops counting as in progress; the
		// next queued install starts from onSuccess, which the task reports right after.
		processItems.remove(bean.getItem());
		Holder holder = bean.getViewHolder();
		if(holder != null){
			GameItem tempItem = (GameItem) bean.getView().getTag(R.id.mzw_item_tag);
			if(tempItem.equals(bean.getItem())){
				holder.attrView.setVisibility(View.VISIBLE);
				holder.progressView.setVisibility(View.GONE);
				holder.cancelView.setVisibility(View.GONE);
				if (GeneralUtils.isInstalled(bean.getItem().getPackagename())) {
					holder.installView.setVisibility(View.GONE);
					holder.uninstallView.setVisibility(View.VISIBLE);
				} else {
					holder.installView.setVisibility(View.VISIBLE);
					holder.uninstallView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Outside batch mode the click opens the ITEM dialog for clickItem. In batch mode it toggles
		// the selection and checkbox.
		clickItem = (GameItem) view.getTag(R.id.mzw_item_tag);
		clickHolder = (Holder) view.getTag();
		if(!batch){
			clickView = view;
			activity.showDialog(InstallerDialogs.ITEM);
		}else{
			if(!selectedItem.contains(clickItem)){
				selectedItem.add(clickItem);
				clickHolder.checkbox.setChecked(true);
			}else{
				selectedItem.remove(clickItem);
				clickHolder.checkbox.setChecked(false);
			}
		}
	}
	
	/**
	 * 是否有选择的项
	 * @return
	 */
	public boolean haveSelected(){
		return selectedItem.size() != 0;
	}

	/**
	 * 安装当前选择的项目
	 */
	public void installClickItem(){
		boolean silent = !clickItem.getSavePath().endsWith(".apk");
		InstallBean bean = beans.get(clickItem);
		if(bean == null){
			bean = new InstallBean(clickItem);
			beans.put(clickItem, bean);
		}
		bean.setViewHolder(clickHolder);
		bean.setView(clickView);
		NewInstallUtils.installItem(bean, silent, this);
	}
	
	/**
	 * 删除当前选择的项文件
	 */
	public void deleteClickItemFile(){
		final GameItem item = clickItem;
		items.remove(item);
		activity.refreshUninstallCount();
		activity.refreshInstallCount();
		notifyDataSetChanged();
		GlobalApplication.EXECUTOR.execute(new Runnable(){
			@Override
			public void run() {
				try{
					activity.getHelper().getDao(GameItem.class).delete(item);
					final File file = new File(item.getSavePath());
					final long fileLength = file.length();
					GlobalApplication.getHandler().post(new Runnable(){
						@Override
						public void run() {
							activity.refreshTag(fileLength);
						}
					});
					file.delete();
				}catch(Throwable e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 设置是否批量操作
	 * @param batch
	 */
	public void setBatch(boolean batch){
		// Redraws so every visible row switches between checkbox and action buttons.
		this.batch = batch;
		notifyDataSetChanged();
	}
	
	/**
	 * 全选
	 */
	public void selectAll(){
		// The WAIT dialog covers the background work and is dismissed on the main handler.
		activity.showDialog(InstallerDialogs.WAIT);
		GlobalApplication.EXECUTOR.execute(new Runnable(){
			@Override
			public void run() {
				// Runs on an executor thread. The contains check keeps duplicates out, and the
				// redraw and dialog dismiss are posted back to the main thread.
				for(GameItem item : items){
					if(!selectedItem.contains(item)){
						selectedItem.add(item);
					}
				}
				GlobalApplication.getHandler().post(new Runnable(){
					@Override
					public void run() {
						notifyDataSetChanged();
						activity.dismissDialog(InstallerDialogs.WAIT);
					}
				});
			}
		});
	}
	
	/**
	 * Removes each listed item from the selection on an executor thread, then redraws and
	 * dismisses WAIT on the main thread.
	 */
	public void unselectAll(){
		activity.showDialog(InstallerDialogs.WAIT);
		GlobalApplication.EXECUTOR.execute(new Runnable(){
			@Override
			public void run() {
				for(GameItem item : items){
					selectedItem.remove(item);
				}
				GlobalApplication.getHandler().post(new Runnable(){
					@Override
					public void run() {
						notifyDataSetChanged();
						activity.dismissDialog(InstallerDialogs.WAIT);
					}
				});
			}
		});
	}
	
	/**
	 * Queues each selected item that is in none of the three queues and clears the selection. On
	 * the main thread it then starts only the first install; the rest follow through the
	 * callbacks. Example: if A, B and C are selected and B is being deleted, the queue is [A, C],
	 * A starts now and C waits. If nothing was queued, poll gives null and installItem returns.
	 */
	public void installSelected(){
		if(selectedItem.size() > 0){
			activity.showDialog(InstallerDialogs.WAIT);
			GlobalApplication.EXECUTOR.execute(new Runnable(){
				@Override
				public void run() {
					for(GameItem item : selectedItem){
						if(!installingItem.contains(item) && !uninstallingItems.contains(item) && !deletingItem.contains(item)){
							installingItem.add(item);
						}
					}
					selectedItem.clear();
					GlobalApplication.getHandler().post(new Runnable(){
						@Override
						public void run() {
							GameItem item = installingItem.poll();
							installItem(item,null,null);
							notifyDataSetChanged();
							activity.dismissDialog(InstallerDialogs.WAIT);
						}
					});
				}
			});
		}
	}
	
	/**
	 * Queues only selected items whose packages are installed and that are in no queue. On the
	 * main thread the head gets flag 1 and joins processItems, and its uninstall runs on the
	 * executor. uninstallListener then chains the remaining entries.
	 */
	public void uninstallSelected(){
		if(selectedItem.size() > 0){
			activity.showDialog(InstallerDialogs.WAIT);
			GlobalApplication.EXECUTOR.execute(new Runnable(){
				@Override
				public void run() {
					try{
						for(GameItem item : selectedItem){
							if(GeneralUtils.isInstalled(item.getPackagename()) &&
									!installingItem.contains(item) && !uninstallingItems.contains(item) && !deletingItem.contains(item)){
								uninstallingItems.add(item);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					selectedItem.clear();
					GlobalApplication.getHandler().post(new Runnable(){
						@Override
						public void run() {
							try{
								if(uninstallingItems.size() > 0){
									final GameItem item = uninstallingItems.get(0);
									item.setFlag(1);
									if(!processItems.contains(item)){
										processItems.add(item);
									}
									GlobalApplication.EXECUTOR.execute(new Runnable(){
										@Override
										public void run() {
											NewInstallUtils.unInstallItem(item, uninstallListener);
										}
									});
								}
								activity.dismissDialog(InstallerDialogs.WAIT);
								notifyDataSetChanged();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * 删除选择项
	 */
	public void deleteSelected() {
		if(selectedItem.size() > 0){
			activity.showDialog(InstallerDialogs.WAIT);
			GlobalApplication.EXECUTOR.execute(new Runnable(){
				@Override
				public void run() {
					try{
						for(GameItem item : selectedItem){
							if(!installingItem.contains(item) && !uninstallingItems.contains(item) && !deletingItem.contains(item)){
								deletingItem.add(item);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					selectedItem.clear();
					GlobalApplication.getHandler().post(new Runnable(){
						@Override
						public void run() {
							activity.dismissDialog(InstallerDialogs.WAIT);
						}
					});
					try{
						if(deletingItem.size()>0){
							final GameItem item = deletingItem.get(0);
							item.setFlag(1);
							if(!processItems.contains(item)){
								processItems.add(item);
							}
							GlobalApplication.getHandler().post(new Runnable(){
								@Override
								public void run() {
									notifyDataSetChanged();
								}
							});
							File file = new File(item.getSavePath());
							long itemFileLen = file.length();
							activity.getHelper().getDao(GameItem.class).delete(item);
							file.delete();
							showDeleteResult(item,itemFileLen);
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Clears the finished item's flag, tracking and queue entry, and posts its removal from the
	 * list and the count refresh. It then handles the next head by calling itself on the same
	 * thread, so n queued deletes nest n calls deep. Entries cancelled from the main thread
	 * meanwhile leave the queue and are not deleted.
	 */
	private void showDeleteResult(final GameItem item, final long fileLength){
		if(item != null){
			item.setFlag(0);
			processItems.remove(item);
			deletingItem.remove(item);
			GlobalApplication.getHandler().post(new Runnable(){
				@Override
				public void run() {
					try {
						items.remove(item);
						activity.refreshUninstallCount();
						activity.refreshInstallCount();
						notifyDataSetChanged();
						activity.refreshTag(fileLength);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			try{
				if(deletingItem.size() > 0){
					final GameItem gameItem = deletingItem.get(0);
					gameItem.setFlag(1);
					if(!processItems.contains(gameItem)){
						processItems.add(gameItem);
					}
					GlobalApplication.getHandler().post(new Runnable(){
						@Override
						public void run() {
							notifyDataSetChanged();
						}
					});
					File file = new File(gameItem.getSavePath());
					long itemFileLen = file.length();
					activity.getHelper().getDao(GameItem.class).delete(gameItem);
					file.delete();
					showDeleteResult(gameItem,itemFileLen);
				}
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 是否有正在下载或者安装项
	 * @return
	 */
	public boolean haveInstalling(){
		return processItems.size() > 0;
	}
	
	/**
	 * 获取当前列表
	 * @return
	 */
	public List<GameItem> getCurrentList(){
		return items;
	}
	
	/**
	 * Clearing the error message makes installItem call NewInstallUtils directly instead of
	 * reopening the dialog; fast=true skips verification.
	 */
	public void forceInstallSelected(){
		// Used once after the FORCEINSTALL dialog. The stored bean is cleared so a second call does nothing.
		if(dialogBean != null){
			dialogBean.getItem().setErrorMessage(null);
			installItem(dialogBean.getItem(), dialogBean.getViewHolder(), dialogBean.getView(), true);
			dialogBean = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
			if(!activity.isExpanded()){
				activity.expandView();
			}
		}
		if(scrollState == SCROLL_STATE_IDLE){
			int pos = view.getFirstVisiblePosition();
			if(pos == 0){
				Object obj = view.getTag(R.id.mzw_gh_installer_listview_tag);
				if(obj != null){
					Integer count = (Integer)obj;
					if(count.intValue() == 1){
						if(activity.isExpanded()){
							activity.collapseListView();
						}
						view.setTag(R.id.mzw_gh_installer_listview_tag, null);
					}else{
						view.setTag(R.id.mzw_gh_installer_listview_tag, 1);
					}
				}else{
					view.setTag(R.id.mzw_gh_installer_listview_tag, 0);
				}
			}else{
				view.setTag(R.id.mzw_gh_installer_listview_tag, null);
			}
		}
	}

	/**
	 * 更新选定项
	 */
	public void updateClickItem(){
		try{
			GameItem item = activity.getTask().getUpdateItem(clickItem.getPackagename());
			UpdateCheckManager.sendUpdateItem(item, activity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
