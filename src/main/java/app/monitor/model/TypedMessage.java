/*
 * Plain holder for a message with an int code, a type string and a data string.
 */
package app.monitor.model;

public class TypedMessage {

    /**
     * Key names for type and data, exposed as constants; nothing in this class reads them.
     */
    public static final String TYPE_KEY = "type";
    public static final String DATA_KEY = "data";

    private int code;

    private String type;

    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
