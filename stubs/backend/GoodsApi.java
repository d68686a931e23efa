package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's category addresses: classes, a class's goods sorted and
 * paged, and adding goods to the cart.
 */
class GoodsApi {

    static void register() {
        StubServer.route("goods/classes", form -> StubServer.data().get("classes"));
        StubServer.route("goods/list", form -> {
            String clsNo = form.get("clsNo");
            List<JsonObject> goodses = new ArrayList<>();
            for (JsonElement element : StubServer.data().getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                // a first-level class holds the goods of its second-level classes
                if (goods.get("clsNo").getAsString().startsWith(clsNo)) {
                    goodses.add(withQty(goods));
                }
            }
            // sortType 0 by item number, 1 by price, 2 by sales (most first), 3 by brand
            String field = new String[]{"itemNo", "price", "sales", "brand"}[Integer.parseInt(form.get("sortType"))];
            Comparator<JsonObject> order = "brand".equals(field) || "itemNo".equals(field) ? Comparator.comparing(goods -> goods.get(field).getAsString())
                    : Comparator.comparingDouble(goods -> goods.get(field).getAsDouble());
            goodses.sort("sales".equals(field) ? order.reversed() : order);
            return StubServer.page(goodses, form);
        });
        StubServer.route("cart/add", form -> {
            String itemNo = form.get("itemNo");
            StubServer.find("goods", "itemNo", itemNo);
            JsonObject cart = StubServer.data().getAsJsonObject("cart");
            double qty = Double.parseDouble(form.get("qty"));
            cart.addProperty(itemNo, cart.has(itemNo) ? cart.get(itemNo).getAsDouble() + qty : qty);
            return withQty(StubServer.find("goods", "itemNo", itemNo));
        });
    }

    /** A copy of the goods with realQty, how many of it the cart holds. */
    static JsonObject withQty(JsonObject goods) {
        JsonObject copy = goods.deepCopy();
        JsonElement qty = StubServer.data().getAsJsonObject("cart").get(goods.get("itemNo").getAsString());
        copy.addProperty("realQty", qty == null ? 0 : qty.getAsDouble());
        return copy;
    }
}
