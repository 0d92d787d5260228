/*
 * Holds an app's name, logo and link as three public strings. It can be built empty and filled
 * through the setters, or built in one step.
 */
package android.support.v7;

public class AppInfo {

    public String appLogo;
    public String appName;
    public String appLink;

    public AppInfo(){

    }

    /**
     * The arguments run name, logo, link, which is not the order the fields are declared in. All
     * three are strings, so swapped arguments at a call site still compile.
     */
    public AppInfo(String appName, String appLogo, String appLink) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appLink = appLink;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
