/*
 * Builds the single version row of the account screen. Its title comes from resources and its
 * subtitle is the application version, followed by the package build number in parentheses when
 * that number can be read. The model's product id is switched to `VersionListItem`, so that view
 * is used to render the row instead of the plain two-lines item.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.account.item.VersionListItem;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = AccountVersionSectionFactory.class)
public class DefaultAccountVersionSectionFactory implements AccountVersionSectionFactory {

    @Inject
    private Context _context;

    @Override
    public ItemModel create() {
        return createVersionItemModel();
    }

    protected ItemModel createVersionItemModel() {
        final String title = _context.getString(R.string.app_version);
        final String subtitle = createSubtitle();

        final TwoLinesItemModel itemModel = new TwoLinesItemModel(title, subtitle, R.drawable.inf_version);
        // Overrides the TwoLinesItem product id that the TwoLinesItemModel constructor set.
        itemModel.setProductId(VersionListItem.class);
        return itemModel;
    }

    private String createSubtitle() {
        final String version = App.getInstance().getDevice().getApplicationVersion();
        final String buildNumber = getAppBuildNumber();

        // For example, version "3.2" with build number 415 gives "3.2 (415)". A failed lookup
        // leaves only the version.
        return buildNumber != null ? version + " (" + buildNumber + ")" : version;
    }

    private String getAppBuildNumber() {
        String buildNumber = null;
        try {
            // Reads the installed package's versionCode. On NameNotFoundException the error is
            // logged and null is returned.
            PackageInfo packageInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            buildNumber = String.valueOf(packageInfo.versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e("IFXShop", e.getMessage(), e);
        }
        return buildNumber;
    }
}
