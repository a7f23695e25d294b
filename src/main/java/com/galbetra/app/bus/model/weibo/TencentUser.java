package com.galbetra.app.bus.model.weibo;

/**
 * Parse target of TencentUserParser; no field of it is read.
 */
public class TencentUser {
}
