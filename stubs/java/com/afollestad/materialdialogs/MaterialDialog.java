// Stand-in for material-dialogs (com.afollestad.material-dialogs:core 0.9.6): com.afollestad.materialdialogs.MaterialDialog.
// An android.app.AlertDialog: the title is a custom title TextView, the content and the input field sit in the
// dialog's view, the actions are the AlertDialog's positive / negative buttons (getButton(BUTTON_POSITIVE) ...).
// A button click calls the onAny callback, then (positive only) the InputCallback with the typed text; the
// AlertDialog then dismisses itself (posted on the main looper). An input dialog without a positive text gets "OK".
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the title, body and buttons in the constructor from the Builder's fields, but the click
 * listener and onCreate read the callbacks and widget colour from the Builder only when they run,
 * so those Builder values can still change after build(). Button text colour waits for onCreate
 * because getButton returns the buttons only after AlertDialog's own onCreate has made them.
 * Unlike the library's MaterialDialog, which is a plain Dialog with its own layout, this is a
 * platform AlertDialog.
 */
public class MaterialDialog extends AlertDialog {

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private EditText inputEditText;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context ctx = builder.context;
        int pad = dp(24);

        if (builder.title != null) {
            TextView title = new TextView(ctx);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setPadding(pad, pad, pad, 0);
            if (builder.titleColor != null)
                title.setTextColor(builder.titleColor);
            setCustomTitle(title);
        }

        LinearLayout body = new LinearLayout(ctx);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, dp(16), pad, 0);
        if (builder.content != null) {
            TextView content = new TextView(ctx);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (builder.contentColor != null)
                content.setTextColor(builder.contentColor);
            body.addView(content);
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(ctx);
            if (builder.inputType != null)
                inputEditText.setInputType(builder.inputType);
            inputEditText.setHint(builder.inputHint);
            if (builder.inputPrefill != null)
                inputEditText.setText(builder.inputPrefill);
            if (builder.contentColor != null)
                inputEditText.setTextColor(builder.contentColor);
            if (builder.widgetColor != null)
                inputEditText.setBackgroundTintList(ColorStateList.valueOf(builder.widgetColor));
            body.addView(inputEditText);
        }
        setView(body);

        CharSequence positiveText = builder.positiveText;
        if (positiveText == null && builder.inputCallback != null)
            positiveText = ctx.getText(android.R.string.ok);
        if (positiveText != null)
            setButton(BUTTON_POSITIVE, positiveText, buttonListener(DialogAction.POSITIVE));
        if (builder.negativeText != null)
            setButton(BUTTON_NEGATIVE, builder.negativeText, buttonListener(DialogAction.NEGATIVE));
        setCancelable(builder.cancelable);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder.widgetColor == null)
            return;
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            Button button = getButton(which);
            if (button != null)
                button.setTextColor(builder.widgetColor);
        }
    }

    private DialogInterface.OnClickListener buttonListener(final DialogAction action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.onAnyCallback != null)
                    builder.onAnyCallback.onClick(MaterialDialog.this, action);
                if (action == DialogAction.POSITIVE && builder.inputCallback != null)
                    builder.inputCallback.onInput(MaterialDialog.this, inputEditText.getText());
            }
        };
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()));
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer titleColor;
        private Integer contentColor;
        private Integer widgetColor;
        private Integer inputType;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private InputCallback inputCallback;
        private SingleButtonCallback onAnyCallback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        // This stand-in shows no list items, so there is nothing for this colour to apply to.
        public Builder itemsColor(int color) {
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAnyCallback = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder input(int hintRes, int prefillRes, InputCallback callback) {
            this.inputHint = hintRes == 0 ? null : context.getText(hintRes);
            this.inputPrefill = prefillRes == 0 ? null : context.getText(prefillRes);
            this.inputCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
