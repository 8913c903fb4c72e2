/*
 * The library's button: it can look disabled (dimmed) while still taking clicks, so the screen
 * can explain on click what is missing.
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {
    private boolean pseudoEnabled = true;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPseudoEnabled(boolean enabled) {
        pseudoEnabled = enabled;
        setAlpha(enabled ? 1f : 0.5f);
    }

    public boolean isPseudoEnabled() {
        return pseudoEnabled;
    }
}
