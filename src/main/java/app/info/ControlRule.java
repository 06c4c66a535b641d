/*
 * Serializes the type/rule string pair to JSON text. A null field is left out of the text, and any
 * exception yields an empty string.
 */
package app.info;

import org.json.JSONObject;

public class ControlRule {

    private String type;
    private String rule;

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", this.type);
            jsonObject.put("rule", this.rule);
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }
}
