package com.tormelin.shelf;

import android.view.View;
import android.view.ViewStub;

import com.tormelin.beandata.shelf.Response_9071;

import reader.changdu.com.reader.databinding.ShelfBundleLayoutBinding;

/**
 * The welfare bundle bar on the shelf: inflated from its ViewStub on the first show, it shows the
 * bundle's total and bonus share; hide() keeps it out of the layout.
 */
public class ShelfBundleHolder {
    private final ViewStub stub;
    private ShelfBundleLayoutBinding binding;

    public ShelfBundleHolder(ViewStub stub) {
        this.stub = stub;
    }

    public void hide() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    public void show(Response_9071.ShelfBundle bundle) {
        if (bundle == null) {
            hide();
            return;
        }
        if (binding == null) {
            binding = ShelfBundleLayoutBinding.bind(stub.inflate());
        }
        binding.titleTv.setText(bundle.totalStr);
        binding.disTv.setText(bundle.bonusProportion);
        binding.getRoot().setVisibility(View.VISIBLE);
    }
}
