/*
 * A button that can look disabled while it still takes clicks (pseudo-enabled), so that its
 * screen can say why it can't act yet.
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPseudoEnabled(boolean enabled) {
        setAlpha(enabled ? 1f : 0.5f);
    }
}
