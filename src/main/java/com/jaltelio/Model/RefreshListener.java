package com.jaltelio.Model;

/**
 * Lets a parent screen ask one of its tabs to reload.
 */
public interface RefreshListener {
    /**
     * The interface gives isRefresh no meaning; each tab decides what it changes.
     */
    void refresh(boolean isRefresh);
}
