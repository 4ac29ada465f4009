// Stand-in for android-spinnerwheel (WheelVerticalView): the concrete wheel a layout can name; it is never given items.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {
    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
