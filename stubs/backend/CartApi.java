package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's cart addresses. Goods without a sourceNo come from the first source.
 */
class CartApi {

    static void register() {
        StubServer.route("promotion/all", form -> {
            JsonObject answer = new JsonObject();
            answer.add("clsMap", StubServer.data().get("clsPromotions"));
            answer.add("promotionMap", StubServer.data().get("promotions"));
            return answer;
        });
        StubServer.route("cart/changeQty", form -> {
            String[] itemNos = form.get("itemNos").split(",");
            String[] realQtys = form.get("realQtys").split(",");
            for (int i = 0; i < itemNos.length && i < realQtys.length; i++) {
                if (cart().has(itemNos[i])) {
                    cart().addProperty(itemNos[i], Double.parseDouble(realQtys[i]));
                }
            }
            return null;
        });
        StubServer.route("cart/list", form -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : StubServer.data().getAsJsonArray("sources")) {
                JsonObject source = element.getAsJsonObject().deepCopy();
                JsonArray goodsList = new JsonArray();
                for (Map.Entry<String, JsonElement> entry : cart().entrySet()) {
                    JsonObject goods = GoodsApi.withQty(StubServer.find("goods", "itemNo", entry.getKey()));
                    String sourceNo = goods.has("sourceNo") ? goods.get("sourceNo").getAsString() : sourceNo(0);
                    if (sourceNo.equals(source.get("sourceNo").getAsString())) {
                        if (goods.has("promotionNos")) {
                            goods.add("currentPromotionNo", goods.getAsJsonArray("promotionNos").get(0));
                        }
                        goodsList.add(goods);
                    }
                }
                source.add("goodsList", goodsList);
                if (goodsList.size() > 0) {
                    answer.add(source);
                }
            }
            return answer;
        });
        StubServer.route("cart/recommend", form -> {
            List<JsonElement> recommend = new ArrayList<>();
            for (JsonElement goods : StubServer.data().getAsJsonArray("goods")) {
                if (!cart().has(goods.getAsJsonObject().get("itemNo").getAsString())) {
                    recommend.add(goods);
                }
            }
            return StubServer.page(recommend, form);
        });
        StubServer.route("cart/delete", form -> {
            for (String itemNo : form.get("items").split(",")) {
                cart().remove(itemNo);
            }
            return null;
        });
        StubServer.route("cart/empty", form -> {
            StubServer.data().add("cart", new JsonObject());
            return null;
        });
        StubServer.route("cart/replenishment", form -> StubServer.data().get("replenishment"));
    }

    private static JsonObject cart() {
        return StubServer.data().getAsJsonObject("cart");
    }

    private static String sourceNo(int index) {
        return StubServer.data().getAsJsonArray("sources").get(index).getAsJsonObject().get("sourceNo").getAsString();
    }
}
