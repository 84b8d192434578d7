/*
 * Declares five String getters and one long getter.
 */
package com.lidroid.xutils.http.client.multipart.a;

public interface d {

    String a_4();

    String b();

    String c();

    String e();

    String f();

    long a();

}
