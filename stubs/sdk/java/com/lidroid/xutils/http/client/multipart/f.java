// Stand-in for xUtils' multipart body (com.lidroid.xutils.http.client.multipart.f): only its
// progress record a, which the parts in package a use.
package com.lidroid.xutils.http.client.multipart;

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
