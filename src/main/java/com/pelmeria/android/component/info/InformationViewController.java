/*
 * Page screen that shows one information item chosen by an id passed in the launching intent. It
 * looks up the item, registers itself as its observer, and on each update replaces the shown page
 * and the screen title with the item's page. Reports that the item is unavailable are ignored.
 */
package com.pelmeria.android.component.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.information.InformationObserver;
import com.pelmeria.utils.common.IntentUtil;

public class InformationViewController  extends PageViewController implements InformationObserver {

    public static final String EXTRA_INFORMATION_ID = "informationId";

    private Information _information;

    public InformationViewController() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        // The base view is built first; the lookup below only fills in what it shows.
        View view = super.onCreateView(inflater);

        Intent intent = getIntent();
        // A missing id is fatal: the screen cannot show anything without it.
        if (!intent.hasExtra(EXTRA_INFORMATION_ID)) {
            throw new RuntimeException("Intent contains no information id");
        }
        Ident32 informationId = IntentUtil.getSerializableExtra(intent, EXTRA_INFORMATION_ID, null);
        _information = new InformationList().getInformation(informationId);
        // Registration makes onInformationUpdated the path that fills the page.
        _information.addObserver(this, true);

        return view;
    }

    /******************************************************************************
     * Information Observer
     */
    @Override
    public void onInformationUpdated(Information fullInformation) {
        // Swaps in the updated item, then pushes its page to the inherited page view and uses the
        // page title as the screen title.
        _information = fullInformation;
        _page = _information.getPage();
        _pageView.setPage(_page);
        setTitle(_page.getTitle());
    }

    @Override
    public void onInformationUnavailable(Ident informationId, int reason, int code) {

    }
}
