package util;

import android.content.Context;
import android.widget.ImageView;

public class ImageHelper {
    /**
     * Shows the drawable resId, taken from the context's resources, in imageView.
     */
    public static void setDrawable(Context context, int resId, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
    }
}
