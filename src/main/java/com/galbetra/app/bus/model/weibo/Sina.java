package com.galbetra.app.bus.model.weibo;

/**
 * Parse target of SinaOauthParser; no field of it is read.
 */
public class Sina {
}
