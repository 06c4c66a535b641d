/*
 * Deprecated callbacks for timed ads: countdown ticks, dismissal, status, clicks, display.
 */
package com.tormelin.advertise;

@Deprecated
public interface DeprecatedAdvertiseListener {
    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onAdStatus(int status);

    void onAdClick();

    void onAdShow();

}
