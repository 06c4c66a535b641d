/*
 * Shows a dialog where a reader reports an error in one paragraph of a book. It displays the
 * paragraph text, a list of error types and an optional comment box, then posts the report to
 * server action 8101. TranslateErrorView finds and themes the views for day or night mode and
 * wires the error-type list so a click marks an item as selected. On submit the dialog requires a
 * selected type, shows a wait indicator, and sends chapter and paragraph identifiers as URL
 * parameters with the text and feedback in a multipart body. Either callback hides the wait
 * indicator; success also toasts the server's message and closes the dialog.
 */
package com.tormelin.bookread.text.note;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.read.Response_8100;
import com.tormelin.bookread.R;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.setting.read.ThemedPanel;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.BaseDialog2;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.MultipartBuilder;

import java.net.URLEncoder;
import java.util.List;

public class TranslateErrorDialog extends BaseDialog2<TranslateErrorDialog.TranslateErrorView> {
    public TranslateErrorDialog(final BaseActivity activity, final TxtParagraph txtParagraph, List<Response_8100.ErrorType> errorTypes) {
        this(activity, txtParagraph, errorTypes, null);
    }

    /**
     * The view holder's fields are used right after super(activity), so they must already be bound
     * by the time the base constructor returns.
     */
    public TranslateErrorDialog(final BaseActivity activity, final TxtParagraph txtParagraph, List<Response_8100.ErrorType> errorTypes, String bookNoteContent) {
        super(activity);
        getViewHolder().errorTypesAdapter.setDataList(errorTypes);
        // A null or empty note falls back to the paragraph's own text, so the dialog shows and
        // submits that text instead.
        if (TextUtils.isEmpty(bookNoteContent)) {
            bookNoteContent = txtParagraph.getData().toString();
        }
        getViewHolder().contentText.setText(bookNoteContent);
        getViewHolder().cancelButton.setOnClickListener(v -> dismiss());
        // An effectively final copy for the lambda; OriginText is this captured string, not
        // whatever contentText holds at submit time.
        final String originText = bookNoteContent;
        getViewHolder().submitButton.setOnClickListener(v -> {
            // Trimmed, and may be empty; an empty comment does not block submission.
            String feedback = getViewHolder().commentInput.getText().toString().trim(); // 反馈

            List<Response_8100.ErrorType> selected = getViewHolder().errorTypesAdapter.getSelectedItems();
            // Only the first selected item is used; an empty selection gives null and stops
            // submission with a toast.
            Response_8100.ErrorType errorType = selected.size() > 0 ? selected.get(0) : null;
            if (errorType == null) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.readpage_error_errortips));
                return;
            }

            // Shown before the request; each of the two callbacks hides it again.
            activity.showWait();

            ServerRequestParams requestParams = new ServerRequestParams();
            requestParams.putParam("BookId", txtParagraph.getChapterInfo().bookId);
            requestParams.putParam("ChapterId", txtParagraph.getChapterInfo().getChapterId());
            // Sent one-based: chapterIndex 0 goes out as 1, while ParagraphIndex is sent
            // unchanged.
            requestParams.putParam("ChapterIndex", txtParagraph.getChapterInfo().chapterIndex + 1);
            requestParams.putParam("ErrorTypeId", errorType.id);
            requestParams.putParam("ParagraphIndex", txtParagraph.paragraphIndex);

