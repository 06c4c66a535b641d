/*
 * Ad that each subclass must render into a given parent ViewGroup using extras.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.view.ViewGroup;

public abstract class ViewAdvertise extends BaseAdvertise {

    abstract public void showInView(ViewGroup parentView, Bundle extras);
}
