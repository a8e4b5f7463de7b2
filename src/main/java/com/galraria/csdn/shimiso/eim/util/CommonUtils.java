package com.galraria.csdn.shimiso.eim.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class CommonUtils {

	/** The content of the file at path as Base64 text; "" when it cannot be read. */
	public static String GetImageStr(String path) {
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return new BASE64Encoder().encode(data);
		} catch (Exception e) {
			return "";
		}
	}
}
