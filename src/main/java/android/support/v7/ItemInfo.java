/*
 * Holds an image and a name as two public strings, with an empty constructor and accessors for
 * filling it field by field. The two-argument constructor takes the image first.
 */
package android.support.v7;

public class ItemInfo {
    public String sImage;
    public String sName;


    public ItemInfo() {

    }

    public ItemInfo(String sImage, String sName) {

        this.sImage = sImage;
        this.sName = sName;
    }

    public String getsImage() {
        return sImage;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
