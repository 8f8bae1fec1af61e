package com.example.sl_lap2.utility;

import com.example.sl_lap2.modle.ListDetail;
import com.example.sl_lap2.modle.MenuDetail;
import com.example.sl_lap2.modle.UrlDetail;

import java.util.ArrayList;

/**
 * Keys and the menu data shared by every screen. QuoteActivity fills the three lists from
 * assets/menuDataJsonNew.json; bradcumsList holds the titles of the menus opened so far.
 */
public class AppConstants {

    public static final String MENUID_KEY = "menu_id";

    public static ArrayList<String> bradcumsList = new ArrayList<>();
    public static ArrayList<MenuDetail> menuDetails = new ArrayList<>();
    public static ArrayList<ListDetail> listDetails = new ArrayList<>();
    public static ArrayList<UrlDetail> urlDetails = new ArrayList<>();
}
