package com.galbetra.app.bus.model;

/**
 * The envelope every old-style API reply starts with: success 1 or 0, and a message.
 */
public class General {
    public int success;
    public String message;
}
