package com.galbetra.app.bus.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of the data models: an id and a category, both as the server sends them, and a deep
 * copy through Java serialization.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String category;

    /**
     * Serializes this object and reads it back, so the copy shares no mutable state with it.
     * Every field must be serializable; otherwise this throws IllegalStateException.
     */
    public Object deepClone() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Object copy = in.readObject();
            in.close();
            return copy;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
