/*
 * Sends a GET request whose query is the parameter string appended to the URL after "?", and
 * returns the response body stream only on HTTP 200. In every other case it returns null. When a
 * stream is returned, the connection stays open and the caller must read and close it. Failures
 * inside the request are caught and printed, so callers see null instead of an exception. It also
 * aborts a pending Apache HttpRequestBase.
 */
package com.galsanix.iparent.net;

import com.galsanix.iparent.util.ShowLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;

public class RequestHttp {

    /**
     * 方法描述：以GET方式发送数据返回InputStream
     * 
     * @param postUrl
     *            : Url 地址
     * @param param
     *            : 参数字符串
     * @return 请求成功时的输入流，否则为null
     */
    public static InputStream sendDataByPost(String postUrl, String param)
            throws MalformedURLException, ConnectTimeoutException, IOException {
        InputStream mInputStream = null;
        ShowLog.i("地址：" + postUrl + "   参数:" + param);
        // A null, empty or all-blank URL such as "  " trims to "" and skips the request, so null
        // is returned.
        if (postUrl != null && !"".equals(postUrl.trim())) {
            HttpURLConnection conn = null;
            // 请求完成后不断开连接，返回的输入流仍需读取
            boolean isCompleted = false;
            try {
                URL mURL = new URL(postUrl + "?" + param);
                conn = (HttpURLConnection) mURL.openConnection();
                // 是否允许输出  false：只能用于Get获取数据
                conn.setDoOutput(true);
                // 是否允许输入  false:只能用于向服务器输出数据
                conn.setDoInput(true);
                // 不使用缓存
                conn.setUseCaches(false);
                
                conn.setRequestMethod("GET");
                // 设置请求类型信息
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");

                // 连接超时时间
                conn.setConnectTimeout(30 * 1000);
                // 打开链接
                conn.connect();
                // 状态码
                int responseCode = conn.getResponseCode();
                ShowLog.v(responseCode + "");
                // 判断是否连接成功
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    // The stream is tied to the still-open connection. Nothing here closes it, so
                    // the caller owns it from this point.
                    mInputStream = conn.getInputStream();
                    ShowLog.i("数据大小："+conn.getContentLength()+"   "+(mInputStream == null));
                } else {
                    ShowLog.i("http连接返回状态码不是200，是==>" + responseCode);
                    ShowLog.i("发送请求失败，状态码：[" + responseCode + "] 返回信息："
                            + conn.getResponseMessage());
                }
                // Set only when the stream goes to the caller, so the finally block disconnects
                // after a non-200 reply or when an exception cut the request short.
                isCompleted = mInputStream != null;
            } catch (Exception ex) {
                // This catches every exception, including a connect timeout after 30 s and a
                // malformed URL. The declared throws rarely surface, and the method falls through
                // to return null.
                ex.printStackTrace();
            } finally {
                // The connection is released only when no stream escapes. Disconnecting after a
                // 200 would cut off the body the caller still has to read.
                if (!isCompleted && conn != null)
                    conn.disconnect();
            }
        }
        // This is null for a blank URL, a non-200 status or any caught failure.
        return mInputStream;
    }

    /**
     * 方法描述：防止客户端长时间等待服务器返回数据而发生阻塞
     * 
     * @param mRequestBase
     * @return void
     */
    public static void abortRequest(HttpRequestBase mRequestBase) {
        // Skipping null or already-aborted requests makes repeated calls harmless.
        if (mRequestBase != null && !mRequestBase.isAborted()) {
            ShowLog.i("abortRequest");
            mRequestBase.abort();
        }
    }

}
