// Stand-in for SVGAPlayer's SVGACallback (not served by Maven Central): what SVGAImageView reports
// while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
