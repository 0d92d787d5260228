package android.support.v7;

/**
 * Plain data holder for one video entry, filled from the database through its public fields.
 */
public class FavouriteItem {
    public String title;
    public String url;

    /**
     * The database mapper needs this empty constructor and the public fields to build an item from
     * a snapshot.
     */
    public FavouriteItem() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
