/*
 * Shows one section of the shop's about content as a page, picked by an information type passed in
 * the intent. onCreateView reads that type and starts About.load with this controller as observer.
 * When About arrives, the type picks an Information object, and assigning it to the information
 * property moves observer registration onto that object. Information updates then replace the
 * page, while any unavailable callback or a null Information swaps the page content for a centered
 * error text that names the type.
 */
package com.pelmeria.android.component.info

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.pelmeria.android.component.common.pages.PageViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.about.About
import com.pelmeria.android.model.shop.about.AboutObserver
import com.pelmeria.android.model.shop.information.Information
import com.pelmeria.android.model.shop.information.InformationObserver
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IntentUtil

const val EXTRA_INFORMATION_TYPE = "informationType"

class AboutPageViewController : PageViewController(), AboutObserver, InformationObserver {
    /**
     * The setter detaches from the previous Information before attaching to the new one, so only
     * the current object notifies this controller; a null value shows the error view instead.
     */
    private var information: Information? = null
        set(value) {
            val information = field
            if (information != null) {
                information.removeObserver(this)
            }
            field = value
            if (value != null) {
                value.addObserver(this, true)
            } else {
                showLoadingErrorView()
            }
        }
    private lateinit var type: About.InformationType

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val view = super.onCreateView(layoutInflater)

        val intent = intent!!
        // A missing extra fails here with a clear message, rather than as a cast failure on the
        // next line.
        if (!intent.hasExtra(EXTRA_INFORMATION_TYPE)) {
            throw RuntimeException("Intent contains no information type")
        }
        val type = IntentUtil.getSerializableExtra(intent, EXTRA_INFORMATION_TYPE, null) as About.InformationType
        // The type is stored before About.load because every callback and the error view read it;
        // with the lines in the other order they would hit an uninitialized lateinit.
        this.type = type
        About.load(0, this)

        return view
    }

    override fun onAboutUpdated(about: About) {
        information = type.getInformation(about)
    }

    override fun onAboutUnavailable(id: Ident, state: Int, error: Int) {
        showLoadingErrorView()
    }

    override fun onInformationUpdated(information: Information) {
        page = information.page
    }

    override fun onInformationUnavailable(id: Ident, state: Int, error: Int) {
        showLoadingErrorView()
    }

    private fun showLoadingErrorView() {
        val view = TextView(context)
        view.setWidth(-1)
        view.setHeight(-1)
        view.gravity = Gravity.CENTER
        view.text = view.context.getString(R.string.about_page_loading_error, view.context.getString(type.getNameId()))
        // Existing page content is cleared so the error text is the only child left.
        _pageView.removeAllViews()
        _pageView.addView(view)
    }
}
