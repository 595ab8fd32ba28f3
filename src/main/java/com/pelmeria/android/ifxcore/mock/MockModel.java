/*
 * Builds and serves an in-memory set of fake shop resources. Instances live in a two-level map,
 * first by integer resource id (2 for articles, 5 for departments, 3 for prices and so on) and
 * then by Ident. The add and get methods are thin wrappers that fix the resource id. The
 * constructor runs init, which creates shops, homes, shop configurations, a department tree with
 * articles, prices and stock, and news. Objects come from the Resource entries passed in, and
 * setField fills fields that have no setter by reflection.
 */
package com.pelmeria.android.ifxcore.mock;

import android.util.Log;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.resources.DomainType;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.article.Article;
import com.pelmeria.android.resources.article.ArticleDetail;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.android.resources.department.Department;
import com.pelmeria.android.resources.home.Home;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.resources.news.NewsEntry;
import com.pelmeria.android.resources.news.NewsGroup;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.price.RebatePrice;
import com.pelmeria.android.resources.shop.Shop;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.resources.stock.StockEntry;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

/**
 * Generates an in-memory database of mock resources.
 */
public class MockModel {

    /**
     * Pool that getImageUrl picks from, using an id modulo its length.
     */
    private String[] _imageUrls = {
        "http://icons.iconarchive.com/icons/mcdo-design/cats/128/Drive-PRODUCT-Red-USB-icon.png",
        "http://icons.iconarchive.com/icons/dakirby309/simply-styled/128/Autodesk-Product-Design-Suite-icon.png",
        "http://icons.iconarchive.com/icons/treetog/junior/128/user-group-icon.png",
        "http://icons.iconarchive.com/icons/everaldo/kids-icons/128/agt-uninstall-product-icon.png",
        "http://icons.iconarchive.com/icons/custom-icon-design/pretty-office-3/128/product-sales-report-icon.png",
    };

    /**
     * Static, so every MockModel in the process shares this counter and it keeps growing across
     * instances. Departments and articles both draw ids from it, so their ids do not repeat within
     * one run.
     */
    private static int _idCount;
    /**
     * Four domain ids. Init and createShopSpecifierList create one shop, one home and one
     * configuration for each entry.
     */
    private int[] domainIds = { 0, 1, 2, 3 };

    private HashMap<Integer, Resource> _resources;
    /**
     * Maps a resource id to a map from Ident to instance. Each inner map is created on the first
     * add for that resource id.
     */
    private IntHashMap<Map<Ident, Object>> _resourceInstances = new IntHashMap<Map<Ident, Object>>();

    /**
     * Creates a <code>MockModel</code>.
     *
     * @param resources resources to be handled.
     */
    public MockModel(HashMap<Integer, Resource> resources) {
        _resources = resources;
        // Init runs here, so the resources map must already hold a Resource for each id that init
        // instantiates through createInstance: 1, 2, 5, 17, 18 and 19.
        init();
    }

    public void addArticle(int id, Article article) {
        addResourceInstance(2, new Ident32(id), article);
    }

    public void addArticleDetail(int id, ArticleDetail articleDetail) {
        addResourceInstance(6, new Ident32(id), articleDetail);
    }

    public void addDepartment(int id, Department department) {
        addResourceInstance(5, new Ident32(id), department);
    }

    public void addNewsEntry(int id, NewsEntry newsEntry) {
        addResourceInstance(18, new Ident32(id), newsEntry);
    }

    public void addNewsGroup(int id, NewsGroup newsGroup) {
        addResourceInstance(17, new Ident32(id), newsGroup);
    }

    public void addPrice(int id, Price price) {
        addResourceInstance(3, new Ident32(id), price);
    }

    /**
     * Adding again with an equal ident replaces the earlier instance, because the inner map is a
     * HashMap.
     */
    public void addResourceInstance(int resourceId, Ident ident, Object instance) {
        Map<Ident, Object> m = _resourceInstances.get(resourceId);
        if (m == null) {
            m = new HashMap<Ident, Object>();
            _resourceInstances.put(resourceId, m);
        }
        m.put(ident, instance);
    }

    public void addStock(int id, Stock stock) {
        addResourceInstance(4, new Ident32(id), stock);
    }

