// Stand-in for the rating dialog library (com.codemybrainsout.rating, shrunk name c.c.a.i) and its
// builder i.a_2: icon, title, a rating bar and two buttons that dismiss. A rating below the
// threshold x switches to the feedback form, whose submit hands the typed text to t; a rating at
// or above it opens the store address e.
package c.c.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class i extends Dialog {

    public static class a_2 {
        public Context a;
        public Drawable v;
        public float x;
        public String b;
        public int l;
        public String c_4;
        public String d;
        public int o;
        public String f;
        public String i;
        public String g;
        public String h;
        public int m;
        public String e;
        public FeedbackListener t;
        public b_2 u;

        public a_2(Context context) {
            a = context;
        }

        public interface FeedbackListener {
            void onFeedback(String feedback);
        }

        public interface b_2 {
        }
    }

    public final a_2 builder;
    public LinearLayout ratingPanel;
    public RatingBar ratingBar;
    public Button laterButton;
    public Button neverButton;
    public LinearLayout formPanel;
    public EditText formText;
    public Button submitButton;
    public Button cancelButton;

    public i(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ratingPanel = new LinearLayout(context);
        ratingPanel.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.v);
        ratingPanel.addView(icon);
        ratingPanel.addView(text(builder.b, builder.l));
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onRated(rating));
        ratingPanel.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        laterButton = button(builder.c_4, builder.o, v -> dismiss());
        // The never button only dismisses, exactly like the later button; no choice is saved,
        // unlike the library, which records "never" so the dialog is not shown again.
        neverButton = button(builder.d, builder.o, v -> dismiss());
        ratingPanel.addView(laterButton);
        ratingPanel.addView(neverButton);
        root.addView(ratingPanel);

        formPanel = new LinearLayout(context);
        formPanel.setOrientation(LinearLayout.VERTICAL);
        formPanel.setVisibility(View.GONE);
        formPanel.addView(text(builder.f, builder.l));
        formText = new EditText(context);
        formText.setHint(builder.i);
        formPanel.addView(formText);
        submitButton = button(builder.g, builder.m, v -> submit());
        cancelButton = button(builder.h, builder.m, v -> dismiss());
        formPanel.addView(submitButton);
        formPanel.addView(cancelButton);
        root.addView(formPanel);

        setContentView(root);
    }

    private void onRated(float rating) {
        if (rating >= builder.x) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.e)));
            dismiss();
        } else {
            ratingPanel.setVisibility(View.GONE);
            formPanel.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        String feedback = formText.getText().toString().trim();
        if (feedback.isEmpty())
            return;
        if (builder.t != null)
            builder.t.onFeedback(feedback);
        dismiss();
    }

    private TextView text(String text, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(text);
        if (colorRes != 0)
            view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return view;
    }

    private Button button(String text, int colorRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        if (colorRes != 0)
            button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        button.setOnClickListener(listener);
        return button;
    }
}
