package ad;

import android.content.Context;

public class DemoUtil {
    /**
     * dp to pixels for the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
