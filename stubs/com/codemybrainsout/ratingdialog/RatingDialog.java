// Replacement for the rating dialog library: the served 1.0.8 lacks the never and neutral buttons
// the app sets. Stars and a positive button; a rating at or above the threshold opens the app's
// store page, a lower one turns the dialog into a feedback form whose text goes to the form
// listener. It shows once every `session` calls of show(); the never button stops it for good.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class RatingDialog extends AppCompatDialog {
    private final Builder builder;
    private final SharedPreferences prefs;

    RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.prefs = context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(c);
        title.setText(builder.title);
        title.setTextSize(18);
        RatingBar bar = new RatingBar(c);
        bar.setNumStars(5);
        bar.setStepSize(1);
        bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(c, builder.ratingBarColor)));
        EditText form = new EditText(c);
        form.setHint(builder.formHint);
        LinearLayout buttons = new LinearLayout(c);
        Button never = button(buttons, builder.neverButtonText, v -> {
            prefs.edit().putBoolean("never", true).apply();
            dismiss();
        });
        Button neutral = button(buttons, builder.neutralButtonText, v -> dismiss());
        Button negative = button(buttons, builder.negativeButtonText, v -> dismiss());
        negative.setTextColor(ContextCompat.getColor(c, builder.negativeButtonTextColor));
        Button submit = button(buttons, builder.formSubmitText, v -> {
            builder.formListener.onFormSubmitted(form.getText().toString());
            dismiss();
        });
        // The rating takes effect only when this button is pressed, unlike the library's dialog,
        // which acts on the threshold as soon as a star is tapped.
        Button positive = button(buttons, builder.positiveButtonText, v -> {
            if (bar.getRating() >= builder.threshold) {
                prefs.edit().putBoolean("never", true).apply();
                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                dismiss();
            } else if (bar.getRating() > 0) {
                for (View view : new View[]{bar, never, neutral, v}) view.setVisibility(View.GONE);
                for (View view : new View[]{form, negative, submit}) view.setVisibility(View.VISIBLE);
            }
        });
        for (View view : new View[]{form, negative, submit}) view.setVisibility(View.GONE);
        root.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(form);
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(LinearLayout row, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button);
        return button;
    }

    // Counts the call; the dialog shows on every session-th one unless never was chosen.
    @Override
    public void show() {
        if (prefs.getBoolean("never", false)) return;
        int count = prefs.getInt("session_count", 0) + 1;
        prefs.edit().putInt("session_count", count < builder.session ? count : 0).apply();
        if (count >= builder.session) super.show();
    }

    public static class Builder {
        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        float threshold = 1;
        int session = 1;
        String title, positiveButtonText, negativeButtonText, neutralButtonText, neverButtonText, formHint, formSubmitText;
        int ratingBarColor = android.R.color.holo_orange_light;
        int negativeButtonTextColor = android.R.color.darker_gray;
        RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder neutralButtonText(String text) {
            this.neutralButtonText = text;
            return this;
        }

        public Builder neverButtonText(String text) {
            this.neverButtonText = text;
            return this;
        }

        public Builder formHint(String hint) {
            this.formHint = hint;
            return this;
        }

        public Builder formSubmitText(String text) {
            this.formSubmitText = text;
            return this;
        }

        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder negativeButtonTextColor(int colorRes) {
            this.negativeButtonTextColor = colorRes;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.formListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
