package app.ads;

import android.os.Bundle;

/**
 * What every AdMob request built by AdRequestFactory carries: the request agent and the AdMob
 * network extras.
 */
public class AdRequestSettings {
    private final String requestAgent;
    private final Bundle extras;

    public AdRequestSettings(String requestAgent, Bundle extras) {
        this.requestAgent = requestAgent;
        this.extras = extras;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Bundle getExtras() {
        return extras;
    }
}
