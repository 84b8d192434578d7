/*
 * Abstract base that stores a MIME type string and splits it at the first slash into a main type
 * and a subtype, returned by the getters. Subclasses update the shared object a_8 as they write
 * data.
 */
package com.lidroid.xutils.http.client.multipart.a;

public abstract class a implements c {
    private final String a_4;
    private final String b;
    private final String c_3;

    protected com.lidroid.xutils.http.client.multipart.f.a a_8 = com.lidroid.xutils.http.client.multipart.f.a.a;

    public a(final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.a_4 = mimeType;
        // split "type/subtype"
        final int i = mimeType.indexOf('/');
        // For example, "image/png" gives b = "image" and c_3 = "png", while a type with no slash
        // keeps the whole string in b and sets c_3 to null.
        if (i != -1) {
            this.b = mimeType.substring(0, i);
            this.c_3 = mimeType.substring(i + 1);
        } else {
            this.b = mimeType;
            this.c_3 = null;
        }
    }

    @Override
    public String a_4() {
        return this.a_4;
    }

    @Override
    public void a(com.lidroid.xutils.http.client.multipart.f.a value) {
        a_8=value;
    }

    @Override
    public String b() {
        return this.b;
    }

    @Override
    public String c() {
        return this.c_3;
    }

}
