/*
 * Returns a Uri for an image at an HTTP URL, reading it from a file in the given cache directory
 * when that file already exists and otherwise downloading it there first. The file name comes from
 * the URL, so checking whether that file exists is the whole cache lookup. On a cache hit, isN
 * picks between a FileProvider content Uri and a plain file Uri; after a fresh download the result
 * is always a plain file Uri.
 */
package com.cyritro.sport.utils;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cyritro.sport.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheImageToSDcard {


    public static Uri getImageUri(String url, File cacheDir,boolean isN) throws Exception {
        int nameStart = url.lastIndexOf("/") + 1;
        int nameEnd = url.lastIndexOf(".");
        String fileName = url.substring(nameStart, nameEnd < nameStart ? url.length() : nameEnd);
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            Uri uri=null;
            if(isN) {
              // The authority is the package name plus .file.path.share and must match a
              // FileProvider the app registers, or getUriForFile throws.
              uri = FileProvider.getUriForFile(MyApplication.getInstance(), MyApplication.getInstance().getPackageName() + ".file.path.share", file);
            } else {
              uri = Uri.fromFile(file);
            }
            return uri;
        } else {

            URL url_ = new URL(url);

            //得到连接对象
            HttpURLConnection con = (HttpURLConnection) url_.openConnection();

            //设置连接超时时间
            con.setConnectTimeout(5000);
            //设置请求类型
            con.setRequestMethod("GET");
            //获取返回值
            con.setDoInput(true);

            // Reading the response code sends the request; network failures throw out of the
            // method, and any code other than 200 returns null without creating a file.
            int code = con.getResponseCode();

            if (code == 200) {

                InputStream is = null;
                FileOutputStream fos = null;
                // ok turns true only after both streams have closed, so on any failure the finally
                // block closes what is still open and deletes the partial file, which keeps a
                // truncated image from becoming a later cache hit.
                boolean ok = false;
                try {
                    is = con.getInputStream();
                    //写入文件
                    fos = new FileOutputStream(file);
                    int len = -1;
                    byte[] buf = new byte[1024];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    is.close();
                    fos.close();
                    ok = true;
                } finally {
                    if (!ok) {
                        if (is != null) {
                            try { is.close(); } catch (Exception ignored) { }
                        }
                        if (fos != null) {
                            try { fos.close(); } catch (Exception ignored) { }
                        }
                        file.delete();
                    }
                    con.disconnect();
                }
                Uri uri = Uri.fromFile(file);
                return uri;
            } else {
                return null;
            }
        }
    }

}
