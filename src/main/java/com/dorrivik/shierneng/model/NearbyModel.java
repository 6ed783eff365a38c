/*
 * Nearby page data: the paged merchant list inherited from FirstBusinessModel plus promoted
 * merchants, both replaceable through setters.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//附近
public class NearbyModel extends FirstBusinessModel {
    private List<ExtensionBean> extension;  //推广商家

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public void setExtension(List<ExtensionBean> extension) {
        this.extension = extension;
    }
}
