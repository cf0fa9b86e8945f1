// Stand-in for the AdMob banner view (c.e.b.c.a.f_2). There is no ad server, so every load
// fails with "no fill" (code 3), reported to the listener on the main looper.
package c.e.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class f_2 extends View {
    public static final int ERROR_CODE_NO_FILL = 3;

    public e_2 adSize;
    public String adUnitId;
    public b_2 adListener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    // With no ad filled the banner takes no height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /**
     * There is no check that the size and unit id were set, while the real banner throws
     * IllegalStateException when a load runs without them.
     */
    public void a(d_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.a(ERROR_CODE_NO_FILL);
            }
        });
    }
}
