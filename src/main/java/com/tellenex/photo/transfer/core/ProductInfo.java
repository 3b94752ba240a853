/*
 * Plain holder for one entry parsed by ProductFetcher. Its toString leaves out packageName.
 */
package com.tellenex.photo.transfer.core;

public class ProductInfo{

    public String name;
    public String introduction;
    public String downUrl;
    public String imageUrl;
    public String packageName;

    @Override
    public String toString() {
        return "productInfo [ name:" + name + "  introduction:" + introduction + "  downUrl:" + downUrl + "  imageUrl:" + imageUrl + "]";
    }
}
