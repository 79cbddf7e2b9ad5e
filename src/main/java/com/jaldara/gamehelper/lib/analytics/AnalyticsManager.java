/*
 * Builds analytics reports as "key=value" pairs joined by "&", encrypts them and POSTs them to a
 * stats endpoint on a shared pool of four threads. Each public report method captures its
 * arguments, builds the pairs with createMessage on a pool thread, then calls event. event joins
 * the pairs with createReport, which can add the device fields from createGeneralParams, then
 * appends the event type and encodes and sends the body. The device fields are read once into
 * static fields and reused by later reports. open is separate: it reads the device fields fresh on
 * each call and sends its own request with no general fields added.
 */
package com.jaldara.gamehelper.lib.analytics;

import android.content.Context;
import android.os.Build;

import com.jaldara.gamehelper.lib.GlobalApplication;
import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.GeneralUtils;
import com.jaldara.gamehelper.lib.utils.LogUtils;
import com.jaldara.gamehelper.lib.utils.UrlCodeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ******************************************************************
 *
 * <p>description: 统计日志的统一调度
 * **
 */
public class AnalyticsManager {

    /**
     * Every report runs on one of these four threads, so up to four requests can be in flight at
     * once and reports may reach the server in a different order from their calls. Each request
     * can hold its thread for up to the connect and read timeouts set in event.
     */
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(4);
    /**
     * Joins a key to its value, and TAG_SUFFIX joins pairs, giving a body such as "sdk=28&cpu=x".
     */
    private final static String TAG_PREFIX = "=";
    private final static String TAG_SUFFIX = "&";
    /**
     * Only its pattern is used: open builds a new formatter from it on every call rather than
     * sharing this instance between threads.
     */
    private static final SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The device fields from here on are filled by initParams and then only read by
     * createGeneralParams. PARAM_MANUFACTURER doubles as the "already filled" flag, so it must be
     * set for the other fields to be read.
     */
    private static String PARAM_MANUFACTURER;

    private static String PARAM_MODEL;

    /**
     * App version code from GeneralUtils.getPackageVersion, sent as "helperversion".
     */
    private static int PARAM_VERSION;

    private static int PARAM_SDK;

    private static String PARAM_CPU;

    private static int PARAM_DENSITY;

    /**
     * initParams sets this field and PARAM_CAMERA to 1 and nothing changes them afterwards, so
     * every report sends "sensor=1" and "camera=1".
     */
    private static int PARAM_SENSOR;

    private static int PARAM_CAMERA;

    /**
     * Appends eleven "key=value&" pairs to sb and leaves the trailing "&" in place, because
     * createReport always strips the builder's last character. Throws if encoding fails, and the
     * exception reaches event's catch, so no report is sent.
     */
    private static synchronized void createGeneralParams(StringBuilder sb) throws Throwable {
        // The device fields are read once and kept in statics, with PARAM_MANUFACTURER used as the
        // "already read" flag; reports on other pool threads wait here until all are read. The
        // network state below is queried fresh on every report.
        if (PARAM_MANUFACTURER == null) {
            initParams();
        }
        // The IMEI is read on every call rather than cached, and it is appended as returned,
        // without URL encoding.
        sb.append(createMessage("imei", GeneralUtils.getImei())).append(TAG_SUFFIX);
        // Brand and model can contain spaces or other reserved characters, so they are URL-encoded
        // in UTF-8; a space becomes "+". The cpu value is appended without encoding.
        sb.append(createMessage("brand", URLEncoder.encode(PARAM_MANUFACTURER, "UTF-8"))).append(TAG_SUFFIX);
        sb.append(createMessage("model", URLEncoder.encode(PARAM_MODEL, "UTF-8"))).append(TAG_SUFFIX);
        sb.append(createMessage("helperversion", PARAM_VERSION)).append(TAG_SUFFIX);
        sb.append(createMessage("sdk", PARAM_SDK)).append(TAG_SUFFIX);
        sb.append(createMessage("cpu", PARAM_CPU)).append(TAG_SUFFIX);
        sb.append(createMessage("density", PARAM_DENSITY)).append(TAG_SUFFIX);
        sb.append(createMessage("sensor", PARAM_SENSOR)).append(TAG_SUFFIX);
        sb.append(createMessage("camera", PARAM_CAMERA)).append(TAG_SUFFIX);
        // The country is read from the default locale on each report, so a locale change shows up
        // in later reports.
        sb.append(createMessage("country", Locale.getDefault().getCountry())).append(TAG_SUFFIX);
        // The network state is checked on every report because it can change between reports.
        boolean wifi = GeneralUtils.isWifiEnable(GlobalApplication.getContext());
        boolean mobile = GeneralUtils.isNetworkEnable(GlobalApplication.getContext());
        boolean gprs = GeneralUtils.isGPRSEnable(GlobalApplication.getContext());

        // The label is "wifi" only when both mobile and wifi are true, and "gprs" when mobile and
        // gprs are true but wifi is not. For example, mobile=false and wifi=true gives "none",
        // because mobile is checked in both branches.
        String network = "none";
        if (mobile && wifi) {
            network = "wifi";
        } else if (mobile && gprs) {
            network = "gprs";
        }
        sb.append(createMessage("network", network)).append(TAG_SUFFIX);
    }

