/*
 * Defines permission values that are compared only by their name string, so two instances built
 * from the same name are equal and hash alike. The constants cover address, basket, order,
 * shopping list, catalog, stock, contract and price access. Role builds new instances from plain
 * strings and relies on this name equality when it checks whether it holds a constant.
 */
package com.pelmeria.android.model.authorization;

/**
 * Permissions can be requested from a {@link com.pelmeria.android.model.authorization.Role} to
 * control which part of the application can be used.
 */

public class Permission {

    /**
     * The string given here is what must match a name passed to Role; a role holds this constant
     * only if a name is identical to it, case included.
     */
    public static final Permission READ_ADDRESS = new Permission("ADDRESS_READ_PERMISSION");
    public static final Permission CREATE_ADDRESS = new Permission("ADDRESS_CREATE_PERMISSION");
    public static final Permission UPDATE_ADDRESS = new Permission("ADDRESS_UPDATE_PERMISSION");
    public static final Permission DELETE_ADDRESS = new Permission("ADDRESS_DELETE_PERMISSION");

    public static final Permission READ_BASKET = new Permission("BASKET_READ_PERMISSION");
    public static final Permission UPDATE_BASKET = new Permission("BASKET_UPDATE_PERMISSION");

    public static final Permission READ_ORDER = new Permission("ORDER_READ_PERMISSION");

    public static final Permission READ_SHOPPINGLIST = new Permission("SHOPPINGLIST_READ_PERMISSION");
    public static final Permission CREATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_CREATE_PERMISSION");
    public static final Permission UPDATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_UPDATE_PERMISSION");
    public static final Permission UPDATE_SHOPPINGLIST_NAME = new Permission("SHOPPINGLIST_UPDATE_NAME_PERMISSION");

    public static final Permission POSITION_TEXT_PERMISSION = new Permission("POSITION_TEXT_PERMISSION");

    public static final Permission VIEW_CATALOG = new Permission("CATALOG_READ_PERMISSION");

    public static final Permission READ_STOCK = new Permission("STOCK_READ_PERMISSION");

    public static final Permission READ_CONTRACT = new Permission("CONTRACT_READ_PERMISSION");
    public static final Permission CONTRACT_CREATE_PERMISSION = new Permission("CONTRACT_CREATE_PERMISSION");
    public static final Permission CONTRACT_UPDATE_PERMISSION = new Permission("CONTRACT_UPDATE_PERMISSION");
    public static final Permission CONTRACT_DELETE_PERMISSION = new Permission("CONTRACT_DELETE_PERMISSION");

    public static final Permission READ_NET_PRICE = new Permission("NETPRICE_READ_PERMISSION");
    public static final Permission READ_GROSS_PRICE = new Permission("GROSSPRICE_READ_PERMISSION");

    /**
     * May be null; equals then treats two null names as equal, hashCode maps it to 0 and toString
     * returns null.
     */
    private String _name;

    public Permission(String name) {
        _name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a plain Permission,
        // even with the same name.
        if (getClass() != o.getClass())
            return false;
        Permission other = (Permission) o;
        if (_name == null) {
            if (other._name != null)
                return false;
        }
        else if (!_name.equals(other._name))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash depends only on the name, keeping it consistent with equals; for a non-null name it
        // is 31 + name.hashCode().
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Returns the raw name, which is what appears in Role.toString for each held permission.
        return _name;
    }

    public String getName() {
        return _name;
    }
}
