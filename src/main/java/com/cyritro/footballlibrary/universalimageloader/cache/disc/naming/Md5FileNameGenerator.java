package com.cyritro.footballlibrary.universalimageloader.cache.disc.naming;

/**
 * Names disk cache files by the MD5 of the image URI.
 */
public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
