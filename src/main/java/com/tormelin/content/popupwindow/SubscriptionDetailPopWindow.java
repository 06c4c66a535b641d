/*
 * Dialog that shows details for a subscription item fetched from the server by id and type: a
 * title, an optional highlighted message, a horizontal row of images and an action button. The
 * constructor starts the request, then styles the message box and wires the button. The response
 * callback fills the views and stores the item's link on the button as a tag. Pressing the button
 * runs that link as an action through the hosting BaseActivity. Any resulting message is forwarded
 * to the caller's handler and closes the dialog.
 */
package com.tormelin.content.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.Response_200181;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.read.ThemedPanel;
import com.tormelin.commonlib.adapter.BaseAdapter;
import com.tormelin.commonlib.adapter.BaseHolder;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.view.SpanTextHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

import com.tormelin.reader.glideimageload.GlideLoader;

public class SubscriptionDetailPopWindow extends BaseDialog2<SubscriptionDetailPopWindow.DetailHolder> {
    private NdActionHandler ndActionHandler;

    /**
     * The request is started before the background and button listener are set. Its callback
     * writes text, visibility, images and the link tag into the holder's views.
     */
    public SubscriptionDetailPopWindow(Activity context, String id, String type, NdActionHandler ndActionHandler) {
        super(context);
        this.ndActionHandler = ndActionHandler;
        loadDetail(context, id, type);
        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        // Gives the message a rounded background with a 5f corner radius converted by
        // MiscUtils.toPixelInt, choosing the fill colour by day or night mode.
        ViewCompat.setBackground(this.getViewHolder().messageView, DrawableUtil.createRoundDrawable(context, Color.parseColor(isDayMode ? "#fff4f4" : "#33ffffff"), MiscUtils.toPixelInt(5f)));
        this.getViewHolder().buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the link stored by loadDetail. Until a successful response arrives,
                // or if the link is not a String, the click does nothing. It also does nothing
                // when the context is not a BaseActivity.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof String) {

                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).executeNdAction((String) tag, new NdActionHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Every message from the action is passed to the constructor's
                                // handler, if one was given, and then the dialog is dismissed.
                                super.handleMessage(msg);
                                if (SubscriptionDetailPopWindow.this.ndActionHandler != null) {
                                    SubscriptionDetailPopWindow.this.ndActionHandler.handleMessage(msg);
                                }
                                SubscriptionDetailPopWindow.this.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected DetailHolder createHolder() {
        return new DetailHolder();
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.subscription_detail_layout, null);
    }


    /**
     * Panel holding the dialog's views; the ThemedPanel binding runs first and then the fields are
     * looked up.
     */
    public class DetailHolder extends ThemedPanel {
        TextView titleView;
        TextView buttonView;
        TextView messageView;
        RecyclerView imageListView;
        ImageViewAdapter imageAdapter;

        @Override
        public void bindView(View root) {
            super.bindView(root);
            this.titleView = root.findViewById(R.id.title);
            this.buttonView = root.findViewById(R.id.btn);
            this.messageView = root.findViewById(R.id.message);
            this.imageListView = root.findViewById(R.id.image_list);
            imageAdapter = new ImageViewAdapter();
            imageListView.setAdapter(imageAdapter);
            // A horizontal list whose default item params use WRAP_CONTENT width, so each image
            // item takes its own width rather than the default.
            imageListView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                    params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                    return params;
                }
            });
        }
    }

    /**
     * Created with null data; loadDetail supplies the image list through setData.
     */
    public class ImageViewAdapter extends BaseAdapter<Response_200181.ImageUrl> {
        ImageView imageView;

        public ImageViewAdapter() {
            super(null, R.layout.list_item_image_url);
        }

        @Override
        public void bindItemView(View itemView) {
            super.bindItemView(itemView);
            // The field keeps only the most recently bound item's view; bindData looks the image
            // up again from each holder.
            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        protected void bindData(BaseHolder holder, Response_200181.ImageUrl item, int pos) {
            ImageView target = holder.itemView.findViewById(R.id.img);
            GlideLoader.getInstance().pullForImageView(item.imgUrl, target);
        }
    }


    /**
     * Builds a request carrying id and type, tagged with SUBSCRIPTION_DETAIL and parsed as
     * Response_200181, then sends it with get().
     */
    private void loadDetail(final Context context, String id, String type) {
        ServerRequestParams params = new ServerRequestParams(context);
        params.putParam("id", id);
        params.putParam("type", type);
        String url = params.buildActionUrl(NetCodes.SUBSCRIPTION_DETAIL);
        HttpHelper httpClient = HttpHelper.Companion.createHelper();
        httpClient.newBuilder().setDataClass(Response_200181.class)
                .setUrl(url).setTag(NetCodes.SUBSCRIPTION_DETAIL)
                .setConsiderNetwork(true).setCallback(new HttpCallback<BaseData<Response_200181>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_200181> ndData) {
                // A null result, a status other than 10000, or a null or empty list ends the
                // callback and leaves the views unchanged; otherwise only the first item is used.
                if (ndData == null || ndData.StatusCode != 10000 || ndData.ResponseObject == null || ndData.ResponseObject.size() <= 0) {
                    return;
                }
                Response_200181 subscriptionData = ndData.ResponseObject.get(0);
                getViewHolder().buttonView.setText(subscriptionData.btnName);
                getViewHolder().titleView.setText(subscriptionData.title);
                boolean isDayMode = ReadSettings.getInstance().isDayMode();
                // A blank SignExplain hides the message. Otherwise applyNumberRelativeStyle
                // formats it with a 1.05f factor and a colour chosen by reading mode.
                boolean message = !StringUtils.isBlank(subscriptionData.SignExplain);
                getViewHolder().messageView.setVisibility(message ? View.VISIBLE : View.GONE);
                if (message) {
                    getViewHolder().messageView.setText(SpanTextHelper.applyNumberRelativeStyle(context, subscriptionData.SignExplain, 1.05f, Color.parseColor(isDayMode ? "#ff7f7f" : "#d22a2a")));
                }
                getViewHolder().imageAdapter.setData(subscriptionData.imgUrl);
                // The button's click listener in the constructor reads this tag.
                getViewHolder().buttonView.setTag(R.id.style_click_wrap_data, subscriptionData.link);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // The same no-network toast is shown for every error code.
                ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
            }
        }).get();
    }
}
