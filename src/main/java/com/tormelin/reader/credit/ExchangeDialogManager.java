/*
 * Shows the exchange confirmation dialog for a credit shop item and, after an exchange fails for
 * lack of credit, a follow-up dialog. showExchangeDialog inflates one layout that holds both a
 * virtual and a real item section. ExchangePanel binds the item to both holders, each of which
 * hides itself unless the item is of its kind, and binds the cached address to the real one. The
 * manager owns the repository, the current dialog and the address, which ExchangeButtonListener
 * and ExchangeResultListener read through package-private fields. setAddress refreshes the open
 * panel, so a new address shows without reopening the dialog.
 */
package com.tormelin.reader.credit;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.beandata.credit.AddressInfo;
import com.tormelin.beandata.credit.JiFenShopItem;
import com.tormelin.commonlib.common.ActivityHost;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.commonlib.utils.StringUtil;
import com.changu.imageviewlib.roundimageview.RoundedImageView;
import com.jr.cdxs.ptreader.R;

import app.image.ImageLoader;
import com.tormelin.reader.glideimageload.GlideLoader;

public class ExchangeDialogManager {

    /**
     * Package-private so ExchangeButtonListener can call exchangeItem on it.
     */
    CreditShopRepository creditShop = new CreditShopRepository();
    /**
     * Optional outside observer, told of each exchange result before the dialog closes.
     */
    CreditShopRepository.ExchangeResultCallback exchangeListener;
    /**
     * Only one exchange dialog is kept; showing another dismisses the previous one first.
     */
    ConfirmDialog exchangeDialog;
    /**
     * Starts empty, so a real item shows the none placeholders and button 2 sends the user to the
     * address editor until setAddress supplies data.
     */
    AddressInfo address = new AddressInfo();
    private ConfirmDialog notEnoughDialog;
    private ExchangePanel panel;

