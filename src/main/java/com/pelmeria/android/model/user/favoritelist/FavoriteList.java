/*
 * Holds the user's favorite article ids as a resource model keyed by a storage id, and notifies
 * FavoriteListObserver instances when the ids or the model's state change. The static create,
 * exists and load wrap the byte array key in an IdentByteArray and go through the resource model
 * manager. Changes go through toggleArticleId, which picks addArticleId or removeArticleId. Both
 * replace the whole id array on the resource instance and then notify observers.
 */
package com.pelmeria.android.model.user.favoritelist;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class FavoriteList extends ResourceModel<com.pelmeria.android.resources.favorites.FavoriteList> {
    // Observable

    public static class Observable extends ResourceModelObservable<FavoriteList,FavoriteListObserver> {
        public Observable(FavoriteList basket) {
            super(basket);
        }

        @Override
        public void notifyModelUpdated(FavoriteListObserver observer, FavoriteList favoriteList) {
            observer.onFavoriteListUpdated(favoriteList);
        }
    }

    // fields

    private Observable _observable;

    // ResourceModel

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    // static

    public static FavoriteList create(byte[] favoriteListStorageId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        return (FavoriteList) manager.createModel(ResourceId.FAVORITE_LIST, new IdentByteArray(favoriteListStorageId), new com.pelmeria.android.resources.favorites.FavoriteList());
    }

    public static boolean exists(byte[] favoriteListStorageId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        return manager.existsModel(ResourceId.FAVORITE_LIST, new IdentByteArray(favoriteListStorageId));
    }

    public static FavoriteList load(byte[] favoriteListStorageId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        return (FavoriteList) manager.getModel(ResourceId.FAVORITE_LIST, new IdentByteArray(favoriteListStorageId));
    }

    // public

    public void addObserver(FavoriteListObserver observer, boolean notifyCurrentValue) {
        getObservable().addObserver(observer, notifyCurrentValue);
    }

    public boolean containsArticleId(Ident32 articleId) {
        for (Ident32 entry : getArticleIds()) {
            if (articleId.equals(entry)) {
                return true;
            }
        }
        return false;
    }

    public Ident32[] getArticleIds() {
        Ident32[] articleIds = new Ident32[0];
        com.pelmeria.android.resources.favorites.FavoriteList favoriteList = getInstance();
        // Falls back to an empty array when the resource instance is not there yet, so callers
        // such as containsArticleId can iterate without a null check.
        return favoriteList != null ? favoriteList.getArticleIds() : articleIds;
    }

    public Observable getObservable() {
        // Created on first use; onStateChanged, addObserver and removeObserver all reach it
        // through this method.
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public void removeObserver(FavoriteListObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void toggleArticleId(Ident32 articleId) {
        // Changes are made only while the model is available; otherwise the toggle is dropped and
        // only a warning is logged.
        if (isAvailable()) {
            if (containsArticleId(articleId)) {
                removeArticleId(articleId);
            } else {
                addArticleId(articleId);
            }
        } else {
            Log.w("IFXShop", "FavoriteList is not available, current state: " + getState());
        }
    }

    public void clear() {
        // Replaces the ids with an empty array instead of removing entries one by one, then
        // notifies observers once.
        getInstance().setArticleIds(new Ident32[0]);
        _observable.notifyObservers();
    }

    // private

    private void addArticleId(Ident32 articleId) {
        // This check keeps each id in the array at most once, which removeArticleId relies on when
        // it sizes its new array.
        if (!containsArticleId(articleId)) {
            Ident32[] entries = getArticleIds();
            // An array cannot change size, so a copy one slot longer is built; for example, 3 ids
            // become a 4-slot array with the new id at index 3.
            Ident32[] newEntries = new Ident32[entries.length + 1];
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
            newEntries[entries.length] = articleId;

            getInstance().setArticleIds(newEntries);
            _observable.notifyObservers();
        }
    }

    private void removeArticleId(Ident32 articleId) {
        if (containsArticleId(articleId)) {
            Ident32[] entries = getArticleIds();
            // Exactly one matching entry is dropped, so 4 ids with one match leave 3. The
            // containsArticleId check above guarantees that the match exists.
            Ident32[] newEntries = new Ident32[entries.length - 1];
            int index = 0;
            for (Ident32 entry : entries) {
                if (!entry.equals(articleId)) {
                    newEntries[index] = entry;
                    ++index;
                }
            }

            getInstance().setArticleIds(newEntries);
            _observable.notifyObservers();
        }
    }
}
