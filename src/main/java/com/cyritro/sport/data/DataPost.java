/*
 * Server endpoints: a web base URL, an interface URL, a chat host and port, and a mall base URL.
 * All are mutable public statics.
 */
package com.cyritro.sport.data;

public class DataPost {
    public static String BASE_URL = "http://www.sport.example/web/";

    public static String SVR_POST_URL = "http://live.sport.example/interface.php";

    //聊天服务器
    public static String IP = "chat.sport.example";

    public static int PORT = 5222;

    //商城外网地址
    public static String SHANGCHENG = "http://shop.sport.example/mall/";

}
