package com.cyritro.sport.adapter;

/**
 * Adapter type of the event tab's list field; the tab declares it but never fills it.
 */
public class EventDetAdapter {
}
