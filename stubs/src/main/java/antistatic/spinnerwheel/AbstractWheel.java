// Stand-in for android-spinnerwheel (AbstractWheel): base of the wheel views; the project only looks one up.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractWheel extends View {
    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
