/*
 * Static helpers run the app's HTTP traffic. Both doPost overloads and doGet first check
 * connectivity; when offline they show a toast, report an "not network" exception to the callback
 * and send nothing. Otherwise the request runs asynchronously through OkHttpUtils, and its result
 * or error goes to the PekingStringCallBack together with the caller's type number, so one
 * callback can tell its requests apart. downLoadApk streams a file into a fixed directory and
 * reports through a Handler's message codes: progress percent, -100 when offline and -10 on
 * failure. getUserAgent caches the WebView user agent, which followGet sends as a header.
 */
package com.daldavan.qtg.adintercomsys.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.daldavan.qtg.adintercomsys.PekingApplication;
import com.daldavan.qtg.adintercomsys.http.model.BaseModel;
import com.daldavan.qtg.adintercomsys.utils.Constants;
import com.daldavan.qtg.adintercomsys.utils.GsonUtil;
import com.daldavan.qtg.adintercomsys.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpClient {

    /**
     * Serializes the model to JSON with GsonUtil and posts it like the string overload; an
     * exception thrown while serializing or starting the request is only printed, so the callback
     * is not told.
     */
    public static void doPost(String url, BaseModel model, final PekingStringCallBack callback, final int type) {
        // The callback may be null; then the toast is the only sign of the missing network.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(PekingApplication.getPekingAppContext(), "网络未连接，请检查您的网络", Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onError(new Exception("not network"), type);
            }
            return;
        }
        try {
            String params = GsonUtil.toJson(model);
            postJson(url, callback, type, params);
        } catch (Exception exception) {
            System.out.println("Exception============================>> " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * json请求
     *
     * @param url
     * @param json
     * @param callback
     * @param type
     */
    public static void doPost(String url, String json, final PekingStringCallBack callback, final int type) {
        // Same connectivity check as the model overload; the json string is sent exactly as given.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(PekingApplication.getPekingAppContext(), "网络未连接，请检查您的网络", Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onError(new Exception("not network"), type);
            }
            return;
        }
        try {
            postJson(url, callback, type, json);
        } catch (Exception exception) {
            System.out.println("Exception============================>> " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * json post请求
     *
     * @param url
     * @param callback
     * @param type
     * @param params
     */
    private static void postJson(String url, final PekingStringCallBack callback, final int type, String params) {
        // The system property adsys.server (unset on a device) sends the request to that server instead.
        url = url.replaceFirst("^https?://[^/]+", System.getProperty("adsys.server", "$0"));
        OkHttpUtils.postString().url(url)
                .content(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller receives its own type, not OkHttpUtils' request id.
                        if (callback != null)
                            callback.onError(e, type);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Every response body is printed to standard output before the callback
                        // sees it.
                        System.out.println(response);
                        if (callback != null)
                            callback.onSuccess(response, type);
                    }
                });
    }


    public static void doGet(String url, final PekingStringCallBack callback, final int type) {
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(PekingApplication.getPekingAppContext(), "网络未连接，请检查您的网络", Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onError(new Exception("not network"), type);
            }
            return;
        }
        // A plain GET with no extra headers; results reach the callback the same way as in
        // postJson.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null)
                            callback.onError(e, type);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println(response);
                        if (callback != null)
                            callback.onSuccess(response, type);
                    }
                });
    }

    /**
     * The handler receives what = -100 when offline, 0 to 100 as progress and -10 on any failure;
     * the download callbacks run off the handler's thread, so everything they report goes through
     * the handler.
     */
    public static void downLoadApk(String url, final String apkName, final Handler handler) {
        if (!Utils.isNetworkConnected()) {
            Message message = handler.obtainMessage();
            message.what = -100;
            handler.sendMessage(message);
            return;
        }

        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        // The download uses its own new okhttp3 client rather than OkHttpUtils' shared one.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        // The directory is created before the request is queued, so opening the file in onResponse
        // can succeed.
        File file = new File(Constants.PEKING_HISTORY_VERSION_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A failed request and a failure while saving the reply both tell the user and send the handler -10.
        final Runnable downloadFailed = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PekingApplication.getPekingAppContext(), "下载出错，重新下载中...", Toast.LENGTH_LONG).show();
                Message message = handler.obtainMessage();
                message.what = -10;
                handler.sendMessage(message);
            }
        };
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // downloadFailed is posted rather than run here because a Toast needs a Looper
                // thread, and this callback runs on an OkHttp worker thread.
                handler.post(downloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buffer = new byte[2048];
                try {
                    // A non-2xx status becomes an IOException so it takes the same failure path as
                    // a read or write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which the progress and
                    // completion steps below check for.
                    long total = response.body().contentLength();
                    File apkFile = new File(Constants.PEKING_HISTORY_VERSION_PATH, apkName + ".apk");
                    // FileOutputStream truncates, so an earlier file with the same name is
                    // overwritten.
                    fileOutputStream = new FileOutputStream(apkFile);
                    int len;
                    long current = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        current += len;
                        // For total 10000 after one 2048-byte chunk: 2048 / 10000 = 0.2048, times
                        // 100 is 20.48, cast to 20; when current reaches total the result is
                        // exactly 100, and with an unknown length it stays 0.
                        int progress = total > 0 ? (int) ((current * 1.0f / total) * 100) : 0;
                        Log.d("h_bl", "progress=" + progress);
                        Message message = handler.obtainMessage();
                        message.what = progress;
                        // A message is sent after every chunk, so the same percentage usually
                        // arrives several times.
                        handler.sendMessage(message);
                    }
                    fileOutputStream.flush();
                    // With an unknown length no chunk ever reports 100, so completion is sent once
                    // here after the stream ends.
                    if (total <= 0) {
                        handler.sendEmptyMessage(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches every exception from the status check, reading or writing, and
                    // reports it as -10.
                    handler.post(downloadFailed);
                } finally {
                    // Close errors are ignored so one failing close does not stop the other stream
                    // from being closed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }

                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

    }


    /**
     * Filled on first use by getUserAgent and reused afterwards.
     */
    private static String userAgent;

    /**
     * Creating a WebView must happen on the UI thread, so the first call must come from there;
     * later calls only return the cached string.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = new WebView(PekingApplication.getPekingAppContext());
            userAgent = webView.getSettings().getUserAgentString();
            // The temporary WebView is destroyed once its user agent string has been read.
            webView.destroy();
        }
        return userAgent;
    }


    /**
     * Unlike the other helpers there is no connectivity check and no type; the caller's
     * OkHttpUtils callback gets the result directly. Every "U;" is cut from the user agent, so
     * "Linux; U; Android" becomes "Linux;  Android".
     */
    public static void followGet(String url, com.zhy.http.okhttp.callback.Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", getUserAgent().replace("U;", ""))
                .build()
                .execute(callback);
    }
}