            byte[] postData = null;
            try {
                // Both texts are URL-encoded before being placed in the multipart parts
                // "OriginText" and "FeedBack".
                postData = MultipartBuilder
                        .build(
                                new MultipartBuilder.MultipartPart("OriginText", URLEncoder.encode(originText)),
                                new MultipartBuilder.MultipartPart("FeedBack", URLEncoder.encode(feedback))
                        );
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            // The query parameters above are folded into the URL for action 8101; the same number
            // is used as the request tag.
            String url = requestParams.buildActionUrl(8101);
            HttpHelper.Companion.createHelper()
                    .newBuilder().setDataClass(Void.class).setTag(8101).setUrl(url)
                    .setBody(postData)
                    .setCallback(new HttpCallback<BaseData<Void>>() {
                        @Override
                        public void onError(int errorCode, @Nullable Throwable throwable) {
                            // Every error code gets the same no-network toast, and the dialog
                            // stays open so the user can retry.
                            ToastHelper.enqueueShortText(ResourceUtils.getString(com.tormelin.commonlib.R.string.no_net_toast));
                            activity.hideWait();
                        }

                        @Override
                        public void onPulled(BaseData<Void> ndData) {
                            // The wait indicator is hidden before the dialog is dismissed; the
                            // server's Description text is shown as a long toast.
                            activity.hideWait();
                            ToastHelper.enqueueLongText(ndData.Description);
                            dismiss();
                        }
                    }).postByteArray();
        });
    }

    @Override
    protected TranslateErrorView createViewHolder() {
        return new TranslateErrorView();
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.translate_error_report, null);
    }

    /**
     * Holds the dialog's views. bindView reads the day-mode flag once and picks every
     * mode-dependent color from it, so those colors reflect the mode at binding time.
     */
    public static class TranslateErrorView extends ThemedPanel {
        public RecyclerView errorTypesList;

        public TranslateErrorTypeAdapter errorTypesAdapter;

        private TextView contentText;
        private EditText commentInput;
        private View cancelButton;
        private View submitButton;

        @Override
        public void bindView(View decorView) {
            super.bindView(decorView);
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            Context context = decorView.getContext();

            contentText = decorView.findViewById(R.id.text);
            ViewCompat.setBackground(
                    contentText,
                    DrawableUtil.createRoundRectDrawable(
                            context,
                            Color.parseColor(isDayMode ? "#e6e6e6" : "#242424"),
                            DensityUtils.dpToPx(11)
                    )
            );
            // Lets a long paragraph scroll inside the TextView instead of stretching the dialog.
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            contentText.setTextColor(Color.parseColor(isDayMode ? "#333333" : "#cc999999"));
            TextView errorTitle = decorView.findViewById(R.id.error_title);
            errorTitle.setTextColor(Color.parseColor(isDayMode ? "#99333333" : "#595959"));
            errorTitle.setBackgroundColor(Color.parseColor(isDayMode ? "#f5f5f5" : "#242424"));
            View errorMain = decorView.findViewById(R.id.error_main);
            errorMain.setBackgroundColor(Color.parseColor(isDayMode ? "#ffffff" : "#1a1a1a"));
            commentInput = decorView.findViewById(R.id.comment);
            ViewCompat.setBackground(
                    commentInput,
                    DrawableUtil.createRoundRectDrawable(
                            context,
                            Color.parseColor(isDayMode ? "#f5f5f5" : "#99242424"),
                            DensityUtils.dpToPx(11)
                    )
            );
            commentInput.setTextColor(Color.parseColor(isDayMode ? "#333333" : "#999999"));
            commentInput.setHintTextColor(Color.parseColor(isDayMode ? "#4d333333" : "#4d999999"));

            cancelButton = decorView.findViewById(R.id.cancel);
            // The cancel button gets a fixed background that does not depend on day or night mode.
            ViewCompat.setBackground(cancelButton, DrawableUtil.createRoundRectDrawable(context, Color.parseColor("#e5e5e5"), DensityUtils.dpToPx(7)));
            submitButton = decorView.findViewById(R.id.submit);

            errorTypesList = decorView.findViewById(R.id.error_types);
            errorTypesAdapter = new TranslateErrorTypeAdapter(context);
            // New item views default to full width and wrapped height unless the adapter gives
            // them their own layout params.
            errorTypesList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            errorTypesList.setAdapter(errorTypesAdapter);
            errorTypesAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked item is read from the view's tag under style_click_wrap_data;
                    // the full refresh redraws each row so the selection state shows.
                    Response_8100.ErrorType data = (Response_8100.ErrorType) v.getTag(R.id.style_click_wrap_data);
                    errorTypesAdapter.setSelectedItem(data);
                    errorTypesAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
