/*
 * Plain holder for one listed app: an id, logo and graphic drawable ids, already-resolved blurb
 * and name text, and the package used for its market link.
 */
package se.dalvedor.lib.widgets;

public class AppDetails {
    public int appId;
    public int logoId;
    public int graphicId;
    public String blurb;
    public String name;
    public String packageName;

    public AppDetails(int appId, int logoId, int graphicId, String blurb, String name, String packageName) {
        this.appId = appId;
        this.logoId = logoId;
        this.graphicId = graphicId;
        this.blurb = blurb;
        this.name = name;
        this.packageName = packageName;
    }
}
