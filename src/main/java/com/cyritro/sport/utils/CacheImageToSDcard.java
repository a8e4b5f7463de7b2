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
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            Uri uri=null;
            if(isN) {
              uri = FileProvider.getUriForFile(MyApplication.getInstance(), "", file);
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

            int code = con.getResponseCode();

            if (code == 200) {

                InputStream is = con.getInputStream();
                //写入文件
                FileOutputStream fos = new FileOutputStream(file);
                int len = -1;
                byte[] buf = new byte[1024];
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                is.close();
                fos.close();
                Uri uri = Uri.fromFile(file);
                return uri;
            } else {
                return null;
            }
        }
    }

}
