// Stand-in for Volley's StringRequest (called jp here): a com.android.volley.toolbox.StringRequest
// whose listeners are this package's ix.b and ix.a.
package android.support.v7;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class jp extends StringRequest {
    public jp(int method, String url, final ix.b<String> listener, final ix.a errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new jc(error));
            }
        });
    }
}
