/*
 * Version check result. Data carries the remote version, update type, notes and package URL, which
 * match GlobalCache's RemoteVersion, UpdateType, UpdateContent and UrlPackage.
 */
package mobile.xinhuamm.model.app;

import mobile.xinhuamm.model.BaseResponse;

public class GetVersionResult extends BaseResponse {
    public VersionData Data;

    public static class VersionData {
        public String Version;
        public int UpdateType;
        public String UpdateContent;
        public String UrlPackage;
    }
}
