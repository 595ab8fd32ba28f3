package com.pelmeria.android.component.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

/**
* Handles barcodes that contain a URL. If such a barcode of a supported type
* is scanned, the handler asks whether to open the URL. If confirmed by the
* user, the URL is opened in a Web browser.
*/
public class BarcodeURLHandler implements BarcodeHandler {
    private Context _context;
    
    public BarcodeURLHandler(Context context) {
        _context = context;
    }

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        String value = barcode.getValue();

        if (value.startsWith("www.")) {
            value = "http://" + value;
            barcode.setValue(value);
        }

        // Only QR codes that count as URLs open the dialog; any other barcode passes through with
        // false.
        if (barcode.getType() == BarcodeType.QR_CODE && barcode.isUrl()) {
            final String url = barcode.getValue();
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(R.string.dialog_title_open_qr_code);
            builder.setMessage(url);
            // Copied to a final local so the button callback uses the context held at dialog
            // creation.
            final Context context = _context;
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Without this check, startActivity would throw when no app can handle the
                    // URL.
                    if (IntentUtil.isIntentStartable(context, intent))
                        context.startActivity(intent);
                    else
                        Toast.makeText(context, "No application found to open this URL", Toast.LENGTH_SHORT).show();
            }
            );
            // Cancelling clears the result through the delegate; OK leaves it in place.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> delegate.clearResult());
            builder.create().show();
            return true;
        }
        return false;
    }
}
