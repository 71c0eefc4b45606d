package fancydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the app's renamed local copy of a "fancy" confirmation dialog (no registry serves it): an image,
 * a title, a subtitle, a body and two buttons. The app's callers call build() and then show().
 */
public class FancyAlertDialog {

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {

        public Activity activity;
        public Drawable image;
        public String title;
        public String subTitle;
        public String body;
        public String positiveText;
        public String negativeText;
        public int positiveColor;
        public int negativeColor;
        public OnPositiveClicked onPositiveClicked;
        public OnNegativeClicked onNegativeClicked;
        public Dialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageDrawable(Drawable image) { this.image = image; return this; }
        public Builder setTextTitle(String title) { this.title = title; return this; }
        public Builder setTextSubTitle(String subTitle) { this.subTitle = subTitle; return this; }
        public Builder setBody(String body) { this.body = body; return this; }
        public Builder setPositiveButtonText(String text) { this.positiveText = text; return this; }
        public Builder setNegativeButtonText(String text) { this.negativeText = text; return this; }
        public Builder setPositiveColor(int color) { this.positiveColor = color; return this; }
        public Builder setNegativeColor(int color) { this.negativeColor = color; return this; }
        public Builder setOnPositiveClicked(OnPositiveClicked listener) { this.onPositiveClicked = listener; return this; }
        public Builder setOnNegativeClicked(OnNegativeClicked listener) { this.onNegativeClicked = listener; return this; }

        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            this.dialog = dialog;
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(activity);
            imageView.setImageDrawable(image);
            root.addView(imageView);
            for (String text : new String[]{title, subTitle, body}) {
                TextView textView = new TextView(activity);
                textView.setText(text);
                root.addView(textView);
            }
            Button negative = new Button(activity);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegativeClicked != null) onNegativeClicked.OnClick(v, dialog);
                    else dialog.dismiss();
                }
            });
            Button positive = new Button(activity);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveClicked != null) onPositiveClicked.OnClick(v, dialog);
                    else dialog.dismiss();
                }
            });
            root.addView(negative);
            root.addView(positive);
            dialog.setContentView(root);
            return dialog;
        }

        public void show() {
            dialog.show();
        }
    }
}
