package com.lidroid.xutils.http.client.multipart;

/**
 * Multipart body; only its progress record {@link a} is used by the parts in package a.
 */
public class f {

    /** Progress of a multipart write: the parts add the bytes they wrote to b. */
    public static class a {
        /** Shared record for parts that nobody follows. */
        public static final a a = new a();

        public long b;

        /** Called after each write; true to go on (no one here asks to stop). */
        public boolean a(boolean forceUpdate) {
            return true;
        }
    }
}