    /**
     * Only runs under createGeneralParams' lock. PARAM_MANUFACTURER is written first, so a failure
     * later in this method would leave it set and the remaining fields at their defaults.
     */
    private static void initParams() {
        PARAM_MANUFACTURER = Build.MANUFACTURER;
        PARAM_MODEL = Build.MODEL;
        PARAM_VERSION = GeneralUtils.getPackageVersion();
        PARAM_SDK = Build.VERSION.SDK_INT;
        PARAM_CPU = GeneralUtils.getCpuType();
        PARAM_DENSITY = GeneralUtils.getDenisity();
        // These values are fixed here and not read from the device.
        PARAM_SENSOR = 1;
        PARAM_CAMERA = 1;
    }

    /**
     * Reports a failed install as "helper_install_error". Every report method follows the same
     * pattern: the arguments are captured as finals, and the pairs are built on a pool thread. Any
     * Throwable there is printed and the report is dropped, so the caller never sees a failure.
     */
    public static void reportInstallError(final int type, final String savePath, final String packageName,
                                          final String appName, final String appid,
                                          final int errorCode, final String sdcardMemory, final boolean sdcard, final String message) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Free-text values such as paths and names are URL-encoded so that "&" or "="
                    // inside them cannot split or forge pairs; the id and numeric values are
                    // appended as they are.
                    String pathMessage = createMessage("savepath", URLEncoder.encode(GeneralUtils.parseString(savePath), "UTF-8"));
                    String packMessage = createMessage("packagename", URLEncoder.encode(GeneralUtils.parseString(packageName), "UTF-8"));
                    String appnameMessage = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String appidMessage = createMessage("appid", appid);
                    String errorcodeMessage = createMessage("errorcode", String.valueOf(errorCode));
                    // sdcardMemory goes straight to URLEncoder.encode, which throws a
                    // NullPointerException on null. The catch below then drops the whole report.
                    String sdcardmemoryMessage = createMessage("sdcardmemory", URLEncoder.encode(sdcardMemory, "UTF-8"));
                    String sdcardMessage = createMessage("sdcard", String.valueOf(sdcard));
                    String typeMessage = createMessage("type", String.valueOf(type));
                    // A null message is sent as an empty "remark=" rather than failing the report.
                    String errorMessage = createMessage("remark", URLEncoder.encode(message == null ? "" : message, "UTF-8"));

