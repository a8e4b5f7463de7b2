package com.galraria.csdn.shimiso.eim.model;

/**
 * A chat notice of the older chat screen (AChatActivity declares a list of them, unused).
 */
public class Notice {
}