    /**
     * Replaces any earlier not-enough dialog and skips show() for a finishing or destroyed
     * activity. Only button 2 runs the callback; button 1 does nothing. The listener is attached
     * after show().
     */
    final void showNotEnoughDialog(final Activity act, NotEnoughCallback callback) {
        View notEnoughView = View.inflate(act, R.layout.jifen_no_ebough_dialog_layout, null);
        TextView title = (TextView) notEnoughView.findViewById(com.alex.max.R.id.title);
        title.setText(Html.fromHtml(act.getString(com.fenberen.pay.base.R.string.jifen_no_enough)));
        if (notEnoughDialog != null) {
            notEnoughDialog.dismiss();
            notEnoughDialog = null;
        }

        notEnoughDialog = new ConfirmDialog(act, 0, notEnoughView, 0, com.fenberen.pay.base.R.string.gain_jifen);

        if (!act.isFinishing() && !act.isDestroyed())
            notEnoughDialog.show();

        notEnoughDialog.setCanceledOnTouchOutside(true);
        notEnoughDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

            @Override
            public void onButton2Click(int button) {
                if (callback != null)
                    callback.onConfirm();
            }

            @Override
            public void onButton1Click(int button) {
            }
        });
    }

    public void setAddress(AddressInfo addressInfo) {
        // The cached value is what the next dialog binds and what ExchangeButtonListener checks on
        // button 2.
        address = addressInfo;
        if (panel != null) {
            panel.bindAddress(addressInfo);
        }
    }

    public void showExchangeDialog(final ActivityHost intface, JiFenShopItem item, NotEnoughCallback callBack) {
        if (null == intface)
            return;

        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }

        boolean isVirtual = item.isVirtual();

        // A virtual item's first button reads cancel and a real item's reads edit address,
        // matching ExchangeButtonListener's button 1 branch.
        int cancleButton = isVirtual ? com.tapjoy.sdk.R.string.cancel : com.fenberen.pay.base.R.string.edit_address;
        View view = View.inflate(intface.getActivity(), R.layout.exchange_dialog_layout, null);
        exchangeDialog = new ConfirmDialog(intface.getActivity(), 0, view,
                cancleButton, com.fenberen.pay.base.R.string.exchange);
        // Auto-dismiss is off; the shown code closes this dialog itself, from button 1 for virtual
        // items and from ExchangeResultListener after a result.
        exchangeDialog.setAutoDismiss(false);
        exchangeDialog.setOnButtonClickListener(new ExchangeButtonListener(this, isVirtual, intface, item, callBack));

        // The panel is kept so setAddress can rebind the address while this dialog is open.
        panel = new ExchangePanel(view);
        panel.bindItem(item);
        panel.bindAddress(address);

        if (!intface.getActivity().isFinishing()
                && !intface.getActivity().isDestroyed()) {
            exchangeDialog.show();
        }
        // Real item mode is set after the show check, whether or not show ran.
        exchangeDialog.setRealItemMode(!isVirtual);
    }

    public void setExchangeListener(CreditShopRepository.ExchangeResultCallback listener) {
        this.exchangeListener = listener;
    }

    public interface NotEnoughCallback {
        void onConfirm();
    }

    public static class ExchangePanel {
        private View virtualView;
        private VirtualItemHolder virtualHolder;
        private View reallyView;
        private ReallyItemHolder reallyHolder;

        /**
         * Both sections are looked up for every dialog; bindItem later hides the one that does not
         * match the item.
         */
        public ExchangePanel(View parentView) {
            virtualView = parentView.findViewById(R.id.virtual_view);
            reallyView = parentView.findViewById(R.id.really_view);
            virtualHolder = new VirtualItemHolder(virtualView);
            reallyHolder = new ReallyItemHolder(reallyView);
        }

        public void bindAddress(AddressInfo addressInfo) {
            if (reallyHolder != null) {
                reallyHolder.bindAddress(addressInfo);
            }
        }

        public void bindItem(JiFenShopItem item) {
            virtualHolder.bindItem(item);
            reallyHolder.bindItem(item);
        }
    }

    public static class ReallyItemHolder {
        private Context context;
        private RoundedImageView headerImage;
        private TextView titleText;
        private TextView addressText;
        private TextView nameText;
        private TextView phoneText;
        private View rootView;
        private ImageLoader imageLoader = GlideLoader.getInstance();

        public ReallyItemHolder(View view) {
            headerImage = (RoundedImageView) view.findViewById(R.id.really_header_img);
            titleText = (TextView) view.findViewById(R.id.really_title);
            addressText = (TextView) view.findViewById(R.id.address);
            nameText = (TextView) view.findViewById(R.id.add_name);
            phoneText = (TextView) view.findViewById(R.id.add_phone);
            rootView = view;
            context = view.getContext();
        }

        public void bindAddress(AddressInfo addressInfo) {
            if (addressInfo == null)
                return;
            // Each of the three lines puts the none label in place of an empty or null field, then
            // renders the formatted string as HTML.
            addressText.setText(Html.fromHtml(context.getString(com.fenberen.pay.base.R.string.exchange_address, TextUtils.isEmpty(addressInfo.address) ? context.getString(com.fenberen.pay.base.R.string.common_label_none) : addressInfo.address)));
            nameText.setText(Html.fromHtml(context.getString(com.fenberen.pay.base.R.string.exchange_name, TextUtils.isEmpty(addressInfo.name) ? context.getString(com.fenberen.pay.base.R.string.common_label_none) : addressInfo.name)));
            phoneText.setText(Html.fromHtml(context.getString(com.fenberen.pay.base.R.string.exchange_phone, TextUtils.isEmpty(addressInfo.phone) ? context.getString(com.fenberen.pay.base.R.string.common_label_none) : addressInfo.phone)));
        }

        public void bindItem(JiFenShopItem item) {
            // Visible only for real items, the inverse of VirtualItemHolder.
            rootView.setVisibility(item.isVirtual() ? View.GONE : View.VISIBLE);
            this.imageLoader.pullForImageView(item.imgUrl, headerImage);
            // Without a description, the title comes from the exchange_really_title template
            // filled with the credit cost and then the name. Otherwise the description is rendered
            // as HTML.
            if (TextUtils.isEmpty(item.description)) {
                titleText.setText(StringUtil.format(context.getString(com.fenberen.pay.base.R.string.exchange_really_title), item.needJiFen, item.name));
            } else {
                titleText.setText(Html.fromHtml(item.description));
            }
        }
    }

    public static class VirtualItemHolder {
        private RoundedImageView headerImage;
        private TextView titleText;
        private TextView descText;
        private TextView needText;
        private View rootView;
        private ImageLoader imageLoader = GlideLoader.getInstance();

        public VirtualItemHolder(View parentView) {
            headerImage = (RoundedImageView) parentView.findViewById(R.id.header_img);
            needText = (TextView) parentView.findViewById(R.id.need);
            descText = (TextView) parentView.findViewById(R.id.desc);
            titleText = (TextView) parentView.findViewById(com.alex.max.R.id.title);
            rootView = parentView;
        }

        public void bindItem(JiFenShopItem item) {
            rootView.setVisibility(item.isVirtual() ? View.VISIBLE : View.GONE);
            this.imageLoader.pullForImageView(item.imgUrl, headerImage);
            titleText.setText(item.name);
            if (TextUtils.isEmpty(item.description)) {
                // Uses the same template as the real holder, but resolves it through ResourceUtils
                // rather than the view's context.
                descText.setText(StringUtil.format(ResourceUtils.getString(com.fenberen.pay.base.R.string.exchange_really_title), item.needJiFen, item.name));
            } else {
                descText.setText(Html.fromHtml(item.description));
            }
            // The cost is appended to the label as plain text, so a cost of 500 shows the label
            // followed directly by 500.
            needText.setText(ResourceUtils.getString(com.fenberen.pay.base.R.string.title_need_credit) + item.needJiFen);
        }
    }
}
