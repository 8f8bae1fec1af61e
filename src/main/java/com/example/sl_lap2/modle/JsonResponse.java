/*
 * Gson fills these lists by matching field names to the JSON object's keys; a key absent from the
 * file leaves its list null.
 */
package com.example.sl_lap2.modle;

import java.util.List;

/**
 * The whole of assets/menuDataJsonNew.json, read with Gson.
 */
public class JsonResponse {

    private List<MenuDetail> menuDetail;
    private List<ListDetail> listDetail;
    private List<UrlDetail> urlDetail;

    public List<MenuDetail> getMenuDetail() {
        return menuDetail;
    }

    public List<ListDetail> getListDetail() {
        return listDetail;
    }

    public List<UrlDetail> getUrlDetail() {
        return urlDetail;
    }
}
