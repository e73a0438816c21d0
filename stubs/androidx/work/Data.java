/**
 * Stand-in for androidx.work:work-runtime (not on Maven Central): the key/value input handed to a
 * worker. It keeps what is put into it.
 */
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {

    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public byte[] getByteArray(String key) {
        Object value = values.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putByteArray(String key, byte[] value) {
            // Keeps this array itself, whereas the library stores a copy.
            values.put(key, value);
            return this;
        }

        public Data build() {
            return new Data(values);
        }
    }
}