    /**
     * The top department ids 0 to 3 match the four top-level departments that init creates first,
     * provided the shared counter starts at zero. The carousel group id 0 is the ident that
     * createNews uses for its group.
     */
    public void createHome(int id) {
        Home h = (Home) createInstance(19);
        h.setTopDepartmentIds(Ident32.toIdent32Array(new int[] {0, 1, 2, 3}));
        setField(h, "_carouselNewsGroupId", 0);
        addResourceInstance(19, new Ident32(id), h);
    }

    public void createPrice(int id) {
        Price price;
        // Worked example: id 7 gives 7 % 5 = 2, so a RebatePrice of 450 with old value 460; id 8
        // gives 3, so a plain Price of 850. A negative id yields a negative remainder and falls to
        // default.
        switch (id % 5) {
            case 0:
            case 1:
            case 2:
                price = new RebatePrice();
                // Wrapper values are written by reflection, and Field.set unboxes them for
                // primitive fields. A type mismatch is only logged by setField and is not thrown.
                setField(price, "_value", 450);
                setField(price, "_oldValue", 460);
                setField(price, "_vat", (short) 1);
                break;
            case 3:
            case 4:
            default:
                price = new Price();
                setField(price, "_value", 850);
                setField(price, "_vat", (short) 1);
                break;
        }
        addPrice(id, price);
    }

    public void createShop(int domainId) {
        Shop shop = (Shop) createInstance(1);
        // Root department ids are a plain int array here, unlike the Ident32 array that createHome
        // sets on the home.
        setField(shop, "_rootDepartmentIds", new int[] { 0, 1, 2, 3 });
        addResourceInstance(1, new Ident32(domainId), shop);
    }

    public void createShopSpecifierList() {
        // Builds one configuration for each domain id, named from that id, and stores them
        // together as a single list under resource 0 with ident 0.
        ShopConfiguration[] configurations = new ShopConfiguration[domainIds.length];
        for (int i = 0; i < domainIds.length; i++) {
            int id = domainIds[i];

            configurations[i] = new ShopConfiguration(
                id,
                DomainType.PRIVATE,
                "Testshop" + id,
                "CH",
                "de"
            );
        }
        ShopConfigurationList list = new ShopConfigurationList();
        list.setShopConfigurations(configurations);
        addResourceInstance(0, new Ident32(0), list);
    }

    public void createStock(int id) {
        // Each stock holds one entry with quantity 1, keyed by the same id as its article.
        Stock stock = new Stock();
        StockEntry stockEntry = new StockEntry();
        setField(stockEntry, "_quantity", 1);
        setField(stock, "_entries", new StockEntry [] { stockEntry });
        addStock(id, stock);
    }

    public Article getArticle(Ident id) {
        return (Article) getResourceInstance(2, id);
    }

    public ArticleDetail getArticleDetail(Ident id) {
        return (ArticleDetail) getResourceInstance(6, id);
    }

    public Department getDepartment(Ident id) {
        return (Department) getResourceInstance(5, id);
    }

    public Image getImage(Ident id) {
        return (Image) getResourceInstance(12, id);
    }

    public String getImageUrl(Ident id) {
        String url = null;
        // Only Ident32WithArgs idents map to a URL, and any other ident gives null. For example,
        // -7 becomes 7 through Math.abs, and 7 % 5 selects index 2.
        if (id instanceof Ident32WithArgs) {
            int id32 = ((Ident32WithArgs) id).getId32();
            url = _imageUrls[Math.abs(id32) % _imageUrls.length];
        }
        return url;
    }

    public NewsEntry getNewsEntry(Ident id) {
        return (NewsEntry) getResourceInstance(18, id);
    }

    public NewsGroup getNewsGroup(Ident id) {
        return (NewsGroup) getResourceInstance(17, id);
    }

    /**
     * Returns null both when nothing was ever added for that resource id and when the ident is
     * absent from its map.
     */
    public Object getResourceInstance(int resourceId, Ident id) {
        Object result = null;
        Map<Ident, Object> instances = _resourceInstances.get(resourceId);
        if (instances != null) {
            result = instances.get(id);
        }
        return result;
    }

