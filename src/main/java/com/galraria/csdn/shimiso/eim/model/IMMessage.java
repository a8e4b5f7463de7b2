package com.galraria.csdn.shimiso.eim.model;

/**
 * A chat message of the older chat screen (AChatActivity keeps one, unset).
 */
public class IMMessage {
}