                    // event's Context overload always adds the general device fields after these
                    // pairs.
                    event("helper_install_error", GlobalApplication.getContext(), pathMessage, packMessage,
                            appnameMessage, appidMessage,
                            errorcodeMessage, sdcardmemoryMessage, sdcardMessage, typeMessage, errorMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports an unpacked application's data as "dpm_unpackapp". The free-space and SD-card pairs
     * are measured on the pool thread when the task runs, not when this method is called.
     */
    public static void unpackApplication(final String packageName, final String appName, final int versionCode,
                                         final String dataPath, final long dataSize, final long fileCount,
                                         final long dataCreateTime, final long installTime, final long uninstallTime) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message2 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("datapath", URLEncoder.encode(GeneralUtils.parseString(dataPath), "UTF-8"));
                    String message5 = createMessage("datasize", String.valueOf(dataSize));
                    String message6 = createMessage("datacount", String.valueOf(fileCount));
                    String message7 = createMessage("datacreatetime", String.valueOf(dataCreateTime));
                    String message8 = createMessage("appinstalltime", String.valueOf(installTime));
                    String message9 = createMessage("appuninstalltime", String.valueOf(uninstallTime));
                    // The free external space is formatted by Android's Formatter into a
                    // human-readable size string, which contains a space, so it is URL-encoded.
                    String sdcardmemoryMessage = createMessage("sdcardmemory",
                            URLEncoder.encode(android.text.format.Formatter.formatFileSize(GlobalApplication.getContext(),
                                    GeneralUtils.getAvailableExternalMemorySize()), "UTF-8"));
                    // Sent as "sdcard=true" or "sdcard=false", from String.valueOf on the returned
                    // boolean.
                    String sdcardMessage = createMessage("sdcard", String.valueOf(GeneralUtils.isSDCardMouted()));

                    // The pairs keep this order in the body, ahead of the general device fields.
                    event("dpm_unpackapp", GlobalApplication.getContext(), message1, message2, message3, message4, message5, message6, message7,
                            message8, message9, sdcardmemoryMessage, sdcardMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pairs as unpackApplication apart from the uninstall time, sent as "dpm_scanedapp".
     */
    public static void reportScanedPack(final String packageName, final String appName, final int versionCode,
                                        final String dataPath, final long dataSize, final long fileCount,
                                        final long dataCreateTime, final long installTime) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message2 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    // Unlike the other strings, dataPath is encoded without
                    // GeneralUtils.parseString, so a null path makes URLEncoder.encode throw and
                    // the report is dropped.
                    String message4 = createMessage("datapath", URLEncoder.encode(dataPath, "UTF-8"));
                    String message5 = createMessage("datasize", String.valueOf(dataSize));
                    String message6 = createMessage("datacount", String.valueOf(fileCount));
                    String message7 = createMessage("datacreatetime", String.valueOf(dataCreateTime));
                    String message8 = createMessage("appinstalltime", String.valueOf(installTime));
                    String sdcardmemoryMessage = createMessage("sdcardmemory",
                            URLEncoder.encode(android.text.format.Formatter.formatFileSize(GlobalApplication.getContext(),
                                    GeneralUtils.getAvailableExternalMemorySize()), "UTF-8"));
                    String sdcardMessage = createMessage("sdcard", String.valueOf(GeneralUtils.isSDCardMouted()));

                    event("dpm_scanedapp", GlobalApplication.getContext(), message1, message2, message3, message4, message5, message6, message7,
                            message8, sdcardmemoryMessage, sdcardMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the scan start and end values and the item count as "dpm_scantime". The times are sent
     * as given, so any duration is worked out by the receiver.
     */
    public static void reportScanTime(final long startTime, final long endTime, final int count) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("scanstarttime", String.valueOf(startTime));
                    String message2 = createMessage("scanendtime", String.valueOf(endTime));
                    String message3 = createMessage("scancount", String.valueOf(count));
                    event("dpm_scantime", GlobalApplication.getContext(), message1, message2, message3);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reuses the "scanstarttime" and "scanendtime" keys, but the count goes under "categorycount"
     * and the type is "category_scantime".
     */
    public static void reportCategoryTime(final long startTime, final long endTime, final int count) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("scanstarttime", String.valueOf(startTime));
                    String message2 = createMessage("scanendtime", String.valueOf(endTime));
                    String message3 = createMessage("categorycount", String.valueOf(count));
                    event("category_scantime", GlobalApplication.getContext(), message1, message2, message3);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * One report per category, carrying the encoded category name and its app count.
     */
    public static void reportCategoryApplicationCount(final String categoryName, final int count) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("categoryname", URLEncoder.encode(GeneralUtils.parseString(categoryName), "UTF-8"));
                    String message2 = createMessage("appcount", String.valueOf(count));
                    event("category_appcount", GlobalApplication.getContext(), message1, message2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records that a category was opened; the only pair besides the general fields is the encoded
     * category name.
     */
    public static void reportShortcutOpen(final String categoryName) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("categoryname", URLEncoder.encode(GeneralUtils.parseString(categoryName), "UTF-8"));
                    event("category_open", GlobalApplication.getContext(), message1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports an app that has no category as "category_app_nocategory". event additionally writes
     * that type's encoded body to a separate log tag.
     */
    public static void reportNoCategoryApp(final String appname, final String packagename,
                                           final int versionCode, final String versionName) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appname), "UTF-8"));
                    // The package name is appended without parseString or encoding, so null
                    // becomes the text "null" through StringBuilder.append.
                    String message2 = createMessage("packagename", packagename);
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("versionName", URLEncoder.encode(GeneralUtils.parseString(versionName), "UTF-8"));
                    event("category_app_nocategory", GlobalApplication.getContext(), message1, message2, message3, message4);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a user-chosen category change, sending both the new and the old category names.
     */
    public static void reportUserCategoryApp(final String appname, final String packagename,
                                             final int versionCode, final String versionName,
                                             final String categoryName, final String old_categoryName) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appname), "UTF-8"));
                    String message2 = createMessage("packagename", packagename);
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("versionName", URLEncoder.encode(GeneralUtils.parseString(versionName), "UTF-8"));
                    String message5 = createMessage("categoryname", URLEncoder.encode(GeneralUtils.parseString(categoryName), "UTF-8"));
                    String message6 = createMessage("old_categoryname", URLEncoder.encode(GeneralUtils.parseString(old_categoryName), "UTF-8"));
                    event("category_app_usercategory", GlobalApplication.getContext(), message1, message2, message3, message4,
                            message5, message6);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a game launch with its category, package, encoded name and version code.
     */
    public static void reportGameOpen(final String categoryName, final String appName, final String packageName, final int versionCode) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("categoryname", URLEncoder.encode(GeneralUtils.parseString(categoryName), "UTF-8"));
                    String message2 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message3 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message4 = createMessage("appversioncode", String.valueOf(versionCode));

                    event("category_app_open", GlobalApplication.getContext(), message1, message2, message3, message4);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the event type and the general device fields.
     */
    public static void clickGameCheatTitle() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    event("cheat_click_title", GlobalApplication.getContext());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like clickGameCheatTitle, this sends no pairs of its own; the body holds only the general
     * fields and the type.
     */
    public static void clickRefreshButton() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    event("cheat_click_refresh", GlobalApplication.getContext());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the value before and after modification for a game, as "cheat_report_cheat".
     */
    public static void reportCheat(final String packageName, final String appName, final int versionCode, final int rawData, final int modifyData) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message2 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("rawdata", String.valueOf(rawData));
                    String message5 = createMessage("modifydata", String.valueOf(modifyData));

                    event("cheat_report_cheat", GlobalApplication.getContext(), message1, message2, message3, message4, message5);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pairs as reportCheat under the type "cheat_report_cheat_error", so the server tells
     * them apart only by type.
     */
    public static void reportCheatError(final String packageName, final String appName, final int versionCode, final int rawData, final int modifyData) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message2 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("rawdata", String.valueOf(rawData));
                    String message5 = createMessage("modifydata", String.valueOf(modifyData));

                    event("cheat_report_cheat_error", GlobalApplication.getContext(), message1, message2, message3, message4, message5);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the searched value together with the start and end times of the search.
     */
    public static void reportCheatSearchTime(final String packageName, final String appName, final int versionCode, final int value, final long startTime, final long endTime) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String message1 = createMessage("packagename", GeneralUtils.parseString(packageName));
                    String message2 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appName), "UTF-8"));
                    String message3 = createMessage("appversioncode", String.valueOf(versionCode));
                    String message4 = createMessage("searchvalue", String.valueOf(value));
                    String message5 = createMessage("searchstarttime", String.valueOf(startTime));
                    String message6 = createMessage("searchendtime", String.valueOf(endTime));

                    event("cheat_report_search_time", GlobalApplication.getContext(), message1, message2, message3, message4, message5, message6);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the messages with "&", optionally followed by the general fields, then removes the
     * last character. For example, ("a=1", "b=2") with generate false gives "a=1&b=2&" and then
     * "a=1&b=2". At least one message or generate=true is needed; otherwise the builder is empty
     * and deleteCharAt(-1) throws.
     */
    private static StringBuilder createReport(boolean generate, String... args) throws Throwable {
        StringBuilder sb = new StringBuilder();
        // A null varargs array is skipped, but a null element is appended as the text "null".
        if (args != null) {
            for (String message : args) {
                sb.append(message).append(TAG_SUFFIX);
            }
        }
        // createGeneralParams ends with "&", which the deleteCharAt below removes, so the result
        // never ends with a separator.
        if (generate) {
            createGeneralParams(sb);
        }
        // Removes only the single trailing separator; a message that itself ends with "&" keeps
        // that character.
        sb.deleteCharAt(sb.length() - 1);
        return sb;
    }

    /**
     * Reports an install, with the app id sent under the key "key" and installType sent unencoded.
     */
    public static void installItem(final int appid, final String packageName, final boolean silent,
                                   final int type, final String appname, final String installType) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // createMessage takes an Object, so the int is appended in decimal and the
                    // boolean below as "true" or "false", with no String.valueOf needed.
                    String message1 = createMessage("key", appid);
                    String message2 = createMessage("packagename", URLEncoder.encode(GeneralUtils.parseString(packageName), "UTF-8"));
                    String message3 = createMessage("silent", silent);
                    String message4 = createMessage("type", String.valueOf(type));
                    String message5 = createMessage("appname", URLEncoder.encode(GeneralUtils.parseString(appname), "UTF-8"));
                    String message6 = createMessage("installType", installType);

                    event("install_item", GlobalApplication.getContext(), message1, message2, message3, message4, message5, message6);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds "key=value" using StringBuilder's String.valueOf semantics, so a null key or value
     * becomes "null"; createMessage("sdk", 28) gives "sdk=28". Values are not encoded here, so
     * callers encode free text before passing it in.
     */
    public static String createMessage(String key, Object value) {
        return new StringBuilder(String.valueOf(key)).append(TAG_PREFIX).append(value).toString();
    }

     /**
      * Sends one report synchronously on the calling thread: it builds the body, encrypts it,
      * POSTs it, and logs the body and the reply. All errors, including network failures, are
      * printed and swallowed, so a report is lost rather than retried.
      */
     public static void event(String type, boolean generate, String... args) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            StringBuilder message = createReport(generate, args);
            // The event type is always the last pair, placed after the general fields.
            message.append(TAG_SUFFIX);
            message.append(createMessage("analyticstype", type));
            // The plain "key=value&..." text is converted to UTF-8 bytes, passed through
            // UrlCodeUtils.encrypt and then through Base.encode to get text.
            byte[] data = UrlCodeUtils.encrypt(message.toString().getBytes("UTF-8"));
            String result = Base.encode(data);
            // Any newlines from Base.encode are removed before URL encoding, so that the payload
            // is one single-line form value.
            result = URLEncoder.encode(result.replace("\n", ""), "UTF-8");
            // The whole encrypted report travels as the one form field "help".
            result = createMessage("help", result);
            //加密完成
            conn = (HttpURLConnection) new URL("http://stats.example/api/apkhelp.php").openConnection();
            // setDoOutput(true) makes HttpURLConnection send a request body, which switches the
            // method to POST.
            conn.setDoOutput(true);
            // 10 * 60 * 1000 = 600000 ms, so a stalled connect or read can block a pool thread for
            // up to ten minutes.
            conn.setConnectTimeout(10 * 60 * 1000);
            conn.setReadTimeout(10 * 60 * 1000);
            os = conn.getOutputStream();
            os.write(result.getBytes("UTF-8"));
            os.flush();
            // Reading the reply is what completes the exchange; the whole body is collected into
            // memory and used only for logging.
            InputStream ins = conn.getInputStream();
            ByteArrayOutputStream readOut = new ByteArrayOutputStream();
            data = new byte[1024];
            int len = 0;
            while ((len = ins.read(data)) != -1) {
                readOut.write(data, 0, len);
            }
            data = readOut.toByteArray();
            // This type's body is also written under a separate tag, in addition to the general
            // log lines below.
            if(type.equals("category_app_nocategory")){
                LogUtils.log("mzw_gh_ana_test", result);
            }
            LogUtils.log("mzw_gh_ana",result);
            LogUtils.log("mzw_gh_ana", new String(data, "UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are closed independently in finally, so a failure in one
            // of them does not stop the other from being released.
            if (os != null)
                try {
                    os.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            if (conn != null)
                try {
                    conn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }
    }

    // 统计信息最基本的入口函数
    public static void event(String type, Context context, String... args) {
        // Always asks for the general device fields; the report methods above all go through this
        // overload.
        event(type, true, args);
    }


    /**
     * Returns 0 when the package lookup throws, so a failed lookup is reported as
     * "helperversion=0".
     */
    private static int getPackageVersion() {
        int versionCode = 0;
        try {
            versionCode = GlobalApplication.getContext().getPackageManager().getPackageInfo(GlobalApplication.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    /**
     * Reads the first output line of "getprop ro.board.platform". If that line is empty, it falls
     * back to getMtkType, and any exception gives "".
     */
    private static String getCpuType() {
        String s;
        try {
            // The process is destroyed after one line is read, because only the first line of
            // output is used.
            Process p = Runtime.getRuntime().exec("getprop ro.board.platform");

            InputStream is = p.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

            s = bufferedReader.readLine();
            bufferedReader.close();
            p.destroy();

            if (GeneralUtils.isEmpty(s))
                s = getMtkType();
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }


    /**
     * Same approach as getCpuType with the "ro.mediatek.platform" property; it returns "" when the
     * property is empty or the command fails.
     */
    private static String getMtkType() {
        try {
            Process p = Runtime.getRuntime().exec("getprop ro.mediatek.platform");

            InputStream is = p.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

            String s = bufferedReader.readLine();
            bufferedReader.close();
            p.destroy();

            // An empty result is turned into "" instead of being returned, so callers never
            // receive null from this path.
            if (!GeneralUtils.isEmpty(s))
                return s;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The screen density in dots per inch, for example 480 on an xxhdpi screen.
     */
    private static int getDenisity() {
        return GlobalApplication.getContext().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Sends an "open" report carrying the launch type. It is built and sent inside its own task,
     * without calling event or the cached device fields, so each call rereads the version, CPU and
     * density.
     */
    public static void open(final String openType) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The date pattern contains a space and colons, so it is URL-encoded below.
                    // SimpleDateFormat is not thread-safe: each report formats with its own copy.
                    String date = new SimpleDateFormat(sdf.toPattern()).format(new Date());
                    // The pattern's space becomes "+" and each colon becomes "%3A" in the encoded
                    // value.
                    String dateMessage = createMessage("launchtime", URLEncoder.encode(date, "UTF-8"));
                    String imei = createMessage("imei",GeneralUtils.getImei());
                    String country = createMessage("country", Locale.getDefault().getCountry());
                    String manu = createMessage("brand", URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                    String model = createMessage("model", URLEncoder.encode(Build.MODEL, "UTF-8"));
                    // These calls use this class's own helpers and not the GeneralUtils versions
                    // used by initParams.
                    String mzwVersion = createMessage("helperversion", String.valueOf(getPackageVersion()));
                    String sysVersion = createMessage("sdk", String.valueOf(Build.VERSION.SDK_INT));
                    String cpu = createMessage("cpu", getCpuType());
                    String density = createMessage("density", String.valueOf(getDenisity()));
                    String type = createMessage("type", openType);
                    // These calls use the no-argument GeneralUtils overloads, unlike
                    // createGeneralParams, which passes the application context.
                    boolean wifi = GeneralUtils.isWifiEnable();
                    boolean mobile = GeneralUtils.isNetworkEnable();
                    boolean gprs = GeneralUtils.isGPRSEnable();

                    // Same rule as in createGeneralParams: "wifi" needs both mobile and wifi, and
                    // "gprs" needs mobile and gprs.
                    String network = "none";
                    if (mobile && wifi) {
                        network = "wifi";
                    } else if (mobile && gprs) {
                        network = "gprs";
                    }
                    String networkStr = createMessage("network", network);

                    // generate is false because the device pairs are already listed here; passing
                    // true would send those keys twice.
                    StringBuilder message = createReport(false, imei, country, manu, model, mzwVersion,
                            sysVersion, cpu, density, networkStr, dateMessage, type);
                    message.append(TAG_SUFFIX);
                    message.append(createMessage("analyticstype", "open"));
                    // Same encrypt, encode and strip-newline steps as event, so the server
                    // receives this report in the same "help=" form.
                    byte[] data = UrlCodeUtils.encrypt(message.toString().getBytes("UTF-8"));
                    String result = Base.encode(data);
                    result = createMessage("help", URLEncoder.encode(result.replace("\n", ""), "UTF-8"));

                    // Same endpoint and ten-minute timeouts as event. The stream and connection
                    // are closed only on success, and an exception skips the cleanup.
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://stats.example/api/apkhelp.php").openConnection();
                    conn.setConnectTimeout(10 * 60 * 1000);
                    conn.setReadTimeout(10 * 60 * 1000);
                    conn.setDoOutput(true);
                    OutputStream os = conn.getOutputStream();
                    os.write(result.getBytes("UTF-8"));
                    os.flush();
                    os.close();

                    // The reply is read to the end but never logged or checked.
                    InputStream ins = conn.getInputStream();
                    ByteArrayOutputStream readOut = new ByteArrayOutputStream();
                    data = new byte[1024];
                    int len = 0;

                    while ((len = ins.read(data)) != -1) {
                        readOut.write(data, 0, len);
                    }
                    // The input stream is closed before the disconnect, so the connection is
                    // released only after the reply has been fully read.
                    ins.close();
                    conn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
