package com.tormelin.reader.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.reader.message.data.MsgDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.ImageLoader;
import reader.changdu.com.reader.databinding.ListItemMsgRootBinding;
import reader.changdu.com.reader.databinding.SmsDetailImgTypeBinding;
import reader.changdu.com.reader.databinding.SmsDetailMsgType104Binding;
import reader.changdu.com.reader.databinding.SmsDetailOriginalTypeBinding;

/**
 * The rows of one chat. The data list is newest first (as the view model keeps it); the rows show
 * it reversed, oldest at the top and the newest at the last position. A row shows the time (when
 * the entry shows it), the sender's head (own messages on the mine side), and the message: a
 * picture (a local file or the message's big picture), an evaluation request (type 104) or text.
 * Every clickable view carries its TalkEntry in the tag R.id.style_click_wrap_data (the message
 * body also as its plain tag); a failed own message shows the resend button.
 */
public class TalkAdapter extends BaseAdapter {
    private static final Pattern TAG_TEXT = Pattern.compile("<(Title|Content)>(.*?)</\\1>", Pattern.DOTALL);

    private final Context context;
    private List<TalkEntry> data = new ArrayList<>();
    private ImageLoader imageLoader;
    private UserInfoData userInfo;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private View.OnFocusChangeListener onEditFocusChangeListener;
    private View.OnClickListener onEvaluateClickListener;
    private View.OnClickListener onMessageClickListener;
    private View.OnClickListener onImageClickListener;
    private View.OnClickListener onResendClickListener;

    public TalkAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TalkEntry> list) {
        data = list == null ? new ArrayList<>() : list;
        MsgDataHelper.updateXmlMsgTranform(data);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    /** Pictures load only while the list is not flung. */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            notifyDataSetChanged();
        }
    }

    public void setOnEditFocusChangeListener(View.OnFocusChangeListener listener) {
        this.onEditFocusChangeListener = listener;
    }

    public void setOnEvaluateClickListener(View.OnClickListener listener) {
        this.onEvaluateClickListener = listener;
    }

    public void setOnMessageClickListener(View.OnClickListener listener) {
        this.onMessageClickListener = listener;
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        this.onImageClickListener = listener;
    }

    public void setOnResendClickListener(View.OnClickListener listener) {
        this.onResendClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalkEntry getItem(int position) {
        return data.get(data.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemMsgRootBinding binding;
        if (convertView == null) {
            binding = ListItemMsgRootBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(R.id.style_click_wrap_data, binding);
        } else {
            binding = (ListItemMsgRootBinding) convertView.getTag(R.id.style_click_wrap_data);
        }
        bind(binding, getItem(position));
        return binding.getRoot();
    }

    private void bind(ListItemMsgRootBinding binding, TalkEntry entry) {
        // isReply marks the entries this user sent.
        boolean mine = entry.isReply;
        binding.invTime.setVisibility(entry.showTime && !TextUtils.isEmpty(entry.ts) ? View.VISIBLE : View.GONE);
        binding.invTime.setText(entry.ts);
        binding.mineAvatar.setVisibility(mine ? View.VISIBLE : View.GONE);
        binding.otherAvatar.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (mine) {
            binding.mineAvatar.setHeadUrl(userInfo == null ? null : userInfo.userHeadImg);
        } else {
            binding.otherAvatar.setHeadUrl(entry.headUrl);
        }
        binding.msgTitle.setVisibility(mine || TextUtils.isEmpty(entry.nickName) ? View.GONE : View.VISIBLE);
        binding.msgTitle.setText(entry.nickName);

        binding.btnSend.setVisibility(mine && entry.sendSuccess == 0 ? View.VISIBLE : View.GONE);
        binding.btnSend.setTag(R.id.style_click_wrap_data, entry);
        binding.btnSend.setOnClickListener(onResendClickListener);

        binding.msgContent.removeAllViews();
        binding.msgContent.setTag(entry);
        binding.msgContent.setTag(R.id.style_click_wrap_data, entry);
        binding.msgContent.setOnClickListener(onMessageClickListener);
        LayoutInflater inflater = LayoutInflater.from(context);
        TalkEntry.MsgTrans trans = entry.msgTrans;
        String picture = pictureOf(entry);
        if (picture != null) {
            SmsDetailImgTypeBinding img = SmsDetailImgTypeBinding.inflate(inflater, binding.msgContent);
            img.otherContent.setText(textOf(entry));
            img.otherContent.setVisibility(TextUtils.isEmpty(img.otherContent.getText()) ? View.GONE : View.VISIBLE);
            if (imageLoader != null && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                imageLoader.pullForImageView(picture, img.img);
            }
            img.img.setTag(R.id.style_click_wrap_data, entry);
            img.img.setOnClickListener(onImageClickListener);
        } else if (trans != null && trans.messageType == 104) {
            SmsDetailMsgType104Binding evaluate = SmsDetailMsgType104Binding.inflate(inflater, binding.msgContent, true);
            evaluate.content.setText(textOf(entry));
            evaluate.comment.setOnFocusChangeListener(onEditFocusChangeListener);
            evaluate.commit.setTag(R.id.style_click_wrap_data, entry);
            evaluate.commit.setOnClickListener(onEvaluateClickListener);
            // Once rated, the request can't be sent again.
            evaluate.panelComment.setVisibility(trans.vote != 0 ? View.GONE : View.VISIBLE);
        } else {
            SmsDetailOriginalTypeBinding text = SmsDetailOriginalTypeBinding.inflate(inflater, binding.msgContent);
            text.otherContent.setText(textOf(entry));
            text.imageContent.setVisibility(View.GONE);
        }
    }

    /** The picture a message shows: its own file (a sent picture) or its big picture; else null. */
    private static String pictureOf(TalkEntry entry) {
        if (!TextUtils.isEmpty(entry.msg) && entry.msg.indexOf('<') < 0 && new File(entry.msg).exists()) {
            return entry.msg;
        }
        if (entry.msgTrans != null && !TextUtils.isEmpty(entry.msgTrans.bigPicture)) {
            return entry.msgTrans.bigPicture;
        }
        return null;
    }

    /** The text a message shows: its Title and Content tags, or the message itself. */
    private static String textOf(TalkEntry entry) {
        String msg = entry.msg == null ? "" : entry.msg;
        if (msg.indexOf('<') < 0) {
            return msg;
        }
        StringBuilder text = new StringBuilder();
        Matcher m = TAG_TEXT.matcher(msg);
        while (m.find()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // the tag values are XML-escaped (MsgDataHelper.getFullTagString)
            text.append(m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&#39;", "'").replace("&amp;", "&"));
        }
        return text.length() > 0 ? text.toString() : msg.replaceAll("<[^>]*>", "");
    }
}
