/*
 * Static helpers that install or uninstall a game item, preferring a root shell and falling back
 * to the system installer or GeneralUtils.uninstall. installItem sends .gpk files to GpkUtils
 * through the main handler and plain APKs to the shared executor. Outcomes reach the listener as
 * callbacks posted to the main handler, with 1000 for success, 1001 for a missing file and 1006
 * for failure. The root routines run su inside a shared lock, so only one pm command from this
 * class runs at a time.
 */
package com.jaldara.gamehelper.installer.gpk;

import android.content.Intent;
import android.net.Uri;

import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.installer.domain.InstallBean;
import com.jaldara.gamehelper.installer.gpk.utils.GpkUtils;
import com.jaldara.gamehelper.installer.utils.Preferences;
import com.jaldara.gamehelper.installer.utils.Settings;
import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class NewInstallUtils {


	/**
	 * Shared by installSilent and uninstallSilent so their su sessions never overlap.
	 */
	private static final Object LOCK = new Object();
	
	  /**
	   * Blocks the calling thread until the root shell exits, while callbacks are posted to the
	   * main handler. A null item does nothing and fires no callback.
	   */
	  public static void unInstallItem(final GameItem item, final UninstallListener listener) {
	        if (item != null) {
	            try {
	                    int code = uninstallSilent(item);
	                    if (code != 1000) {
	                        // silent uninstall failed, fall back to the system uninstaller
	                        GlobalApplication.getHandler().post(new Runnable() {
	                            @Override
	                            public void run() {
	                                // onError here means only the root uninstall failed.
	                                // GeneralUtils.uninstall is then called with the package name
	                                // as the fallback.
	                                listener.onError(item);
	                                GeneralUtils.uninstall(item.getPackagename());
	                            }
	                        });
	                    } else {
	                        GlobalApplication.getHandler().post(new Runnable() {
	                            @Override
	                            public void run() {
	                                listener.onSuccess(item);
	                            }
	                        });
	                    }

	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	        }
	    }
	  /**
	   * Returns 1000 when su exits with status 0 after pm uninstall. It returns 1005 on a non-zero
	   * status, or when starting su throws, since result keeps its initial value.
	   */
	  private static int uninstallSilent(GameItem item) {
	        int result = 1005;
	        PrintStream shell = null;
	        try {
	            synchronized (LOCK) {
	            	final Process p = Runtime.getRuntime().exec("su");
					shell = new PrintStream(p.getOutputStream());
					// drain the shell's error output so it cannot block
					new Thread() {
						@Override
						public void run() {
							try {
								BufferedReader errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
								while (errorReader.readLine() != null){
								}	
							} catch (Throwable e) {
								e.printStackTrace();
							}
							
						}
					}.start();
	            	// Quoting keeps the package name a single argument to pm.
	            	String cmd = "pm uninstall   " + shellQuote(item.getPackagename());
					shell.println(cmd);
					// exit closes the su shell so that waitFor returns. With a bare exit, the
					// shell's status is that of the pm command just run.
					shell.println("exit");

					shell.flush();

					p.waitFor();
					int exitValue = p.exitValue();
					p.destroy();
					if (exitValue == 0) {
						result = 1000;
					} else {
						result = 1005;
					}

	            }

	        } catch (Throwable e) {
	            e.printStackTrace();
	        } finally {
	            if (shell != null) {
	                try {
	                    shell.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        }

	        return result;

	    }
	  
	/**
	 * The silent flag is stored on the bean before dispatch, and onPrepare runs synchronously on
	 * the caller's thread. The branch uses a case-sensitive ".gpk" suffix, so game.GPK takes the
	 * APK path.
	 */
	public static void installItem(final InstallBean bean,final boolean silent, final InstallListener listener){
		bean.setSilent(silent);
		if(listener!=null){
			listener.onPrepare(silent, bean);
		}
		if (bean.getItem().getSavePath().endsWith(".gpk")) {
			installGpk(bean, listener);
		} else {
			GlobalApplication.EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					installApk(bean, silent, listener);
				}
			});
		}

	}

	/**
	 * Runs on the executor, and a null listener is allowed throughout. An empty path reports 1001
	 * and a missing file reports 1001 then returns.
	 */
	private static void installApk(final InstallBean bean, final boolean silent, final InstallListener listener) {
		try {
			GameItem item = bean.getItem();
			final String path = item.getSavePath();

			if (GeneralUtils.isEmpty(path)) {
				if (listener != null) {
					GlobalApplication.getHandler().post(new Runnable() {
						@Override
						public void run() {
							listener.onError(1001, null, bean);
						}
					});
				}

			} else {
				File file = new File(path);
				if (file == null || !file.exists()) {
					if (listener != null) {
						GlobalApplication.getHandler().post(new Runnable() {
							@Override
							public void run() {
								listener.onError(1001, null, bean);
							}
						});

					}
					return;
				}
				int result = 1006;
				if (silent) {
					// Root install first, with the system installer as fallback. For example,
					// installSilent giving 1005 and then install giving 1000 leads to onSuccess.
					result = installSilent(item);
					if (result != 1000) {
						try {
							result = install(item);
							if (result != 1000) {
								if (listener != null) {
									GlobalApplication.getHandler().post(new Runnable() {
										@Override
										public void run() {
											listener.onError(1006, null, bean);
										}
									});
								}
							} else if (listener != null) {
								GlobalApplication.getHandler().post(new Runnable() {
									@Override
									public void run() {
										listener.onSuccess(bean);
									}
								});
							}
						} catch (Throwable e) {
							e.printStackTrace();
							if (listener != null) {
								error(result, listener, bean);
							}
						}
					} else {
						if (listener != null) {
							GlobalApplication.getHandler().post(new Runnable() {
								@Override
								public void run() {
									listener.onSuccess(bean);
								}
							});

						}
					}
				} else {
					// Without silent mode, success only means the installer screen was started,
					// since install returns 1000 once startActivity returns.
					result = install(item);
					if (result != 1000) {
						if (listener != null) {
							GlobalApplication.getHandler().post(new Runnable() {
								@Override
								public void run() {
									listener.onError(1006, null, bean);
								}
							});
						}
					} else if (listener != null) {
						GlobalApplication.getHandler().post(new Runnable() {
							@Override
							public void run() {
								listener.onSuccess(bean);
							}
						});
					}
				}
			}
		} catch (final Throwable e) {
			if (listener != null) {
				GlobalApplication.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onError(1006, e, bean);
					}
				});
			}
			e.printStackTrace();
		}

	}

	private static void error(final int result, final InstallListener listener, final InstallBean bean) {
		GlobalApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				listener.onError(result, null, bean);
			}
		});
	}

	/**
	 * Same root-shell pattern as uninstallSilent, using pm install -r to replace an existing
	 * install; the install-to-SD-card setting adds -s. Returns 1000 on exit status 0, otherwise
	 * 1005.
	 */
	private static int installSilent(GameItem item) {
		int result = 1005;
		PrintStream shell = null;
		
		try {
			synchronized (LOCK) {
				final Process p = Runtime.getRuntime().exec("su");
				shell = new PrintStream(p.getOutputStream());
				// drain the shell's error output so it cannot block
				new Thread() {
					@Override
					public void run() {
						try {
							BufferedReader errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
							while (errorReader.readLine() != null){
							}	
						} catch (Throwable e) {
							e.printStackTrace();
						}
						
					}
				}.start();
				
				String cmd = "pm install -r " + shellQuote(item.getSavePath());
				boolean install2Sdcard = Settings.getInstance(GlobalApplication.getContext()).getSettings(Preferences.SETTINGS_INSTALL2SDCARD);

				if (install2Sdcard) {
					cmd = "pm install -r -s " + shellQuote(item.getSavePath());
				}
				shell.println(cmd);
				shell.println("exit");

				shell.flush();
				p.waitFor();
				int exitValue = p.exitValue();
				p.destroy();
				if (exitValue == 0) {
					result = 1000;
				} else {
					result = 1005;
				}

			}

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (shell != null) {
				try {
					shell.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	// wraps an argument in single quotes for the root shell
	private static String shellQuote(String arg) {
		// Each embedded quote closes the quoting, adds an escaped quote and reopens it, so a'b
		// becomes 'a'\''b'. String.valueOf turns a null argument into the text null.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/**
	 * Only opens the system installer on the item's saved file. It returns 1000 if startActivity
	 * did not throw and 1006 if it did.
	 */
	public static int install(GameItem item) {
		try {
			File apk = new File(item.getSavePath());
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			GlobalApplication.getContext().startActivity(intent);
			return 1000;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 1006;
	}
	
	
	
    /**
     * GpkUtils.installGpk is started from the main handler, not the executor. A throwable from it,
     * or from posting, is reported to the listener as 1006.
     */
    private static void installGpk(final InstallBean bean, final com.jaldara.gamehelper.installer.gpk.InstallListener listener) {
    	try{
			GlobalApplication.getHandler().post(new Runnable() {
	            @Override
	            public void run() {
	            	try{
	            		GpkUtils.installGpk(bean, listener);
	            	}catch (Throwable e) {
						GlobalApplication.getHandler().post(new Runnable() {
				            @Override
				            public void run() {
				            	listener.onError(1006, e, bean);
				            }
				        });
						e.printStackTrace();
					}
	            }
	        });
    	}catch (Throwable e) {
			GlobalApplication.getHandler().post(new Runnable() {
	            @Override
	            public void run() {
	            	listener.onError(1006, e, bean);
	            }
	        });
			e.printStackTrace();
		}
    }
    
    /**
     * onError fires when the root uninstall does not return 1000, just before the
     * GeneralUtils.uninstall fallback. onSuccess fires when it does.
     */
    public interface UninstallListener {
        public void onError(final GameItem item);

        public void onSuccess(final GameItem item);
    }
}