    public Shop getShop(Ident ident) {
        return (Shop) getResourceInstance(1, ident);
    }

    /**
     * Initiates the database.
     */
    public void init() {
        // Shops and homes do not touch the shared id counter, so creating them first leaves it
        // untouched for the departments.
        for (int domainId = 0; domainId < domainIds.length; domainId++) {
            createShop(domainId);
            createHome(domainId);
        }
        createShopSpecifierList();

        // The top-level departments are created first so that, with a counter starting at zero,
        // they get ids 0 to 3, the ids that shops and homes reference. Trace: d1=0, d2=1, d2a=2,
        // d3=3, d1a=4, d1a1=5, AD-Wandler 1=6, AD-Wandler 2=7, d1b=8, d1b1=9, capacitors 10 to 29,
        // asdf 30, dummy articles 31 to 37.
        Department d1 = createDepartment(null, "Elektronik & Automation");
        Department d2 = createDepartment(null, "IT & Zubeh\u00f6r");
        Department d2a = createDepartment(null, "Hobby & Freizeit");
        Department d3 = createDepartment(null, "Promotionen");

        Department d1a = createDepartment(d1, "Aktive Bauelemente");
        Department d1a1 = createDepartment(d1a, "Analoge Schaltungen");
        Article a1 = createArticle(d1a1, "AD-Wandler 1");
        createArticle(d1a1, "AD-Wandler 2");
        Department d1b = createDepartment(d1, "Passive Bauelemente");
        Department d1b1 = createDepartment(d1b, "Kondensatoren");

        for (int i = 0; i < 20; i++) {
            createArticle(d1b1, "Kondensator " + (i + 1));
        }

        createArticle(d2, "asdf");
        createArticle(d2a, "Dummy article 1");
        createArticle(d2a, "Dummy article 2");
        createArticle(d2a, "Dummy article 3");
        createArticle(d2a, "Dummy article 4");
        createArticle(d2a, "Dummy article 5");
        createArticle(d2a, "Dummy article 6");

        createArticle(d3, "Dummy article 4.1");

        getDepartmentId(d1).getId32();
        
        // Finds the first article's id by scanning the stored articles, then stores a blank detail
        // under that id, so only that article has a detail.
        Ident32 a1ID = getArticleId(a1);
        addArticleDetail(a1ID.getId32(), new ArticleDetail());

        // News is created last. It does not use the shared counter, so its ids 1 to 3 and group 0
        // are fixed.
        createNews();
    }

    public void setImage(Ident id, Image image) {
        addResourceInstance(12, id, image);
    }

    private int addArticle(Department department, Article article) {
        // Takes the next shared id, stores the article under it and appends it to the department's
        // article list. Its caller then uses the same id to key the price and the stock.
        int id = _idCount++;
        addArticle(id, article);
        department.setArticleIds(
            addToIdent32Array(department.getArticleIds(), new Ident32(id))
        );
        return id;
    }

    /**
     * Copies into an array one element longer and appends. A null input counts as empty, so [a, b]
     * plus c gives [a, b, c], and null plus c gives [c].
     */
    private Ident32[] addToIdent32Array(Ident32[] array, Ident32 ident32) {
        int l = array != null ? array.length : 0;
        Ident32[] naa = new Ident32[l + 1];
        for (int i = 0; i < l; i++) {
            naa[i] = array[i];
        }
        naa[l] = ident32;
        return naa;
    }

    /**
     * Creates an <code>Article</code>.
     *
     * @param department the department to add the article.
     * @param name the name of the article.
     * @return the new created article.
     */
    private Article createArticle(Department department, String name) {
        // Built through the Resource with StandardArticle as the concrete class instead of the
        // resource's default class.
        Article article = (Article) createInstance(
            2,
            StandardArticle.class
        );
        
        article.setName(name);
        // The icon id is read before addArticle increments the counter, so it equals the article's
        // own id.
        setField(article, "_iconId", _idCount);
        setField(article, "_quantityStep", new Short((short) 1));
        setField(article, "_maximumPerOrder", new Short((short) 100));

        int articleId = addArticle(department, article);

        // Price and stock are keyed by the article id, so the price variant follows the modulo
        // rule in createPrice.
        createPrice(articleId);
        createStock(articleId);

        return article;
    }

