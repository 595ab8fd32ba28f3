// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters, not
// served): sets the text only when it differs, so an unchanged text keeps cursor and selection.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

	public static void setText(TextView view, CharSequence text) {
		CharSequence oldText = view.getText();
		if (text == oldText || (text == null && oldText.length() == 0)) {
			return;
		}
		// Plain text equal in characters to a Spanned old text is set again here; the library
		// skips it.
		if (text instanceof Spanned ? text.equals(oldText)
				: text != null && !(oldText instanceof Spanned) && TextUtils.equals(text, oldText)) {
			return;
		}
		view.setText(text);
	}
}
