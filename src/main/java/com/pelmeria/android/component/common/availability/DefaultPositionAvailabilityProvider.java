/*
 * Computes availability for one basket position, which may stand for a single article or a
 * configured set of articles with per-article counts, by reporting the slowest availability among
 * per-article stock helpers. setPosition hands the position to a swapper built around this
 * observer; position updates rebuild the article-count map and, when the set of articles changes,
 * a new aggregator with one StockHelper per article. The aggregator waits until each helper has
 * reported once, then calls onAvailabilityChanged, which passes the change to the listener given
 * in init. Until then, or after the position becomes unavailable, getAvailability answers UNKNOWN.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Product(path = "commerce",
        productId = PositionAvailabilityProvider.class)
public class DefaultPositionAvailabilityProvider implements PositionAvailabilityProvider, PositionObserver, ComponentAssembly {

    /**
     * Units of each article contained in one unit of the position; empty until the first update,
     * which keeps ready() false.
     */
    private Map<Ident32, Integer> _articleCounts = new HashMap<>();

    private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);

    private OnAvailabilityChangedListener _listener;

    private StockLoaderContext _stockLoaderContext;

    /**
     * Null until an article set is known and again after the position becomes unavailable.
     */
    private StockHelperAggregator _stockHelperAggregator;

    private StockLoaderFactory _stockLoaderFactory;

    @Inject
    private ComponentFactory _factory;

    /**
     * Captured once from the app singleton when this provider is constructed.
     */
    private final Basket _basket = App.getInstance().getBasket();

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _stockLoaderFactory = factory.create(StockLoaderFactory.class);
    }

    @Override
    public Availability getAvailability(int quantity) {
        Availability availability = Availability.UNKNOWN;
        Position position = _positionSwapper.get();
        if (ready() && position != null) {
            int oldQuantity = _basket.getQuantity(position);
            // Only the change in the position's own quantity is added to the basket totals,
            // because those totals already include the position's current units.
            int quantityDelta = quantity - oldQuantity;
            availability = Availability.IN_STOCK_EXPRESS;
            for (Ident32 articleId : _articleCounts.keySet()) {
                int countPerPosition = _articleCounts.get(articleId);
                // Example: position held 2 times in the basket, asked about 5, so delta 3; an
                // article counted 2 per position needs 6 more, and with 4 already in the basket
                // the helper checks 10. Lowering the quantity gives a negative delta.
                int requiredQuantity = quantityDelta * countPerPosition;
                int totalQuantity = _basket.getTotalQuantity(articleId) + requiredQuantity;
                StockHelper stockHelper = _stockHelperAggregator.getStockHelper(articleId);
                if (stockHelper != null) {
                    Availability itemAvailability = stockHelper.getAvailability(totalQuantity);
                    // Starting from IN_STOCK_EXPRESS, an article replaces the result only when
                    // slower, so the slowest article decides.
                    if (itemAvailability.isSlowerThan(availability)) {
                        availability = itemAvailability;
                    }
                } else {
                    // An article without a helper makes the answer UNKNOWN.
                    availability = Availability.UNKNOWN;
                }
            }
        }
        return availability;
    }

    @Override
    public void init(StockLoaderContext stockLoaderContext, OnAvailabilityChangedListener listener) {
        _stockLoaderContext = stockLoaderContext;
        _listener = listener;
    }

    @Override
    public void setPosition(Position position) {
        _positionSwapper.swapAndNotify(position);
    }

    @Override
    public void onPositionUnavailable(Ident orderId, int itemPosition, int state) {
        // Dropping counts and aggregator makes ready() false, so listeners notified here read
        // UNKNOWN.
        _articleCounts.clear();
        _stockHelperAggregator = null;
        notifyListener();
    }

    @Override
    public void onPositionUpdated(Position position) {
        Map<Ident32, Integer> articleCounts;
        // A standard position is one article with count 1; positions of any other kind yield an
        // empty map.
        if (position instanceof StandardArticlePosition) {
            StandardArticlePosition standardArticlePosition = (StandardArticlePosition) position;
            articleCounts = new HashMap<>();
            articleCounts.put(standardArticlePosition.getArticleId(), 1);
        } else if (position instanceof ConfigArticlePosition) {
            ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;
            articleCounts = configArticlePosition.getArticleCounts();
        } else {
            articleCounts = Collections.emptyMap();
        }
        // Only the article set is compared: if just the counts change, the existing helpers keep
        // their loaded stock and the listener is told at once; a new set needs fresh helpers, and
        // notification waits for them.
        boolean articleCountsChanged = !Objects.equals(_articleCounts.keySet(), articleCounts.keySet());
        _articleCounts = articleCounts;
        if (articleCountsChanged) {
            updateStockHelperAggregators();
        } else {
            notifyListener();
        }
    }

    /**
     * Called by the aggregator once every helper has reported at least once.
     */
    public void onAvailabilityChanged() {
        notifyListener();
    }

    private void updateStockHelperAggregators() {
        if (_stockHelperAggregator != null) {
            // Detaching the old aggregator stops its pending helper callbacks from notifying this
            // provider after it is replaced.
            _stockHelperAggregator.setStockHelperListener(null);
        }
        _stockHelperAggregator = createStockHelperAggregator(_articleCounts.keySet());
        // Attaching notifies immediately if no helper is pending, as with an empty article set.
        _stockHelperAggregator.setStockHelperListener(this);
    }

    private boolean ready() {
        return _stockHelperAggregator != null && !_articleCounts.isEmpty();
    }

    private void notifyListener() {
        if (_listener != null) {
            _listener.onAvailabilityChanged(this);
        }
    }

    private StockHelperAggregator createStockHelperAggregator(Set<Ident32> articleIds) {
        Map<Ident32, StockHelper> stockHelpers = new HashMap<>();
        for (Ident32 ident : articleIds) {
            // Each article gets its own helper and loader, built with the context stored by init.
            StockHelper stockHelper = _factory.create(StockHelper.class);
            StockLoader stockLoader = _stockLoaderFactory.createStockLoader(ident, _stockLoaderContext);
            stockHelper.setStockLoader(stockLoader);
            stockHelpers.put(ident, stockHelper);
        }
        return new StockHelperAggregator(stockHelpers);
    }

    private static class StockHelperAggregator implements StockHelperListener {

        private final Map<Ident32, StockHelper> _helpers;
        private DefaultPositionAvailabilityProvider _listener;
        /**
         * Helpers that have not reported yet; once empty it stays empty, so every later report
         * from any helper notifies again.
         */
        private Set<StockHelper> _notReadyStockHelpers = new HashSet<>();

        private StockHelperAggregator(Map<Ident32, StockHelper> helpers) {
            _helpers = helpers;
            for (StockHelper stockHelper : _helpers.values()) {
                _notReadyStockHelpers.add(stockHelper);
                stockHelper.setListener(this, true);
            }
        }

        @Override
        public void onAvailabilityChanged(StockHelper stockHelper) {
            _notReadyStockHelpers.remove(stockHelper);
            notifyIfReady();
        }

        private void setStockHelperListener(DefaultPositionAvailabilityProvider listener) {
            _listener = listener;
            notifyIfReady();
        }

        private void notifyIfReady() {
            if (_notReadyStockHelpers.isEmpty() && _listener != null) {
                _listener.onAvailabilityChanged();
            }
        }

        private StockHelper getStockHelper(Ident32 articleId) {
            // Null for an article outside the map, which getAvailability turns into UNKNOWN.
            return _helpers.get(articleId);
        }
    }
}
