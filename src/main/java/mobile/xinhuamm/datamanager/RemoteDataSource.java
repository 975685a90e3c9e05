/*
 * Base for server clients. get and post turn alternating key and value arguments into a form
 * string with the login Token appended, send it to the configured server, and parse a 200 body as
 * JSON into the requested class. Transport errors, other status codes and parse failures are
 * logged rather than thrown, so callers test the result for null. download saves a URL's body to a
 * file and reports the outcome as a boolean.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import mobile.xinhuamm.R;

/**
 * 数据源基类：每个方法一次HTTP请求（服务地址见 R.string.server_url），返回的JSON解析为模型；
 * 请求失败时返回null。登录后每个请求都带上登录用户的凭证Token
 */
public class RemoteDataSource {

    private static final String TAG = "RemoteDataSource";

    protected static final Gson GSON = new Gson();

    protected final Context mContext;

    private final String mServerUrl;

    public RemoteDataSource(Context context) {
        mContext = context;
        mServerUrl = context.getString(R.string.server_url);
    }

    /** GET 服务地址/action?key=value…，params为成对的键和值 */
    protected <T> T get(Class<T> type, String action, Object... params) {
        // The ? is added even with no caller parameters; the query then holds only the Token when
        // one is cached.
        return request(type, "GET", mServerUrl + action + "?" + encode(params), null);
    }

    /** POST 表单 key=value… 到 服务地址/action */
    protected <T> T post(Class<T> type, String action, Object... params) {
        return request(type, "POST", mServerUrl + action, encode(params).getBytes());
    }

    private <T> T request(Class<T> type, String method, String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // Connecting can wait up to 10 seconds and reading up to 20, so one call can block
            // about 30 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Gson failures are RuntimeExceptions and are caught below along with IOExceptions, so
            // malformed JSON also yields null.
            return GSON.fromJson(new String(readAll(conn.getInputStream()), "UTF-8"), type);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, method + " " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 下载url到本地文件path */
    protected boolean download(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = new File(path);
            // Creates missing parent folders. On a failed write, the partial file is deleted and
            // the error is rethrown to the outer handler, which returns false.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(readAll(conn.getInputStream()));
            } catch (IOException | RuntimeException e) {
                file.delete();
                throw e;
            } finally {
                out.close();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "download " + url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // Reads until the stream reports no more bytes, then closes it; the whole body is held in
        // memory.
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private String encode(Object... params) {
        // Params must alternate key and value, and the Token pair goes last. Pairs with a null
        // value are left out, keys are written as given, and values are URL-encoded as UTF-8.
        // Example: ("Id", 5, "Page", null) with token abc gives Id=5&Token=abc.
        params = Arrays.copyOf(params, params.length + 2);
        params[params.length - 2] = "Token";
        params[params.length - 1] = DataManager.getInstance(mContext).getGlobalCache().Token;
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
        } catch (IOException e) {
            // Java always supports UTF-8, so this wrapping only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
