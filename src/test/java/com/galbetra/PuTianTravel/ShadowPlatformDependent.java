package com.galbetra.PuTianTravel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the JVM's system class loader for android.os.Build$VERSION to learn whether it
 * runs on Android. Under Robolectric that loader holds the uninstrumented android-all, whose
 * initializer fails with an Error that RxJava does not catch, so the first Schedulers.io() call
 * would throw. Skipping that lookup leaves RxJava on its plain-JVM path.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
