/*
 * Lets an OkHttp Cookie be stored through Java serialization by writing its fields by hand.
 * writeObject writes nine attributes in a fixed order, and readObject reads them back in that same
 * order and rebuilds a Cookie into clientCookies. getCookies prefers that rebuilt cookie over the
 * one given to the constructor.
 */
package com.galbetra.PuTianTravel.PT.activity.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * serializable okhttpcookie object
 */

public class SerializableOkHttpCookies implements Serializable {

    /**
     * Both fields are transient, so default serialization skips them; after readObject this field
     * stays null and only clientCookies holds a cookie.
     */
    private transient final Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * get the deserialized cookie if present, otherwise the original cookie
     */
    public Cookie getCookies() {
        Cookie _cookies = cookies;
        // On a constructed instance clientCookies is null, so the constructor's cookie is
        // returned.
        if (clientCookies != null) {
            _cookies = clientCookies;
        }
        return _cookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match readObject's reads exactly: name, value, expiresAt, domain,
        // path, secure, httpOnly, hostOnly, persistent.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not applied to the builder
        in.readBoolean();

        Cookie.Builder builder = new Cookie
                .Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnlyDomain keeps the host-only flag, while domain() builds a cookie that also
        // matches subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain)
                : builder.domain(domain);
        builder = builder.path(path);
        // The builder has no setter that turns these flags off, so it is left unchanged when a
        // flag is false.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        clientCookies = builder.build();
    }
}
