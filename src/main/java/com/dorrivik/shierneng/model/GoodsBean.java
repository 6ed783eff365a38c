/*
 * Plain data holder for one goods item: an id, image, title, rob time, sales count, price and
 * stock value, each read and written through a getter and setter pair with no checks.
 */
package com.dorrivik.shierneng.model;

public class GoodsBean {
    private String goodsId;
    private String robTime;  //用户抢购时间
    private String goodsImg;
    private int salesNumber;  //销量
    private String goodsTile; //商品标题
    /**
     * Kept as an int, so any fractional amount must be scaled or rounded before it is set.
     */
    private int goodsPrice;  //商品金额
    /**
     * Stored as an int; the setter accepts any value, zero and negative included.
     */
    private int stock;  //是否有库存

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRobTime() {
        return robTime;
    }

    public void setRobTime(String robTime) {
        this.robTime = robTime;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getSalesNumber() {
        return salesNumber;
    }

    public void setSalesNumber(int salesNumber) {
        this.salesNumber = salesNumber;
    }

    public String getGoodsTile() {
        return goodsTile;
    }

    public void setGoodsTile(String goodsTile) {
        this.goodsTile = goodsTile;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
