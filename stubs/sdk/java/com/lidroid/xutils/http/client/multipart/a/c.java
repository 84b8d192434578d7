// Stand-in for xUtils' multipart body part (com.lidroid.xutils.http.client.multipart.a.c): its
// descriptor (d), its file name, how it writes itself and where it reports the bytes written.
package com.lidroid.xutils.http.client.multipart.a;

import java.io.IOException;
import java.io.OutputStream;

public interface c extends d {

    String d();

    void a(OutputStream out) throws IOException;

    void a(com.lidroid.xutils.http.client.multipart.f.a callBackInfo);
}
