package com.share.aifamily;

import android.content.AsyncQueryHandler;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of AsyncQueryHandler runs each operation and its completion callback
 * inside the start call, which a device never does: screens that show their progress dialog just
 * after the start call then get their reply before the dialog exists. This shadow replaces it and
 * implements nothing, so the framework's real class runs: the operation on its worker thread, the
 * reply through the main looper (see ServerTest.waitFor). Tests of such screens name it in @Config.
 */
@Implements(AsyncQueryHandler.class)
public class DeviceAsyncQueryHandler {
}
