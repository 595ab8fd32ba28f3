/*
 * Persistent model of the bookmarked pages of one catalog, kept by the resource model manager
 * under the catalog bookmark list resource id. Static loaders find or create the model by
 * identifier and return its lazily created Observable, where observers subscribe. State changes
 * reported by the base class and every bookmark edit are passed on through that same Observable.
 * Edits copy the stored bookmark array into a list, change the copy, then write it back through
 * setBookmarks, which saves the model and then notifies observers.
 */
package com.pelmeria.android.papercatalog.model.user.bookmark;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CatalogBookmarkList extends ResourceModel<com.pelmeria.android.papercatalog.resources.CatalogBookmarkList> {

    /**
     * Created on the first getObservable call, so every caller shares one instance per model.
     */
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Forwards base-class state changes so that subscribers learn about them as well as about
        // bookmark edits.
        getObservable().notifyOnStateChanged(state);
    }
//------------------------------------------------------------------------------
    public static Observable load(final Ident32 identifier) {
        final App app = App.getInstance();
        final ResourceModelManager manager = app.getResourceModelManager();

        CatalogBookmarkList model = (CatalogBookmarkList) manager.getModel(ResourceId.CATALOG_BOOKMARK_LIST, identifier);
        Observable observable = model.getObservable();
        return observable;
    }

    public static void load(final Ident32 identifier, CatalogBookmarkListObserver observer) {

        Observable observable = load( identifier);

        // Passing true asks for an immediate notification to this observer, in addition to later
        // updates.
        observable.addObserver(observer, true);
    }

    public static Observable loadOrCreate(final Ident32 identifier) {

        Observable observable = null;

        final App app = App.getInstance();
        final ResourceModelManager manager = app.getResourceModelManager();

        // Whether a model exists for this identifier decides between loading it and creating a new
        // one.
        if (manager.existsModel(ResourceId.CATALOG_BOOKMARK_LIST, identifier)) {

            observable = load(identifier);
        } else {

            com.pelmeria.android.papercatalog.resources.CatalogBookmarkList bookmarkList =
                    new com.pelmeria.android.papercatalog.resources.CatalogBookmarkList();
            // Starting with an empty array rather than none keeps getBookmarks working, because
            // Arrays.asList on a null array throws.
            bookmarkList.setBookmarks(new Bookmark[] {});

            CatalogBookmarkList model = (CatalogBookmarkList) manager.createModel(ResourceId.CATALOG_BOOKMARK_LIST, identifier, bookmarkList);
            IfxAssert.assertNotNull(model, "Could not create list with id " + identifier);
            // Persists the new empty list at once, so a later existsModel check for this
            // identifier finds it.
            model.save();

            observable = model.getObservable();
        }

        return observable;
    }

    public static CatalogBookmarkList loadSynchronously(int id32) {

        App app = App.getInstance();
        ResourceModelManager manager = app.getResourceModelManager();

        Ident32 identifier = Ident32.createWithId32(id32);
        CatalogBookmarkList result = (CatalogBookmarkList) manager.getModelSynchronously(ResourceId.CATALOG_BOOKMARK_LIST, identifier);
        return result;
    }

    public void addObserver(CatalogBookmarkListObserver observer, boolean updateImmediatly) {
        getObservable().addObserver(observer, updateImmediatly);
    }

    public Bookmark getBookmark(int pageIndex) {

        // Scans a fresh copy and returns the first bookmark with this page index, or null.
        List<Bookmark> list = getBookmarks();
        for (Bookmark item : list) {
            if (item.getPageIndex() == pageIndex) {
                return item;
            }
        }
        return null;
    }

    public List<Bookmark> getBookmarks() {
        com.pelmeria.android.papercatalog.resources.CatalogBookmarkList instance = getInstance();
        Bookmark[] bookmarks= instance.getBookmarks();

        // Copies into an ArrayList because Arrays.asList is fixed-size and callers add to and
        // remove from the result; changing the copy leaves the stored array untouched until
        // setBookmarks.
        List<Bookmark> result = new ArrayList<Bookmark>(Arrays.asList(bookmarks));
        return result;
    }

    public Observable getObservable() {

        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public List<Integer> getSortedPageIndices() {

        List<Integer> result = new ArrayList<Integer>();

        // An unavailable model yields an empty list instead of reading its instance; for pages 7,
        // 2 and 5 the result is [2, 5, 7].
        if (isAvailable()) {

            List<Bookmark> list = getBookmarks();
            result = new ArrayList<Integer>();
            for (Bookmark item : list) {
                result.add(item.getPageIndex());
            }

            Collections.sort(result);
        }
        return result;
    }

    public void removeBookmark(int pageIndex) {

        List<Bookmark> list = getBookmarks();
        // The element comes from another copy of the same array, so list.remove finds it at least
        // by reference.
        Bookmark element = getBookmark(pageIndex);
        // If no bookmark has this page index, nothing is saved and no observer is notified.
        if (element != null) {
            list.remove(element);

            this.setBookmarks(list);
        }
    }

    public void removeObserver(CatalogBookmarkListObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void saveBookmark(Bookmark bookmark) {

        List<Bookmark> list = getBookmarks();
        // If an equal bookmark is already stored the list stays as is, yet it is still saved and
        // observers are notified below.
        if (!list.contains(bookmark)) {

            // Replaces the first bookmark on the same page: with pages 3 and 8 stored, saving a
            // new page-8 bookmark drops the old one and appends the new one, leaving 3 then 8.
            Bookmark element = getBookmark(bookmark.getPageIndex());
            if (element != null) {
                list.remove(element);
            }
            list.add(bookmark);
        }

        this.setBookmarks(list);
    }

    private void setBookmarks(List<Bookmark> bookmarks) {
        Bookmark[] array = bookmarks.toArray(new Bookmark[bookmarks.size()]);

        getInstance().setBookmarks(array);
        // Persists the changed array before observers are told, so they read the saved contents
        // through getBookmarks.
        save();

        // notify observers about the changed bookmarks
        getObservable().notifyObservers(0);
    }
//------------------------------------------------------------------------------
    public static class Observable extends ResourceModelObservable<CatalogBookmarkList, CatalogBookmarkListObserver> {

        public Observable(CatalogBookmarkList model) {
            super(model);
        }

        /**
         * Adapts the base class's update callback to the observer's bookmark-specific method.
         */
        @Override
        public void notifyModelUpdated(CatalogBookmarkListObserver observer, CatalogBookmarkList model) {
            observer.onCatalogBookmarkListUpdated(model);
        }
    }
}
