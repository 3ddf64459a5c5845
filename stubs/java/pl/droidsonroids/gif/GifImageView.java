// Stand-in for android-gif-drawable (pl.droidsonroids.gif:android-gif-drawable 1.2): pl.droidsonroids.gif.GifImageView.
// A plain ImageView: it shows what it is given (android:src, setImageDrawable...), a GIF as its first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
