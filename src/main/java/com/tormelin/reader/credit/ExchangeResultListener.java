/*
 * Receives the repository's exchange result for the item behind one ExchangeButtonListener and
 * passes it to the manager's optional listener. It then closes the exchange dialog and either
 * opens the not-enough-credit dialog or toasts the message.
 */
package com.tormelin.reader.credit;

import com.tormelin.commonlib.common.ToastHelper;

class ExchangeResultListener implements CreditShopRepository.ExchangeResultCallback {
    final ExchangeButtonListener buttonListener;

    ExchangeResultListener(final ExchangeButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onExchangeResult(boolean success, boolean jifenNoEnough, String errorMsg) {
        if (buttonListener.manager.exchangeListener != null)
            buttonListener.manager.exchangeListener.onExchangeResult(success, jifenNoEnough, errorMsg);
        buttonListener.manager.exchangeDialog.dismiss();
        // Any other outcome toasts the message, so a success toasts the server's Description and a
        // network error toasts an empty string.
        if (jifenNoEnough) {
            buttonListener.manager.showNotEnoughDialog(buttonListener.host.getActivity(), buttonListener.callBack);
        } else {
            ToastHelper.enqueueShortText(errorMsg);
        }
    }
}
