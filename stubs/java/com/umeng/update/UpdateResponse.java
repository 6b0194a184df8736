// Stand-in for com.umeng.update.UpdateResponse of the Umeng update SDK (no Maven package):
// the description of an available new version.
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String updateLog;
    public final String path;

    public UpdateResponse(String version, String updateLog, String path) {
        this.version = version;
        this.updateLog = updateLog;
        this.path = path;
    }
}
