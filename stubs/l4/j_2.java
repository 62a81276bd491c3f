// Stand-in for Facebook's callback manager (obfuscated as l4.j_2): it hands an activity result to
// the callback registered for its request code. j_2.a_2.a() makes one.
package l4;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void register(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public static class a_2 {
        public static j_2 a() {
            return new j_2();
        }
    }
}
