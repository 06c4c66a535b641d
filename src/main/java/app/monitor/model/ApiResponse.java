/*
 * Holds a server reply parsed from JSON text with "status", "msg" and "data" keys, and isSuccess
 * treats status 1 as success.
 */
package app.monitor.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {

    private int status;

    private String msg;

    private String data;

    public void parseResponse(String response) {
        try {
            // Null or empty text leaves every field at its previous value.
            if(!TextUtils.isEmpty(response)){
                JSONObject jsonObject = new JSONObject(response);
                // Keys are read in this order. A missing or mistyped key throws and the catch
                // swallows it, so fields set before it keep their new values.
                this.status = jsonObject.getInt("status");
                this.msg = jsonObject.getString("msg");
                this.data = jsonObject.getString("data");
            }
        } catch (Exception e) {}
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDataEmpty() {
        return TextUtils.isEmpty(this.data);
    }


    public boolean isSuccess() {
        // status starts at 0, so a reply that was never parsed is not a success.
        return (1 == status);
    }
}
