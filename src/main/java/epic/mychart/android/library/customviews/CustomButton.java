/*
 * The library's button: it can look disabled (dimmed) while still taking clicks, so the screen
 * can explain on click what is missing.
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
