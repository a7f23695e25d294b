package com.galbetra.app.bus.interfaces;

/**
 * Marker for classes that share the bus module's value names; it declares none of its own.
 */
public interface ValueName {
}
