// Stand-in for Umeng update's UpdateResponse: the newer version an update check found.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    /** True for a patch download; the stand-in always offers the whole package. */
    public boolean delta;
    /** Patch size in bytes. */
    public String size;
    /** Package size in bytes. */
    public String target_size;
    /** Where the package is downloaded from. */
    public String path;
}
