/*
 * Handles the two buttons of the exchange confirm dialog built by ExchangeDialogManager, branching
 * on whether the item is virtual. For a virtual item button 1 just closes the dialog; for a real
 * item it opens the address editor. Button 2 sends the exchange through the manager's repository
 * with an ExchangeResultListener, which reads this listener's fields back. For real items it first
 * requires a complete address.
 */
package com.tormelin.reader.credit;

import android.content.Intent;
import android.text.TextUtils;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.credit.JiFenShopItem;
import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.reader.activity.ExchangeAddressActivity;

class ExchangeButtonListener implements ConfirmDialog.OnButtonClickListener {
    final ExchangeDialogManager manager;
    final boolean isVirtual;
    final ActivityHost host;
    final JiFenShopItem item;
    final ExchangeDialogManager.NotEnoughCallback callBack;

    ExchangeButtonListener(final ExchangeDialogManager manager, final boolean isVirtual, final ActivityHost host, final JiFenShopItem item, final ExchangeDialogManager.NotEnoughCallback callBack) {
        this.manager = manager;
        this.isVirtual = isVirtual;
        this.host = host;
        this.item = item;
        this.callBack = callBack;
    }

    @Override
    public void onButton1Click(int button1) {
        if (isVirtual) {
            manager.exchangeDialog.dismiss();
        } else {
            Intent intent = new Intent(host.getActivity(), ExchangeAddressActivity.class);
            // The editor's result comes back to the host under request code 10001.
            host.startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void onButton2Click(int button2) {
        // Real items need all three of address, name and phone. If any one is empty or null, the
        // user sees a tip and goes to the editor instead of exchanging. Virtual items skip this
        // check.
        if (!isVirtual && (TextUtils.isEmpty(manager.address.address) || TextUtils.isEmpty(manager.address.name) || TextUtils.isEmpty(manager.address.phone))) {
            ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.address_tip));
            Intent intent = new Intent(host.getActivity(), ExchangeAddressActivity.class);
            host.startActivityForResult(intent, 10001);
        } else {
            manager.creditShop.exchangeItem(item, new ExchangeResultListener(this));
        }
    }
}
