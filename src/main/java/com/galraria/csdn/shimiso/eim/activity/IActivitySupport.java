package com.galraria.csdn.shimiso.eim.activity;

/**
 * Marks the chat package's screens (ActivitySupport).
 */
public interface IActivitySupport {
}