    private Department createDepartment(Department parent, String name) {
        Department department = (Department) createInstance(5);
        department.setName(name);
        // The arrays start empty, not unset, so later appends through addToIdent32Array grow them
        // from length zero.
        department.setArticleIds(new Ident32[0]);
        department.setChildrenIds(new Ident32[0]);
        // The icon id is read before the increment, so it equals the department's id.
        setField(department, "_iconId", _idCount);

        int id = _idCount++;
        addDepartment(id, department);
        // Linking replaces the parent's children array with a copy that includes this id.
        // Top-level departments pass null and are reached by id from shops and homes instead.
        if (parent != null) {
            parent.setChildrenIds(addToIdent32Array(parent.getChildrenIds(), new Ident32(id)));
        }
        
        return department;
    }

    private Object createInstance(int resourceId) {
        // Instantiates the resource's class through its no-argument constructor. Any exception,
        // including one from a missing Resource, is printed and null is returned.
        Resource resource = _resources.get(resourceId);
        Object instance;
        try {
            instance = resource.getResourceClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    private Object createInstance(int resourceId, Class<?> resourceClass) {
        // Same as the one-argument form, but the Resource builds the given concrete class.
        Resource resource = _resources.get(resourceId);
        Object instance;
        try {
            instance = resource.createInstance(resourceClass);
        } catch (Exception e) {
            e.printStackTrace();
            instance = null;
        }
        return instance;
    }

    private void createNews() {
        // Entries 1 to 3 are stored under their own ids, and the group lists the same ids. The
        // group is stored under ident 0, the carousel group id that createHome sets.
        int[] ids = {1, 2, 3};
        for (int id : ids) {
            NewsEntry newsEntry = createNewsEntry(id, "NewsLabel" + id, "NewsTitle" + id);
            addNewsEntry(id, newsEntry);
        }
        NewsGroup newsGroup = (NewsGroup) createInstance(17);
        newsGroup.setNewsEntryIds(Ident32.toIdent32Array(ids));
        newsGroup.setTitle("NewsGroup1");
        addNewsGroup(0, newsGroup);
    }

    private NewsEntry createNewsEntry(int id, String label, String title) {
        NewsEntry ne = (NewsEntry) createInstance(18);
        ne.setLabel(label);
        ne.setTitle(title);
        ne.setIconId(new Ident32(id));
        ne.setActions(new Action[0]);
        return ne;
    }

    private Ident32 getArticleId(Article article) {
        // Linear scan over every stored article that compares by equals. It returns null if no
        // article matches or none are stored.
        Ident32 result = null;
        Map<Ident, Object> instances = _resourceInstances.get(2);
        if (instances != null) {
            for (Map.Entry<Ident, Object> entry : instances.entrySet()) {
                Object o = entry.getValue();
                if (o.equals(article)) {
                    result = (Ident32) entry.getKey();
                    break;
                }
            }
        }
        return result;
    }

    private Ident32 getDepartmentId(Department department) {
        Ident32 result = null;
        Map<Ident, Object> instances = _resourceInstances.get(5);
        if (instances != null) {
            for (Map.Entry<Ident, Object> entry : instances.entrySet()) {
                Object o = entry.getValue();
                if (o.equals(department)) {
                    result = (Ident32) entry.getKey();
                    break;
                }
            }
        }
        return result;
    }

    private void setField(Object instance, String fieldName, Object value) {
        // Searches the class and then each superclass for a declared field of that name, so
        // private fields of parent classes are reached, and setAccessible allows writing them. Any
        // failure, including an unknown field name, is logged under the IFXShop tag and not
        // thrown, which leaves the field unchanged.
        try {
            Class<?> cls = instance.getClass();
            Field field = null;
            while (field == null && cls != null) {
                try {
                    field = cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException nsfe) {
                    cls = cls.getSuperclass();
                }
            }
            if (field == null) {
                throw new RuntimeException(
                    "Field " + fieldName + " not found in class " + instance.getClass().getName()
                );
            }
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Exception e) {
            Log.e("IFXShop", e.getMessage(), e);
        }
    }
}
