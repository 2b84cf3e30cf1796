/*
 * One server from the panel's list: its display name, the base URL used for account checks, and
 * the uuid sent when a playlist is saved.
 */
package com.renvavo.ibo4k.flash.activity.modle;

public class ItemModel {
    private String name;
    private String url;
    private String uuid;
    public ItemModel(String name, String url, String uuid) {
        this.name = name;
        this.url = url;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

}
