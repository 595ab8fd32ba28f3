/*
 * Handles scanned barcodes that carry a vCard. It shows a dialog summarising the contact, parsed
 * by VCardParser, and on confirmation writes the card to a file in the external cache. It then
 * opens that file with an ACTION_VIEW intent through a VCardFileProvider content URI. Either
 * dialog button ends by calling clearResult on the delegate, and any barcode that is not a vCard
 * is left unhandled with a false result.
 */
package com.pelmeria.wholesale.component.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.component.scanner.BarcodeHandler;
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate;
import com.pelmeria.wholesale.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BarcodeVCardHandler implements BarcodeHandler {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private Context _context;

    public BarcodeVCardHandler(Context context) {
        _context = context;
    }

    @Override
    public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate delegate) {
        if (barcode.isVCard()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(R.string.import_contact);

            VCardParser parser = new VCardParser();
            String vCard = barcode.getValue();
            if(LOG_DEBUG) { Log.d("IFXShop","VCard:\n" + vCard); }
            String message = parser.parseVCard(vCard);
            builder.setMessage(message);

            builder.setPositiveButton(_context.getString(R.string.add_contact),
                    (innerDialog, id) -> {
                        File file = createVCardFile(vCard);
                        Intent intent = createIntent(file);
                        _context.startActivity(intent);
                        delegate.clearResult();
                    });

            builder.setNegativeButton(R.string.cancel, (innerDialog, id) -> delegate.clearResult());

            AlertDialog alert = builder.create();
            alert.show();

            return true;
        }

        return false;
    }

    private Intent createIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the application's package name plus a fixed suffix, and it must match
        // the authority the provider is registered under for the URI to resolve. The read-grant
        // flag lets the receiving app open that URI.
        Uri mUri = VCardFileProvider.getUriForFile(
                _context,
                _context.getApplicationContext()
                        .getPackageName() + ".component.scanner.vcardFileProvider", file);
        intent.setDataAndType(mUri, "text/x-vcard");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * Always writes to the same file name, replacing any earlier card. A write failure is only
     * logged, and the file is returned anyway.
     */
    private File createVCardFile(String vCard) {
        File file = new File(_context.getExternalCacheDir(), "vcard.vcf");
        try {
            FileOutputStream fOut = new FileOutputStream(file,false);
            fOut.write(vCard.getBytes());

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }

        return file;
    }
}
