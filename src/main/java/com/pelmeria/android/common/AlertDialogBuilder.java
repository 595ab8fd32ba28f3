/*
 * Builds AlertDialogs that can treat the back key as a click on one chosen button. Each button
 * setter records its listener before handing off to the base builder, and create() picks the
 * recorded listener for the button named by setBackKeyAsButtonClick and installs a key listener
 * that calls it. The choice is read only inside create(), so setBackKeyAsButtonClick and the
 * button setters may be called in any order before that.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class AlertDialogBuilder extends AlertDialog.Builder {
    private DialogInterface.OnClickListener _onNegativeClickListener;
    private DialogInterface.OnClickListener _onPositiveClickListener;
    private DialogInterface.OnClickListener _onNeutralClickListener;
    /**
     * Null means back keeps its default behaviour and no key listener is installed.
     */
    private Integer _backKeyAsButton = null;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        if (_backKeyAsButton != null) {
            DialogInterface.OnClickListener listener = null;
            // A value other than the three button constants leaves listener null, so the installed
            // key listener never consumes back.
            switch (_backKeyAsButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    listener = _onPositiveClickListener;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    listener = _onNegativeClickListener;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    listener = _onNeutralClickListener;
                    break;
            }
            dialog.setOnKeyListener(new BackKeyToClickListener(listener, _backKeyAsButton));
        }
        return dialog;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        _onNegativeClickListener = listener;
        return super.setNegativeButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        _onNegativeClickListener = listener;
        return super.setNegativeButton(textId, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        _onNeutralClickListener = listener;
        return super.setNeutralButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        _onNeutralClickListener = listener;
        return super.setNeutralButton(textId, listener);
    }


    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        _onPositiveClickListener = listener;
        return super.setPositiveButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        _onPositiveClickListener = listener;
        return super.setPositiveButton(textId, listener);
    }

    /**
     * Expects DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public void setBackKeyAsButtonClick(int which) {
        _backKeyAsButton = which;
    }

    private static class BackKeyToClickListener implements DialogInterface.OnKeyListener {
        private DialogInterface.OnClickListener _onClickListener;
        private int _which;

        public BackKeyToClickListener(DialogInterface.OnClickListener onClickListener, int which) {
            _onClickListener = onClickListener;
            _which = which;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts only on the first release of back; key-down events, repeats and a missing
            // listener are not consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_UP && _onClickListener != null)
            {
                // Passes the chosen button constant as which, then dismisses the dialog, and
                // returning true consumes the key.
                _onClickListener.onClick(dialog, _which);
                dialog.dismiss();
                return true;
            }
            return false;
        }
    }
}
