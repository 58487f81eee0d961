package com.ixvirel.meyoo.bean;

/**
 * Answer of user/wx-login-show. Nothing reads it.
 */
public class VersionBean {
}
