package com.lidroid.xutils.http.client.multipart.a;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Part backed by an in-memory byte array, so its length is known before writing.
 */
public class b extends a {

    private final byte[] a_5;
    private final String a_6;

    /**
     * @param data     The raw binary data.
     * @param fileName Optional file name.
     */
    public b(final byte[] data, final String fileName) {
        // Defaults the MIME type to application/octet-stream.
        this(data, "application/octet-stream", fileName);
    }

    /**
     * @param data     The raw binary data.
     * @param mimeType MIME type.
     * @param fileName Optional file name.
     */
    public b(final byte[] data, final String mimeType, final String fileName) {
        super(mimeType);
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        // The array is kept by reference, not copied; later changes to it are what gets written.
        this.a_5 = data;
        this.a_6 = fileName;
    }

    @Override
    public String d() {
        return a_6;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String f() {
        return "binary";
    }

    @Override
    public long a() {
        // Matches exactly the number of bytes a(OutputStream) writes.
        return this.a_5.length;
    }

    @Override
    public void a(final OutputStream out) throws IOException {
        out.write(this.a_5);
        // Advanced once per call, only after the whole array was written.
        a_8.b += a_5.length;
        a_8.a(false);
    }
}
