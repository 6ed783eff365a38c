/*
 * Collected goods, held as a list of GoodsBean entries.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

public class CollectionModel {
    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
