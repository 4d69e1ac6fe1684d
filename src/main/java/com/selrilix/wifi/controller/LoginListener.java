/*
 * Receives, once for each finished login attempt, whether that attempt succeeded.
 */
package com.selrilix.wifi.controller;

/**
 * 登录结束的监听器
 *
 */
public interface LoginListener {

    public void onLoginFinished(boolean isLoginSuccess);
}
