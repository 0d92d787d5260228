// Stand-in for Picasso (called agn here): hands on to com.squareup.picasso.Picasso, holding the
// current RequestCreator between the chained calls.
package android.support.v7;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class agn {
    private final Picasso picasso;
    private RequestCreator request;

    private agn(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(context). */
    public static agn a(Context context) {
        return new agn(Picasso.with(context));
    }

    /** load(path). */
    public agn a(String path) {
        request = picasso.load(path);
        return this;
    }

    /** placeholder(resId). */
    public agn a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    /** into(target). */
    public void a(ImageView target) {
        request.into(target);
    }
}
