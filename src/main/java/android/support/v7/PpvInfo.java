/*
 * Holds a logo and a name as public strings, with an empty constructor plus getters and setters so
 * it can be built blank and filled. The two-argument constructor takes the logo first.
 */
package android.support.v7;

public class PpvInfo {
    public String ppvLogo;
    public String ppvName;

    public PpvInfo() {

    }

    public PpvInfo(String ppvLogo, String ppvName) {
        this.ppvLogo = ppvLogo;
        this.ppvName = ppvName;
    }

    public String getPpvLogo() {
        return ppvLogo;
    }

    public void setPpvLogo(String ppvLogo) {
        this.ppvLogo = ppvLogo;
    }

    public String getPpvName() {
        return ppvName;
    }

    public void setPpvName(String ppvName) {
        this.ppvName = ppvName;
    }

}
