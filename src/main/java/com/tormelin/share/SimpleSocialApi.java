package com.tormelin.share;

import android.content.Intent;

/**
 * Base of a social platform: its platform id, and no sharing or results unless it overrides them.
 */
public abstract class SimpleSocialApi implements SocialApi {

    protected abstract int getSocialPlatform();

    @Override
    public boolean isSupportShare(int channel) {
        return false;
    }

    public void onActivityResult(int socialType, int socialAction, int requestCode, int resultCode, Intent data) {
    }
}
