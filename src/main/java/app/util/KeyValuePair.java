/*
 * A mutable pair of strings with getters and setters. The constructor takes the key first, then
 * the value, and either may be null.
 */
package app.util;

public class KeyValuePair {
    private String key;
    private String value;
    public KeyValuePair(String key, String value) {
        this.value = value;
        this.key = key;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
