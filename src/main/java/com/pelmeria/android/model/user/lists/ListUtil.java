/*
 * Static helpers that move positions between the basket, shopping lists and other position lists,
 * applying the rules each target needs and saving the target once afterwards. Copies to the basket
 * reject locked or invalid positions, and standard article positions that would go over the
 * article's per-order maximum. Copies to a shopping list reject only locked positions. The actual
 * insertion is handed to the app's add-quantity strategy.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    private ListUtil() {

    }

    public static Position addToBasket(Article article, int quantity) {
        return addToBasket(article, quantity, null);
    }

    public static Position addToBasket(Article article, int quantity, String remark) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        DefaultPositionFactory positionFactory = new DefaultPositionFactory();
        StandardArticlePosition position = positionFactory.createArticlePosition(article, quantity);
        position.setUserRemark(remark);

        // The strategy's result decides the outcome: a value above zero saves the basket and
        // returns the position, and anything else returns null and leaves the basket unsaved.
        int ret = app.getAddQuantityStrategy().addPosition(basket, position);
        if (ret > 0) {
            basket.save();
        } else {
            position = null;
        }

        return position;
    }

    public static int availableQuantityBeforeMaxPerOrderReached(Article article) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        int alreadyBooked = basket.getTotalQuantity(article.getArticleId());

        // Clamped at zero so an overbooked basket never gives a negative result; for example, a
        // maximum of 10 with 12 already booked gives 0, and with 7 booked gives 3.
        return Math.max(article.getMaximumPerOrder() - alreadyBooked, 0);
    }

    public static void clearList(PositionList list) {
        list.clear();
        list.save();
    }

    public static boolean copyToBasket(Position position) {
        Basket basket = App.getInstance().getBasket();
        boolean copied = copyPositionToBasket(position, basket);
        if (copied) {
            basket.save();
        }

        return copied;
    }

    public static int copyToBasket(List<Position> positions) {
        Basket basket = App.getInstance().getBasket();
        int copiedCount = 0;
        for (Position position : positions) {
            if (copyPositionToBasket(position, basket)) {
                ++copiedCount;
            }
        }

        // The basket is saved once for the whole batch, and not at all when nothing was copied.
        if (copiedCount > 0) {
            basket.save();
        }

        return copiedCount;
    }

    public static int copyPositionToPositionList(Position position, PositionList targetList) {
        Position newPosition = position.copy(targetList.getPositionFactory());

        // Returns 0 when the position cannot be copied with the target list's factory; otherwise
        // returns the target's addPosition result.
        return newPosition != null ? targetList.addPosition(newPosition) : 0;
    }

    public static boolean copyToShoppingList(Position position, ShoppingList shoppingList) {
        boolean copied = copyPositionToShoppingList(position, shoppingList);
        if (copied) {
            shoppingList.save();
        }

        return copied;
    }

    public static int copyToShoppingList(List<Position> positions, ShoppingList shoppingList) {
        int copiedCount = 0;
        for (Position position : positions) {
            if (copyPositionToShoppingList(position, shoppingList)) {
                ++copiedCount;
            }
        }

        if (copiedCount > 0) {
            shoppingList.save();
        }

        return copiedCount;
    }

    public static void deletePositions(List<Position> positionsToDelete, PositionList positionList) {
        List<Position> filteredPositions = new ArrayList<Position>();
        for (Position position : positionsToDelete) {
            // Read-only positions are skipped without notice; the list is changed and saved only
            // when at least one deletable position remains.
            if (!position.isReadOnly()) {
                filteredPositions.add(position);
            }
        }

        if (!filteredPositions.isEmpty()) {
            positionList.deletePositions(filteredPositions);
            positionList.save();
        }
    }

    // private

    private static boolean copyPositionToBasket(Position position, Basket basket) {
        boolean valid = !position.isLocked();
        if (valid) {
            valid = position.getValidity() != PositionValidity.INVALID;
            if (valid && position instanceof StandardArticlePosition) {
                int quantity = position.getQuantity();
                StandardArticle article = ((StandardArticlePosition) position).getArticle();
                // The position's full quantity must fit into what is left before the per-order
                // maximum, so quantity 4 with 3 left is rejected; a missing article also rejects
                // it.
                valid = (article != null) && quantity <= availableQuantityBeforeMaxPerOrderReached(article);
            }
        }
        if (valid) {
            // The strategy's return value is ignored here, so true only means the position passed
            // the checks.
            App.getInstance().getAddQuantityStrategy().addPosition(basket, position);
        }

        return valid;
    }

    private static boolean copyPositionToShoppingList(Position position, ShoppingList shoppingList) {
        boolean valid = !position.isLocked();

        if (valid) {
            App.getInstance().getAddQuantityStrategy().addPosition(shoppingList, position);
        }

        return valid;
    }
}
