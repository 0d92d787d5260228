// Stand-in for the Firebase Realtime Database's ServerValue (called wz here): the server-time
// placeholder, which a write replaces with the time of the write in ms.
package android.support.v7;

import java.util.Collections;
import java.util.Map;

public class wz {
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}
