/*
 * Builds AdMob ad requests from one settings object: every builder carries the settings' request
 * agent and AdMob network extras bundle, and the build methods either finish it directly or first
 * attach an ad string.
 */
package app.ads;


import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    private AdRequestSettings settings;

    public AdRequestFactory(AdRequestSettings settings) {
        this.settings = settings;
    }

    /**
     * The settings getters are read on every call rather than once at construction.
     */
    public AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(settings.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, settings.getExtras());
    }

    public AdRequest buildRequest() {
        return newRequestBuilder().build();
    }

    public AdRequest buildRequestWithAdString(String adString) {
        return newRequestBuilder().setAdString(adString).build();
    }
}
